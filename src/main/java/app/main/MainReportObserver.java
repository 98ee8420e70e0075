/*
 * Handles the main report response for MainReportFragment. On success it stores the entity in the
 * fragment and copies the hygiene level and seller grade into the cached user info. It then fills
 * the banner and the modules adapter from the entity. Finally it serialises seller_mode to JSON on
 * an IO thread and saves it on the main thread through SellerModeJsonSaver. On error report it
 * hides the monitor layout, and error details are ignored.
 */
package app.main;

import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.MainReportEntity;
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainReportFragment;
import app.cache.UserInfoKey;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonUtilsKt;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;

public final class MainReportObserver extends LoggingHttpObserver {
    public final MainReportFragment fragment;

    public MainReportObserver(MainReportFragment fragment) {
        super(null, 1);
        this.fragment = fragment;
    }

    @Override
    public void onErrorDetail(final ApiException e) {
        // Ignore
    }

    @Override
    public void onErrorReport(final ApiException e) {
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
        LinearLayout layoutMyMonitor = (LinearLayout) fragment.findCachedView(R.id.layout_my_monitor);
        Intrinsics.checkExpressionValueIsNotNull(layoutMyMonitor, "layout_my_monitor");
        // Hides the monitor layout when the report cannot be loaded.
        CommonUtilsKt.setGone(layoutMyMonitor);
    }

    @Override
    public void onSuccess(Object response) {
        MainReportEntity item = (MainReportEntity) response;
        fragment.setMainReportEntity(item);
        LoginEntity userInfo = UserInfoKey.instance.get();
        if (userInfo != null) {
            // If the response or its weisheng part is null, both cached fields are overwritten
            // with null.
            userInfo.setWeisheng(item != null && (item.getWeisheng() != null) ? item.getWeisheng().getWeisheng() : null);
            userInfo.setSeller_grade(item != null && (item.getWeisheng() != null) ? item.getWeisheng().getSeller_grade() : null);
            UserInfoKey.instance.set(userInfo);
            // The fragment is refreshed from the updated cached record, and only when one exists.
            fragment.setBaseData(userInfo);
        }

        BGABanner banner = (BGABanner) fragment.findCachedView(R.id.banner_view);
        // first argument is the banner item layout resource
        banner.setData(R.layout.item_banner, item != null && (item.getTop_banner() != null) ? item.getTop_banner() : null, null);

        // The adapter list is replaced with seller_mode, or with null when the response has none.
        MainReportFragment.getModulesAdapter(fragment).setNewData(item != null && (item.getSeller_mode() != null) ? item.getSeller_mode() : null);
        Observable modulesJson = Observable.just((item != null ? item.getSeller_mode() : null))
                .subscribeOn(Schedulers.io())
                .map(new SellerModeJsonMapper<>(item))
                .observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(modulesJson, "Observable.just(response…dSchedulers.mainThread())");
        // The JSON is built on Schedulers.io() and delivered to the saver on the Android main
        // thread.
        modulesJson.subscribe(new SellerModeJsonSaver());
    }
}
