package com.ixnero.foundhygienecity.merchants.modules;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.cache.TokenKey;
import app.splash.actions.SplashCountdownAction;
import app.splash.actions.SplashExitAction;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;

import d.j.a.a.s0.r_2;
import d.z.a.c;
import d.z.a.j.f;
import d.z.a.j.g;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.m;

import w.a.e;

/**
 * <p>
 * <b>闪屏页</b>
 *
 */
@SuppressLint("SetTextI18n")
@o.a.a.d.a(R.layout.activity_splash)
@o.a.a.d.b(isShow = false)
public final class SplashActivity extends BaseActivity {

    @Override
    public void initConfig(Bundle savedInstanceState) {
        TextView tvVersion = (TextView) findCachedView(R.id.tv_version);
        // The displayed version is a fixed literal and changes only when edited here.
        tvVersion.setText("v1.4.0");
        ((AppCompatImageView) findCachedView(R.id.iv_logo)).animate().alpha(1.0F).setStartDelay(200L).setDuration(1000L).start();
        //检查权限
        getPermission();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring state navigates at once, without waiting for the countdown.
        jump();
        return;
    }

    public final void getPermission(){

        // Below Android Q, phone-state and storage are requested too; from Q on, only location,
        // camera and audio are requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            c options = (c) d.z.a.b.a(this);
            f request = new g(options.a).a(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            d.z.a.a grantedAction = new d.z.a.a() {

                public final void a(Object obj) {
                    List list = (List) obj;
                    // If phone-state, write-storage or read-storage is missing from the granted
                    // list, the request repeats with no retry limit; the other permissions may
                    // stay denied.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (!list.contains(Manifest.permission.READ_PHONE_STATE) || !list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !list.contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        SplashActivity.this.getPermission();
                    } else {
                        // The delay is 2 * 1L = 2 with TimeUnit.SECONDS, so two seconds pass
                        // first; the subscription is bound to ON_DESTROY.
                        e observable = e.b((Object) Long.valueOf(2 * 1L)).a(2 * 1L, TimeUnit.SECONDS).b(w.a.k.a.a.a()).a(w.a.k.a.a.a());
                        s.z.b.a(r_2.a(observable, SplashActivity.this, s.q.e.a.ON_DESTROY), new SplashCountdownAction(this));

                    }
                }
            };
            d.z.a.j.a baseRequest = (d.z.a.j.a) request;
            baseRequest.c = grantedAction;
            baseRequest.d_4 = new PermissionRetryCallback<List<String>>(0, this);
            baseRequest.start();
        } else {
            c options = (c) d.z.a.b.a(this);
            f request = new g(options.a).a(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            d.z.a.a grantedAction = new d.z.a.a() {

                public final void a(Object obj) {
                    List list = (List) obj;
                    // The SDK test always holds in this branch, so exit proceeds even though
                    // phone-state and storage are never requested here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (list.contains(Manifest.permission.READ_PHONE_STATE) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && list.contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        SplashActivity splashActivity = SplashActivity.this;
                        e observable = e.b((Object) Long.valueOf(2 * 1L)).a(2 * 1L, TimeUnit.SECONDS).b(w.a.k.a.a.a()).a(w.a.k.a.a.a());
                        s.z.b.a(r_2.a(observable, splashActivity, s.q.e.a.ON_DESTROY), new SplashExitAction(this));
                    } else {
                        SplashActivity.this.getPermission();
                    }
                }
            };
            d.z.a.j.a baseRequest = (d.z.a.j.a) request;
            baseRequest.c = grantedAction;
            baseRequest.d_4 = new PermissionRetryCallback<List<String>>(1, this);
            baseRequest.start();
        }
    }

    public final void jump(){
        // A null or empty token leads to login, and any non-empty token leads to main; finish()
        // then closes the splash.
        CharSequence token = (CharSequence) m.a(TokenKey.INSTANCE, null, 1, null);
        if (token == null || token.length() == 0) {
            s.z.b.a(this, LoginActivity.class, 2, null, 4);
        } else {
            s.z.b.a(this, MainActivity.class, 2, null, 4);
        }

        //关闭当前页面
        finish();
    }

    public HashMap _$_findViewCache;

    /**
     * Lookups are cached per id. A null findViewById result is stored but reads back as null, so
     * that id is searched again on every call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
