/*
 * Shows the seller's training list: a paged RecyclerView inside a pull-to-refresh layout, a
 * drop-down category filter, and rows that show either a readable item with an optional picture or
 * an inline video. Every load goes through loadPage, which asks SellerApi for ten items of the
 * selected category and user type, then replaces the list (page 1) or appends (later pages) and
 * drives the adapter's load-more and the LoadService state views. loadPage needs loadService,
 * which initConfig registers along with the refresh, load-more, item-click and filter listeners;
 * initContent then loads page 1. Views are looked up through a cache emptied with the view
 * hierarchy, and video playback follows the fragment's pause, resume and view destruction.
 */
package com.ixnero.foundhygienecity.merchants.modules.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ContentLayout;
import app.util.CommonUtilsKt;
import zenrevia.kotlin.base.span.SpanText;
import app.http.ApiException;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;
import app.http2.LoggingHttpObserver;

import zenrevia.kotlin.base.widget.FilterPopupWindow;
import zenrevia.kotlin.base.widget.SampleCoverVideo;
import zenrevia.kotlin.base.widget.toolbar.CenterKTitleBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseMainFragment;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.StudyItemEntity;
import com.ixnero.foundhygienecity.merchants.modules.WebViewActivity;
import com.ixnero.foundhygienecity.merchants.modules.peixun.PeixunDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.seller.api.SellerApi;
import app.cache.UserInfoKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import razerdp.basepopup.BasePopupWindow;

import common.util.CommonUtils;

@ContentLayout(R.layout.fragment_main_study)
public final class MainStudyFragment extends BaseMainFragment {
    /**
     * Registered on the refresh layout in initConfig; loadPage dereferences it whenever page 1 is
     * requested with an empty list, and the error path reaches it through getLoadService.
     */
    public LoadService<?> loadService;
    /**
     * Label and three options for the drop-down; the filter listener writes the picked index into
     * selectedPosition.
     */
    public final FilterPopupWindow.FilterItem filterData;
    public final StudyAdapter adapter;
    /**
     * Category id passed to loadPeixunSeller on every request; 0 until the filter picks another
     * entry, and a new value takes effect only on the next loadPage.
     */
    public int peixunCat;
    /**
     * One-based. Written by loadPage and raised by one before each load-more request, and lowered
     * again when that request fails.
     */
    public int page;

    public MainStudyFragment() {
        filterData = new FilterPopupWindow.FilterItem("培训", new ArrayList<String>(
                Arrays.asList("全部内容", "政策宣导", "卫生知识")
        ));
        adapter = new StudyAdapter();
        page = 1;
    }


    /**
     * Static forwarder used by the refresh listener; same effect as calling loadPage on the
     * fragment.
     */
    public static final void loadPageOf(MainStudyFragment fragment, int i) {
        fragment.loadPage(i);
    }

    /**
     * Binds one item_study row per StudyItemEntity: title, issue time and read state for every
     * item, then icon, label and media views chosen by content type.
     */
    public static final class StudyAdapter extends BaseQuickAdapter<StudyItemEntity, BaseViewHolder> {
        public StudyAdapter() {
            super(R.layout.item_study);
        }

