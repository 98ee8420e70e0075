/*
 * Shows the merchant's certificates that carry an expiry date as a list inside a load-state
 * layout. initConfig registers the refresh layout with LoadUtils, whose reload callback reruns
 * getData, and attaches the adapter to the recycler view; initContent then makes the first
 * request. getData subscribes to the seller API bound to the activity lifecycle, switches to the
 * loading screen on subscribe, refills the adapter with up to two items on success, and maps
 * failures to empty, network-error or message-bearing error screens. loadService is set in
 * initConfig and is used by each observer callback, so it must be set before getData runs.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seller.api.SellerApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.ExpireCertificateEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;

@ContentLayout(R.layout.activity_expire_certificate)
public final class ExpireCertificateActivity extends BaseActivity {
    /**
     * Wraps the refresh layout; null until initConfig registers it.
     */
    public LoadService<?> loadService;
    /**
     * Created with the activity; its data list is cleared and refilled on each successful load.
     */
    public final Adapter adapter = new Adapter();
    public HashMap viewCache;

    /**
     * Looks each id up once with findViewById and keeps the result keyed by the boxed id, so later
     * calls skip the lookup; the map is created on first use. A lookup that returns null is stored
     * as null and is repeated on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object obj = this.viewCache.get(Integer.valueOf(i));
        if (obj == null) {
            obj = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), obj);
        }
        return (View) obj;
    }

    public final void getData() {
        // 获取数据
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().getExpireCertificate(), this), new LoggingHttpObserver(null, 1) {
            @Override
            public void onSuccess(Object data) {
                {
                    // A null body is treated like an empty result and shows the empty screen.
                    ExpireCertificateEntity entity = (ExpireCertificateEntity) data;
                    if (entity == null) {
                        onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
                        return;
                    }
                    // The list is rebuilt only when at least one of the two certificates is
                    // present; otherwise the adapter keeps its previous items behind the empty
                    // screen.
                    if (entity.getWeisheng() != null || entity.getCanyin() != null) {
                        // Clearing first keeps repeated reloads from appending the same
                        // certificates again.
                        ExpireCertificateActivity.this.adapter.getData().clear();

                        if (entity.getWeisheng() != null) {
                            // An item is listed only if its daoqi is non-empty and not
                            // "0000-00-00"; e.g. weisheng with daoqi "0000-00-00" plus a canyin
                            // with a real date gives a one-item list. If both are present but
                            // neither passes, the list ends up empty and the success screen still
                            // shows.
                            if (!TextUtils.isEmpty(entity.getWeisheng().getDaoqi()) && !TextUtils.equals(entity.getWeisheng().getDaoqi(), "0000-00-00")) {
                                ExpireCertificateEntity.Item weisheng = entity.getWeisheng();
                                // The display name is written into the item itself, because
                                // convert takes the title from item.getName().
                                weisheng.setName("卫生许可证");
                                ExpireCertificateActivity.this.adapter.addData(weisheng);
                            }
                        }
                        if (entity.getCanyin() != null) {
                            if (!TextUtils.isEmpty(entity.getCanyin().getDaoqi()) && !TextUtils.equals(entity.getCanyin().getDaoqi(), "0000-00-00")) {
                                ExpireCertificateEntity.Item canyin = entity.getCanyin();
                                canyin.setName("餐饮许可证");
                                ExpireCertificateActivity.this.adapter.addData(canyin);
                            }
                        }
                        // 成功，显示成功界面
                        ExpireCertificateActivity.this.loadService.showSuccess();
                        return;
                    }
                    onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // 加载等待界面
                ExpireCertificateActivity.this.loadService.loadLayout.showCallback(LoadingCallback.class);
            }

            @Override
            public void onErrorReport(ApiException e) {
                // EMPTY and ERROR_NETWORK get fixed screens; every other type falls to default,
                // which carries the exception's message.
                switch (e.errorType) {
                    case EMPTY:
                        // 空载界面
                        ExpireCertificateActivity.this.loadService.loadLayout.showCallback(EmptyCallback.class);
                        break;
                    case ERROR_NETWORK:
                        // 加载错误界面
                        ExpireCertificateActivity.this.loadService.loadLayout.showCallback(NetworkErrorCallback.class);
                        break;
                    default: {
                        // 错误界面
                        // ApiException携带原因
                        LoadService<?> service = ExpireCertificateActivity.this.loadService;
                        String message = e.getErrorMessage();
                        service.loadLayout.showCallback(ErrorCallback.class, message);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initConfig(Bundle bundle) {
        // The reload listener ignores which callback class was showing; any retry just calls
        // getData again.
        LoadService<?> service = LoadUtils.getDefault().register((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout), new Callback.OnReloadListener() {
            @Override
            public final void onReload(Class<? extends Callback> cls) {
                ExpireCertificateActivity.this.getData();
            }
        });
        this.loadService = service;
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.recycler_view);
        recyclerView2.setAdapter(this.adapter);
    }

    @Override
    public void initContent(Bundle bundle) {
        getData();
    }

    public static final class Adapter extends BaseQuickAdapter<ExpireCertificateEntity.Item, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_expire_certificate);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, ExpireCertificateEntity.Item item) {
            // Shows the placeholder colour until pic_full loads.
            Glide.with(this.mContext).load(item.getPic_full()).placeholder(R.color.colorImagePlaceholder).into((ImageView) baseViewHolder.getView(R.id.image));
            // The period line is start_date, " 至 ", then daoqi, with nothing between them trimmed
            // or formatted.
            baseViewHolder.setText(R.id.tv_title, item.getName()).setText(R.id.tv_expire, item.getStart_date() + " 至 " + item.getDaoqi());
        }
    }
}
