/*
 * Shows one seller record fetched by SellerApi.loadSellerSystem for the extra_type intent value
 * (default 1), as an image grid card, a text card or an add prompt. initConfig registers a load
 * service on the refresh layout, sets up a 3-column grid bound to the shared adapter and wires the
 * edit and upload buttons; initContent then calls getData. ManagementSystemObserver moves the load
 * layout from loading to content or an error state and decides which of the three views is
 * visible. The two editors are started under REQ_CODE_TEXT and REQ_CODE_IMAGE, and a RESULT_OK
 * from either runs getData again.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.util.CommonUtilsKt;
import app.http2.LoggingHttpObserver;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;
import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.ManagementSystemEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.basicdata.edit.ZhiduYuanActivityTypeSetter;
import app.basicdata.edit.ZhiduYuanImageEditClickHandler;
import app.basicdata.edit.ZhiduYuanOtherTypeSetter;
import app.seller.api.SellerApi;
import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

@ContentLayout(R.layout.activity_zhidu_yuan)
public final class ZhiduYuanActivity extends BaseActivity {
    /**
     * Lazily created map from view id to the view found for it, read and filled only by findView.
     */
    public HashMap _$_findViewCache;
    /**
     * Holds the image items of the loaded record; the observer replaces its whole list through
     * setNewData on each successful load that has files.
     */
    public final MediaSelectorAdapter adapter = new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE, 9, false);

    /**
     * Click action for the edit button: opens the text editor under REQ_CODE_TEXT, with a setter
     * object built around this lambda in the argument where showText passes its inline
     * intent-filling lambda.
     */
    public final class TextEditClick extends Lambda<Unit> implements Function1<View, Unit> {
        public final ZhiduYuanActivity activity = ZhiduYuanActivity.this;

        TextEditClick() {
            super(1);
        }

        @Override
        public Unit invoke(View it) {
            CommonUtils.startActivityForResult(ZhiduYuanActivity.this, ZhiduYuanTextEditActivity.class, REQ_CODE_TEXT, 1, new ZhiduYuanActivityTypeSetter(this));
            return Unit.INSTANCE;
        }
    }

    /**
     * Click action for the upload button: opens the image editor under REQ_CODE_IMAGE, with a
     * setter object in the intent-configuring argument.
     */
    public final class ImageEditClick extends Lambda<Unit> implements Function1<View, Unit> {
        public final ZhiduYuanActivity activity = ZhiduYuanActivity.this;

        ImageEditClick() {
            super(1);
        }

        @Override
        public Unit invoke(View it) {
            CommonUtils.startActivityForResult(ZhiduYuanActivity.this, ZhiduYuanImageEditActivity.class, REQ_CODE_IMAGE, 1, new ZhiduYuanOtherTypeSetter(this));
            return Unit.INSTANCE;
        }
    }

    /**
     * Request codes for the image and text editors, matched again in onActivityResult, where both
     * lead to getData.
     */
    public
    static final int REQ_CODE_IMAGE = 2;
    public
    static final int REQ_CODE_TEXT = 1;

    /**
     * Set in initConfig and read by the observer through getLoadService, so initConfig has to run
     * before any getData call.
     */
    public LoadService<?> loadService;

    /**
     * Called from the reload listener registered in initConfig, so a reload from the load layout
     * repeats the same fetch.
     */
    public
    static final void reloadData(ZhiduYuanActivity activity) {
        activity.getData();
    }

    public
    static final LoadService getLoadService(ZhiduYuanActivity activity) {
        return activity.loadService;
    }

    @Override
    public void initConfig(Bundle bundle) {
        // Registers the refresh layout with the default load utility; the returned service swaps
        // that area between loading, error and content states, and its reload listener restarts
        // the fetch through reloadData.
        loadService = LoadUtils.getDefault().register((SmartRefreshLayout) findView(R.id.refresh_layout), new Callback.OnReloadListener() {
            @Override
            public final void onReload(Class<? extends Callback> callback) {
                reloadData(ZhiduYuanActivity.this);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView2 = (RecyclerView) findView(R.id.recycler_view);
        recyclerView2.setAdapter(this.adapter);
        LinearLayout linearLayout = (LinearLayout) findView(R.id.btn_edit);
        // The edit button opens the text editor and the upload button the image editor, each
        // through its own click lambda.
        CommonUtilsKt.doOnClickFilterDouble(linearLayout, new TextEditClick());
        linearLayout = (LinearLayout) findView(R.id.btn_upload);
        CommonUtilsKt.doOnClickFilterDouble(linearLayout, new ImageEditClick());
    }

    @Override
    public void initContent(Bundle bundle) {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results leave the screen as it is.
        switch (resultCode) {
            case RESULT_OK : {
                // Either editor reporting RESULT_OK re-fetches the record from the server; the
                // returned intent data is not read. After this inner switch, control falls into
                // the outer default and returns.
                switch (requestCode) {
                    case REQ_CODE_TEXT : {
                        getData();
                        break;
                    }
                    case REQ_CODE_IMAGE : {
                        getData();
                        break;
                    }
                    default : {
                        break;
                    }
                }
            }
            default: {
                return;
            }
        }
    }

    public
    final void getData() {
        // Each call starts a new lifecycle-bound request for the extra_type record (default 1) and
        // hands it to a fresh ManagementSystemObserver, whose onSubscribe puts the load layout
        // into its loading state.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadSellerSystem(getIntent().getIntExtra("extra_type", 1)), this), new ManagementSystemObserver());
    }

    /**
     * The getData observer: shows the loaded images, text or the add prompt.
     */
    public final class ManagementSystemObserver extends LoggingHttpObserver<ManagementSystemEntity> {
            public final ZhiduYuanActivity activity = ZhiduYuanActivity.this;

            ManagementSystemObserver() {
                super(null, 1);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Loading state shown at subscription; onSuccess or onErrorReport later replaces
                // it.
                ZhiduYuanActivity.getLoadService(ZhiduYuanActivity.this).getLoadLayout().showCallback(LoadingCallback.class);
            }

            @Override
            public void onSuccess(ManagementSystemEntity content) {
                // A null body is treated like no record: the else branch shows only the add
                // prompt.
                if (content != null) {
                    LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_add);
                    // The prompt is hidden first; the no-files branch shows it again, and showText
                    // hides it once more when the record has text.
                    CommonUtilsKt.setGone(linearLayout);
                    Collection<String> file_urls = content.getFile_urls();
                    int position = 0;
                    // No files means a text-only record or nothing at all: both cards are hidden,
                    // the prompt is shown, and showText takes over only for non-empty content.
                    if (file_urls == null || file_urls.isEmpty()) {
                        CardView cardView = (CardView) findView(R.id.card_text);
                        CommonUtilsKt.setGone(cardView);
                        cardView = (CardView) findView(R.id.card_image);
                        CommonUtilsKt.setGone(cardView);
                        linearLayout = (LinearLayout) findView(R.id.ll_add);
                        CommonUtilsKt.setVisible(linearLayout);
                        if (content.getContent() != null && !content.getContent().isEmpty()) {
                            showText(content);
                        }
                    } else {
                        CardView cardView = (CardView) findView(R.id.card_text);
                        CommonUtilsKt.setGone(cardView);
                        cardView = (CardView) findView(R.id.card_image);
                        CommonUtilsKt.setVisible(cardView);
                        TextView textView = (TextView) findView(R.id.tv_image_title);
                        String f_title = content.getF_title();
                        // A missing title falls back to one of two fixed titles by extra_type: 1
                        // picks the first, any other value the second.
                        if (f_title == null) {
                            if (getIntent().getIntExtra("extra_type", 1) == 1) {
                                f_title = "我的管理制度";
                            } else {
                                f_title = "我的应急预案";
                            }
                        }
                        textView.setText(f_title);
                        ArrayList<MediaSelectorAdapter.MediaSelectorItem> list = new ArrayList<>();
                        String f_url = content.getF_url();
                        // Half URLs are stored comma-separated in f_url
                        ArrayList<String> mediaSelectorData;
                        // Example: f_url "a,b" splits into ["a","b"]; f_url "a" becomes ["a"]; a
                        // null f_url becomes [""], one empty half URL.
                        if (f_url != null && StringsKt.contains(f_url, ',', false)) {
                            mediaSelectorData = (ArrayList<String>) StringsKt.split(content.getF_url(), new char[]{','}, false, 0);
                            if (mediaSelectorData == null) {
                                mediaSelectorData = new ArrayList<>();
                            }
                        } else {
                            mediaSelectorData = new ArrayList<>();
                            String singleUrl = content.getF_url();
                            mediaSelectorData.add(singleUrl == null ? "" : singleUrl);
                        }
                        // Pairs each file URL with the half URL at the same index. Example: three
                        // file URLs and f_url "a,b" give items (url0,"a"), (url1,"b"),
                        // (url2,null), since the size check leaves any missing half as null.
                        for (String fileUrl : content.getFile_urls()) {
                            int next = position + 1;
                            String halfUrl = null;
                            if (mediaSelectorData.size() > position) {
                                halfUrl = mediaSelectorData.get(position);
                            }
                            list.add(new MediaSelectorAdapter.MediaSelectorItem(fileUrl, "vnd.android.cursor.dir/image", halfUrl));
                            position = next;
                        }
                        ZhiduYuanActivity.this.adapter.setNewData(list);
                        TextView textView2 = (TextView) findView(R.id.tv_image_time);
                        String create_time = content.getCreate_time();
                        // A missing create time shows a fixed unknown-time label.
                        textView2.setText(create_time == null ? "未知时间" : create_time);
                        AppCompatImageView appCompatImageView = (AppCompatImageView) findView(R.id.iv_image_edit);
                        // The image edit icon's handler is built from this load's content and
                        // half-URL list, so it works on the record now shown.
                        CommonUtilsKt.doOnClickFilterDouble(appCompatImageView, new ZhiduYuanImageEditClickHandler(this, content, mediaSelectorData));
                    }
                } else {
                    LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_add);
                    CommonUtilsKt.setVisible(linearLayout);
                    CardView cardView = (CardView) findView(R.id.card_text);
                    CommonUtilsKt.setGone(cardView);
                    cardView = (CardView) findView(R.id.card_image);
                    CommonUtilsKt.setGone(cardView);
                }
                // Every success path, a null body included, ends in the content state.
                ZhiduYuanActivity.getLoadService(ZhiduYuanActivity.this).showSuccess();
            }

            @Override
            public void onErrorReport(ApiException e) {
                // EMPTY is handled like a record with nothing saved: the add prompt appears and
                // the load layout shows content, not an error. Network errors and all other types
                // each get their own error callback.
                switch (e.getErrorType()) {
                    case EMPTY : {
                        LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_add);
                        CommonUtilsKt.setVisible(linearLayout);
                        CardView cardView = (CardView) findView(R.id.card_text);
                        CommonUtilsKt.setGone(cardView);
                        cardView = (CardView) findView(R.id.card_image);
                        CommonUtilsKt.setGone(cardView);
                        ZhiduYuanActivity.getLoadService(ZhiduYuanActivity.this).showSuccess();
                        break;
                    }
                    case ERROR_NETWORK : {
                        ZhiduYuanActivity.getLoadService(ZhiduYuanActivity.this).getLoadLayout().showCallback(NetworkErrorCallback.class);
                        break;
                    }
                    default : {
                        ZhiduYuanActivity.getLoadService(ZhiduYuanActivity.this).getLoadLayout().showCallback(ErrorCallback.class);
                        break;
                    }
                }
            }

            /**
             * A text record (no files) shows the text card instead of the add prompt; its edit icon
             * opens the text editor on this text.
             */
            private void showText(ManagementSystemEntity content) {
                CommonUtilsKt.setGone(findView(R.id.ll_add));
                CommonUtilsKt.setVisible(findView(R.id.card_text));
                String title = content.getF_title();
                ((TextView) findView(R.id.tv_text_title)).setText(title != null ? title
                        : getIntent().getIntExtra("extra_type", 1) == 1 ? "我的管理制度" : "我的应急预案");
                ((TextView) findView(R.id.tv_text_content)).setText(content.getContent());
                String createTime = content.getCreate_time();
                ((TextView) findView(R.id.tv_text_time)).setText(createTime == null ? "未知时间" : createTime);
                // The edit icon opens the text editor under REQ_CODE_TEXT, passing the record
                // type, its file id and its current text as extra_type, extra_id and
                // extra_content; a RESULT_OK from it reloads through onActivityResult.
                CommonUtilsKt.doOnClickFilterDouble(findView(R.id.iv_text_edit), it -> {
                    CommonUtils.startActivityForResult(activity, ZhiduYuanTextEditActivity.class, REQ_CODE_TEXT, 1, intent -> {
                        intent.putExtra("extra_type", getIntent().getIntExtra("extra_type", 1));
                        intent.putExtra("extra_id", content.getFile_id());
                        intent.putExtra("extra_content", content.getContent());
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
            }
    }

    @Override
    public void configTitleBar(KTitleBar titleBar) {
        // The title follows the same extra_type rule as the card titles: 1 or a missing extra
        // gives the first, anything else the second.
        titleBar.title(getIntent().getIntExtra("extra_type", 1) == 1 ? "管理制度" : "应急预案");
    }

    // Caches view lookups by id
    public View findView(int id) {
        // Views are looked up once and then served from the cache. A null from findViewById is
        // stored too, but a null entry reads as a miss, so that id is looked up again on the next
        // call.
        if ((this._$_findViewCache == null)) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if ((view == null)) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