        @Override
        public void convert(BaseViewHolder helper, StudyItemEntity item) {
            // tv_time gets the raw time here and is overwritten just below with the labelled,
            // colored span.
            helper.setText(R.id.tv_title, item.getPeixun_title()).setText(R.id.tv_time, item.getCreate_time());

            View view = helper.getView(R.id.tv_time);
            TextView textView = (TextView) view;
            // A null create_time becomes an empty value so the label still shows with nothing
            // after it.
            String str = "";
            SpanText span = new SpanText("下发时间：");
            String create_time = item.getCreate_time();
            if (create_time != null) {
                str = create_time;
            }
            SpanText spanBuilder3 = new SpanText(str);
            spanBuilder3.color(CommonUtilsKt.resColor(this.mContext, R.color.colorTextValue));
            span.append(spanBuilder3);
            CommonUtils.setSpanText(textView, span);
            View readStateView = helper.getView(R.id.tv_read_state);
            TextView textView2 = (TextView) readStateView;
            SpanText spanBuilder4 = new SpanText("阅读状态：");
            // du_status 1 picks the read label and colorTextLight; null or any other value picks
            // the unread label and colorStudyUnread.
            String s = "未读";
            Integer du_status = item.getDu_status();
            if (du_status != null && du_status == 1) {
                s = "已读";
            }
            SpanText spanBuilder = new SpanText(s);
            Integer du_status2 = item.getDu_status();
            if (du_status2 != null && du_status2 == 1) {
                spanBuilder.color(CommonUtilsKt.resColor(this.mContext, R.color.colorTextLight));
            } else {
                spanBuilder.color(CommonUtilsKt.resColor(this.mContext, R.color.colorStudyUnread));
            }
            spanBuilder4.append(spanBuilder);

            CommonUtils.setSpanText(textView2, spanBuilder4);
            // A null content type leaves only title, time and read state set; the icon, label and
            // media views keep whatever state the recycled holder already had.
            String content_type = item.getContent_type();
            if (content_type == null) {
                return;
            }
            // For a one-character string, String.hashCode is that character's code, so 49, 50 and
            // 51 pre-select "1", "2" and "3" before equals confirms the match. "2" takes the video
            // branch, "1" and "3" both fall through to the reading branch after this block, and
            // anything else returns.
            int hashCode = content_type.hashCode();
            if (hashCode != 49) {
                if (hashCode != 50) {
                    if (hashCode != 51 || !content_type.equals("3")) {
                        return;
                    }
                } else if (!content_type.equals("2")) {
                    return;
                } else {
                    // Video item
                    helper.setImageResource(R.id.iv_run, R.drawable.ic_study_watch)
                            .setText(R.id.tv_run, "观看");
                    String video_url_full = item.getVideo_url_full();
                    // setGone(id, false) hides the view, so a null or empty video URL leaves
                    // neither picture nor player visible.
                    if (video_url_full == null || video_url_full.length() == 0) {
                        helper.setGone(R.id.iv_photo, false)
                                .setGone(R.id.video_player, false);
                        return;
                    }
                    // With a URL the player is shown and the picture hidden; the item's picture
                    // URL is then given to the player as its cover image.
                    helper.setGone(R.id.iv_photo, false)
                            .setGone(R.id.video_player, true);
                    final SampleCoverVideo videoPlayer = (SampleCoverVideo) helper.getView(R.id.video_player);
                    // setUp receives the URL, true for caching while playing, and the title; the
                    // title view and back button are then hidden inside the row.
                    videoPlayer.setUp(item.getVideo_url_full(), true, item.getPeixun_title());
                    CommonUtilsKt.setGone(videoPlayer.getTitleTextView());
                    videoPlayer.loadCoverImage(item.getPeixun_pic_full());
                    CommonUtilsKt.setGone(videoPlayer.getBackButton());
                    // Clicking the fullscreen button calls startWindowFullscreen with the
                    // adapter's context.
                    CommonUtilsKt.doOnClickFilterDouble(videoPlayer.getFullscreenButton(), new Function1() {
                        @Override
                        public Object invoke(Object clicked) {
                            videoPlayer.startWindowFullscreen(mContext, false, true);
                            return Unit.INSTANCE;
                        }
                    });
                    // The play tag and position identify this row to GSYVideoManager; subtracting
                    // the header count turns the holder's layout position into a data index, e.g.
                    // layout position 3 with one header gives 2.
                    videoPlayer.setPlayTag("adapter");
                    videoPlayer.setAutoFullWithSize(true);
                    videoPlayer.setShowFullAnimation(false);
                    videoPlayer.setPlayPosition(helper.getLayoutPosition() - getHeaderLayoutCount());
                    // The back button, though hidden in the row, gets a BackButtonClick handler
                    // that clicks this player's fullscreen button.
                    CommonUtilsKt.doOnClickFilterDouble(videoPlayer.getBackButton(), new BackButtonClick(videoPlayer));
                    videoPlayer.setIsTouchWiget(true);
                    return;
                }
            } else if (!content_type.equals("1")) {
                return;
            }
            String peixun_pic_full;
            // Types "1" and "3" both arrive here and get the read icon and label.
            helper.setImageResource(R.id.iv_run, R.drawable.ic_study_read)
                    .setText(R.id.tv_run, "阅读");
            peixun_pic_full = item.getPeixun_pic_full();
            // A null or empty picture URL hides both media views; otherwise iv_photo is shown, the
            // player hidden, and Glide loads the picture into iv_photo.
            boolean noPicture = true;
            if (peixun_pic_full != null && peixun_pic_full.length() != 0) {
                noPicture = false;
            }
            if (noPicture) {
                helper.setGone(R.id.iv_photo, false)
                        .setGone(R.id.video_player, false);
            } else {
                helper.setGone(R.id.iv_photo, true)
                        .setGone(R.id.video_player, false);
                Glide.with(this.mContext).load(item.getPeixun_pic_full()).into((ImageView) helper.getView(R.id.iv_photo));
            }
        }
    }

    public final void setPeixun_cat(int i) {
        this.peixunCat = i;
    }

