/*
 * Runs the splash screen. It shows a label, fades in the logo, then asks for runtime permissions
 * through AndPermission, asking for more of them below Android Q. Grants go to SplashCountdownTask
 * or SplashExitTask, which either ask again or start a two-second delayed observable bound to the
 * activity's ON_DESTROY. Denials go to PermissionRetryCallback, which asks again or calls jump.
 * jump opens LoginActivity or MainActivity depending on whether TokenKey holds a token, then
 * finishes the splash.
 */
package com.ixnero.foundhygienecity.merchants.modules;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.lifecycle.Lifecycle;

import app.annotation.ContentLayout;
import app.annotation.TitleBar;
import app.cache.TokenKey;
import app.splash.actions.SplashCountdownAction;
import app.splash.actions.SplashExitAction;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * <p>
 * <b>闪屏页</b>
 *
 */
@SuppressLint("SetTextI18n")
@ContentLayout(R.layout.activity_splash)
@TitleBar(isShow = false)
public final class SplashActivity extends BaseActivity {

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // Looked up through findCachedView, so each id hits findViewById only until a non-null
        // view is cached.
        TextView tvVersion = (TextView) findCachedView(R.id.tv_version);
        tvVersion.setText("v1.4.0");
        ((AppCompatImageView) findCachedView(R.id.iv_logo)).animate().alpha(1.0F).setStartDelay(200L).setDuration(1000L).start();
        //检查权限
        getPermission();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored instance skips the permission flow here and routes at once through jump.
        jump();
        return;
    }

    public final void getPermission(){

        // Below API 29 the request adds READ_PHONE_STATE and both storage permissions; from Q on
        // it asks only for location, camera and audio. The retry type, 0 or 1, follows this
        // branch, but PermissionRetryCallback treats both types alike.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionRequest request = AndPermission.with(this).runtime().permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            SplashCountdownTask grantedAction = new SplashCountdownTask(this);
            request.onGranted(grantedAction);
            request.onDenied(new PermissionRetryCallback<List<String>>(0, this));
            request.start();
        } else {
            PermissionRequest request = AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            SplashExitTask grantedAction = new SplashExitTask(this);
            request.onGranted(grantedAction);
            request.onDenied(new PermissionRetryCallback<List<String>>(1, this));
            request.start();
        }
    }

    /** Permissions granted below Android Q: storage and phone-state must be among them. */
    public static final class SplashCountdownTask implements Action<List<String>> {
        /**
         * Kept so the callback can ask again through getPermission or bind the delayed observable
         * to this activity's lifecycle.
         */
        public final SplashActivity activity;

        SplashCountdownTask(SplashActivity activity) {
            this.activity = activity;
        }

                public final void onAction(List<String> list) {
                    // This test only applies below Q. For example, a granted list holding CAMERA
                    // and both storage permissions but not READ_PHONE_STATE makes the first clause
                    // true, so getPermission runs and the request is shown again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (!list.contains(Manifest.permission.READ_PHONE_STATE) || !list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !list.contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        activity.getPermission();
                    } else {
                        // The delay is 2 with TimeUnit.SECONDS, so two seconds pass
                        // first; the subscription is bound to ON_DESTROY.
                        Observable<Long> observable = Observable.just(2L).delay(2L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                        // The handler is built around this task, and the observable emits the
                        // single value 2L once the delay ends.
                        CommonUtils.subscribe(CommonUtils.bindLifecycle(observable, activity, Lifecycle.Event.ON_DESTROY), new SplashCountdownAction(this));

                    }
                }
    }

    /** Permissions granted from Android Q on. */
    public static final class SplashExitTask implements Action<List<String>> {
        public final SplashActivity activity;

        SplashExitTask(SplashActivity activity) {
            this.activity = activity;
        }

                public final void onAction(List<String> list) {
                    // This condition is the exact negation of SplashCountdownTask's. From Q on it
                    // always starts the delay; below Q it needs READ_PHONE_STATE and both storage
                    // permissions in the list, or else it asks again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (list.contains(Manifest.permission.READ_PHONE_STATE) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && list.contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        Observable<Long> observable = Observable.just(2L).delay(2L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                        CommonUtils.subscribe(CommonUtils.bindLifecycle(observable, activity, Lifecycle.Event.ON_DESTROY), new SplashExitAction(this));
                    } else {
                        activity.getPermission();
                    }
                }
    }

    /**
     * Static entry used by PermissionRetryCallback to move on once a permission has been denied
     * for good.
     */
    public static void jumpFromCallback(SplashActivity activity) {
        activity.jump();
    }

    public final void jump(){
        // A null token and a zero-length token both count as absent, so either one leads to
        // LoginActivity.
        CharSequence token = TokenKey.instance.get();
        if (token == null || token.length() == 0) {
            CommonUtils.startActivity(this, LoginActivity.class, 2);
        } else {
            CommonUtils.startActivity(this, MainActivity.class, 2);
        }

        //关闭当前页面
        finish();
    }

    /**
     * Maps a view id, boxed as an Integer, to its View. It is created on the first findCachedView
     * call and belongs to this activity only.
     */
    public HashMap viewCache;

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is stored too. Because get then returns null again, that
        // id is looked up anew on every later call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