    /**
     * Switches the status bar to light mode each time onVisible runs, skipped when the fragment
     * has no activity.
     */
    @Override
    public void onVisible() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CommonUtilsKt.setStatusBarLightMode(activity, true);
        }
    }

    /**
     * Wires every listener and registers loadService, so it has to run before loadPage shows any
     * state view.
     */
    @Override
    public void initConfig(Bundle savedInstanceState) {
        ((CenterKTitleBar) findCachedView(R.id.title_bar)).setDivider(1, false);

        // Reloading from a LoadService state view loads page 1 through loadPageDefault(this, 0,
        // 1).
        this.loadService = LoadUtils.getDefault().register((SmartRefreshLayout) findCachedView(R.id.refresh_layout), new Callback.OnReloadListener() {
            @Override
            public final void onReload(Class<? extends Callback> cls) {
                MainStudyFragment.loadPageDefault(MainStudyFragment.this, 0, 1);

            }
        });

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycler_view);
        recyclerView2.setAdapter(adapter);
        ((SmartRefreshLayout) findCachedView(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh asks for page 1 without clearing data, so loadPage skips the
                // loading view and the success path replaces the list with setNewData.
                MainStudyFragment.loadPageOf(MainStudyFragment.this, 1);

            }
        });
        // Example: after page 2 succeeds, reaching the end sets page to 3 and requests it; a
        // network failure puts it back to 2, so the next load-more asks for 3 again.
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                page++;
                loadPage(page);
            }
        }, (RecyclerView) findCachedView(R.id.recycler_view));
        // i indexes adapter.getData() directly. Content type "3" opens WebViewActivity with the
        // item's title and H5 URL; every other type opens PeixunDetailActivity through
        // CommonUtils.startActivity with 1 and an initializer that adds id, title and time extras.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                if ("3".equals(adapter.getData().get(i).getContent_type())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", adapter.getData().get(i).getPeixun_title());
                    intent.putExtra("url", adapter.getData().get(i).getH5_url());
                    MainStudyFragment fragment = MainStudyFragment.this;
                    fragment.startActivity(intent);
                } else {
                    CommonUtils.startActivity(MainStudyFragment.this, PeixunDetailActivity.class, 1, new Function1() {

                        @Override
                        public Object invoke(Object value) {
                            Intent intent = (Intent) value;
                            intent.putExtra("extra_id", adapter.getData().get(i).getPeixun_id());
                            intent.putExtra("extra_title", adapter.getData().get(i).getPeixun_title());
                            intent.putExtra("extra_time", adapter.getData().get(i).getCreate_time());
                            return Unit.INSTANCE;
                        }
                    });
                    // Marking the item read locally and passing the same item to setData rebinds
                    // that row, so its read-state span switches to the read label without a
                    // reload.
                    adapter.getData().get(i).setDu_status(1);
                    StudyAdapter studyAdapter = adapter;
                    studyAdapter.setData(i, studyAdapter.getData().get(i));
                }
            }
        });
        ((LinearLayout) findCachedView(R.id.ll_drop_down)).setOnClickListener(new View.OnClickListener() {
            // Opening the filter rotates the arrow to 180 degrees; dismissing rotates it to 360,
            // which looks like its starting orientation.
            @Override
            public final void onClick(View view) {
                ((AppCompatImageView) findCachedView(R.id.iv_drop_down)).animate().rotation(180.0f).start();
                Context context = getContext();
                // getContext returns null once the fragment is detached; the popup needs a
                // context, so this throws NullPointerException instead of building it.
                if (context == null) {
                    throw new NullPointerException();
                }

                // The listener receives the chosen text and its index as plain Objects and casts
                // them.
                BasePopupWindow filterPopupWindow = new FilterPopupWindow(context, MainStudyFragment.this.filterData).setListener(new Function2() {
                    @Override
                    public Object invoke(Object value, Object index) {
                        String text = (String) value;
                        int position = ((Number) index).intValue();
                        // The third filter entry maps to category 3
                        switch (position) {
                            case 0:
                                setPeixun_cat(0);
                                break;
                            case 1:
                                setPeixun_cat(1);
                                break;
                            case 2:
                                setPeixun_cat(3);
                                break;
                            default:
                                break;
                        }
                        // After the category, selected index and label are updated, the list is
                        // cleared before loadPage(1) so the page-1-and-empty check shows the
                        // loading view while the new category loads.
                        filterData.selectedPosition = position;
                        TextView textView = (TextView) findCachedView(R.id.tv_drop_down);
                        textView.setText(text);
                        adapter.getData().clear();
                        loadPage(1);
                        return Unit.INSTANCE;
                    }


                });
                filterPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((AppCompatImageView) findCachedView(R.id.iv_drop_down)).animate().rotation(360.0f).start();
                    }
                });
                filterPopupWindow.showPopupWindow((LinearLayout) findCachedView(R.id.ll_drop_down));
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // loadPageDefault with mask 1 always resolves to page 1 for the first load.
        loadPageDefault(this, 0, 1);

    }

    /**
     * Stores the requested page in the field, but the callbacks below read this parameter, so a
     * later load-more changing the field does not alter how this response is handled.
     */
    public final void loadPage(int page) {
        this.page = page;
        // The loading view appears only for a first page with nothing shown, such as the first
        // load or a filter change, not for pull-to-refresh over existing rows.
        if (page == 1 && adapter.getData().isEmpty()) {
            loadService.showCallback(LoadingCallback.class);
        }
        SellerApi api = SellerApi.getInstance();
        // A missing login or type id sends an empty type id rather than skipping the request.
        LoginEntity loginEntity = UserInfoKey.instance.get();
        String typeId;
        if (loginEntity == null || (typeId = loginEntity.getType_id()) == null) {
            typeId = "";
        }
        // bindLifecycle ties the request to this fragment; 10 is the page size that the size
        // checks in onSuccess compare against.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(api.loadPeixunSeller(peixunCat, page,
                typeId, 10), this), new LoggingHttpObserver(null, 1) {
            @Override
            public void onErrorReport(ApiException e) {
                // On the first page, errors stop the refresh indicator as failed and fill the list
                // area with a state view: EMPTY shows the empty view, ERROR_NETWORK the network
                // error view, and any other type the error view with the exception's message.
                if (page <= 1) {
                    ((SmartRefreshLayout) findCachedView(R.id.refresh_layout)).finishRefresh(false);
                    switch (e.errorType) {
                        default:
                            LoadService service = getLoadService(MainStudyFragment.this);
                            String message = e.getErrorMessage();
                            service.loadLayout.showCallback(ErrorCallback.class, message);
                            return;
                        case EMPTY:
                            getLoadService(MainStudyFragment.this).loadLayout.showCallback(EmptyCallback.class);
                            return;

                        case ERROR_NETWORK:
                            getLoadService(MainStudyFragment.this).loadLayout.showCallback(NetworkErrorCallback.class);
                            return;
                    }
                }

                // On later pages, an empty result ends paging for good, while any other error lets
                // load-more retry the same page.
                if (e.errorType == ApiException.ErrorType.EMPTY) {
                    adapter.loadMoreEnd();
                } else {
                    MainStudyFragment.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A null or empty list is passed to onErrorReport as EMPTY, so page 1 shows the
                // empty view and a later page ends load-more.
                List list = (List) result;

                if (list != null && !list.isEmpty()) {
                    // Page 1 replaces the data and finishes the refresh; fewer than 10 rows, e.g.
                    // 7, means no next page, so load-more ends at once. Later pages append, and
                    // exactly 10 rows keep load-more open.
                    if (page <= 1) {
                        adapter.setNewData(list);
                        ((SmartRefreshLayout) findCachedView(R.id.refresh_layout)).finishRefresh();
                        if (list.size() < 10) {
                            adapter.loadMoreEnd();
                        }
                        getLoadService(MainStudyFragment.this).showSuccess();
                    } else {
                        adapter.addData(list);
                        if (list.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    this.onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
                }
            }
        });
    }

    /**
     * Both callers pass page 0 with mask 1, which resolves to page 1; with bit 0 clear, e.g. (3,
     * 0), page 3 would be loaded as given.
     */
    public static void loadPageDefault(MainStudyFragment fragment, int page, int mask) {
        // Bit 0 of the mask selects the default first page
        if ((mask & 1) != 0 ) {
            page = 1;
        }
         fragment.loadPage(page);
    }

    /**
     * Maps view ids to views found under getView; filled lazily by findCachedView and emptied by
     * clearViewCache.
     */
    public HashMap viewCache;
    /**
     * Static accessor the request callbacks use to reach loadService.
     */
    public static final LoadService getLoadService(MainStudyFragment fragment) {

        return fragment.loadService;

    }

    /**
     * Returns the cached view for id, or finds it under the fragment's root view and caches it.
     * Returns null without caching when the root is gone; a lookup that finds nothing stores null,
     * which the next call treats as a miss and searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Integer, View>();
        }

        View view = (View) this.viewCache.get(id);

        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);

            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Runs from onDestroyView so views of a destroyed hierarchy are not returned after the view is
     * recreated.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void reShowClick() {
    }

    /**
     * Releases every GSY player before clearing cached views, so no row's video keeps playing once
     * the list is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GSYVideoManager.releaseAllVideos();
        this.clearViewCache();
    }

    /**
     * Pause and resume are forwarded to GSYVideoManager so the current video follows the
     * fragment's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
