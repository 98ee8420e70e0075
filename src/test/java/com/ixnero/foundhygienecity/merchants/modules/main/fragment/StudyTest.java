/*
 * Hosts MainStudyFragment in a plain FragmentActivity after starting the back end and storing the
 * logged-in user. The tests check the training list and its category filter, and the detail screen
 * that text and video rows open. They also check the web page that link rows open, including how
 * the token is appended. ids() reads training ids in adapter order, and row() forces measure and
 * layout so a given training's row view exists and can be clicked. Video players are released
 * after each test so playback state does not carry into the next one.
 */
package com.ixnero.foundhygienecity.merchants.modules.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.StudyItemEntity;
import com.ixnero.foundhygienecity.merchants.modules.WebViewActivity;
import com.ixnero.foundhygienecity.merchants.modules.peixun.PeixunDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.cache.TokenKey;
import app.cache.UserInfoKey;
import app.seller.api.SellerApi;
import app.util.CommonUtilsKt;
import backend.BackendServer;
import zenrevia.kotlin.base.widget.SampleCoverVideo;

/** The study tab: its list and filter, and the detail and web pages its rows open. */
public class StudyTest extends AppCase {
    private FragmentActivity host;
    private MainStudyFragment fragment;

    @Before
    public void openStudyTab() throws Exception {
        BackendServer.start();
        // The user is stored before the fragment is added, so it is already present when the
        // fragment makes its first request.
        UserInfoKey.instance.set(Backend.logIn());
        // MainActivity, its real host, is not in the build yet.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MainStudyFragment();
        // commitNow attaches the fragment synchronously, so its view exists before waiting for the
        // first page of data.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> !fragment.adapter.getData().isEmpty());
    }

    @After
    public void releaseVideos() {
        // GSY players are shared through GSYVideoManager, so releasing them keeps one test's
        // playback from leaking into the next.
        GSYVideoManager.releaseAllVideos();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (StudyItemEntity item : fragment.adapter.getData()) {
            ids.add(item.getPeixun_id());
        }
        return ids;
    }

    private View row(String id) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // 4000 pixels is tall enough to lay out every loaded row. An id not in the list gives
        // index -1, which has no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(ids().indexOf(id)).itemView;
    }

    @Test
    public void listShowsTheShopsTrainingsWithVideoRowsAndFiltersToACategory() throws Exception {
        // The shop starts with trainings 501, 502 and 503; 502 is a video row whose player points
        // at px2.mp4.
        assertEquals(List.of("501", "502", "503"), ids());
        SampleCoverVideo player = row("502").findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.getUrl().endsWith("uploads/px2.mp4"));

        fragment.getView().findViewById(R.id.ll_drop_down).performClick();
        waitFor(() -> shadowOf(host.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing "卫生知识" from the drop-down popup reloads the list with only 503. It sets
        // category 3 and marks the third filter entry, index 2, as selected.
        find(popup, "卫生知识").performClick();
        waitFor(() -> ids().equals(List.of("503")));
        assertEquals(3, fragment.peixunCat);
        assertEquals("卫生知识", ((TextView) fragment.getView().findViewById(R.id.tv_drop_down)).getText().toString());
        assertEquals(2, fragment.filterData.selectedPosition);
    }

    @Test
    public void rowOpensTheDetailWithItsContentAndIsMarkedRead() throws Exception {
        row("501").performClick();
        // The row is laid out again here, so its read label reflects the click at once.
        assertTrue(((TextView) row("501").findViewById(R.id.tv_read_state)).getText().toString().endsWith("已读"));

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PeixunDetailActivity.class.getName(), intent.getComponent().getClassName());
        PeixunDetailActivity detail = Robolectric.buildActivity(PeixunDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Text trainings are loaded into the web view as HTML data rather than from a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("热力消毒"));
        assertEquals("餐具清洗消毒五步法", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.video_player).getVisibility());

        // Read back from the server, training 501 now has du_status 1, so opening it also marked
        // it read there.
        StudyItemEntity first = SellerApi.getInstance().loadPeixunSeller(0, 1, "1", 10).blockingFirst().get(0);
        assertEquals("501", first.getPeixun_id());
        assertEquals(Integer.valueOf(1), first.getDu_status());
    }

    @Test
    public void videoDetailPlaysTurnsFullScreenAndFollowsTheScreen() throws Exception {
        row("502").performClick();
        org.robolectric.android.controller.ActivityController<PeixunDetailActivity> page =
                Robolectric.buildActivity(PeixunDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PeixunDetailActivity detail = page.get();
        StandardGSYVideoPlayer player = detail.findViewById(R.id.video_player);
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertTrue(player.getUrl().endsWith("uploads/px2.mp4"));
        assertEquals(GSYVideoControlView.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The player pauses with the activity and resumes playing when the activity resumes.
        page.pause();
        assertEquals(GSYVideoControlView.CURRENT_STATE_PAUSE, player.getCurrentState());
        page.resume();
        assertEquals(GSYVideoControlView.CURRENT_STATE_PLAYING, player.getCurrentState());

        click(player.getFullscreenButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // The shared last-click time is cleared after the fullscreen click, before back is
        // pressed.
        CommonUtilsKt.lastClickTime = 0;
        // From full screen the first back press returns to portrait without finishing; only the
        // second one closes the detail.
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void webRowOpensThePageWithTheTokenAppendedOnce() throws Exception {
        row("503").performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.view_web);
        // The link row's url gets "?token=" and the stored token appended.
        String url = intent.getStringExtra("url") + "?token=" + TokenKey.instance.get();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("食品安全法规解读", page.get().getTitleBar().getTitleTextView().getText().toString());

        // A pause and resume does not append the token again; the page is refreshed through
        // javascript:refreshH5() instead.
        page.pause().resume();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:refreshH5()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void withoutATokenThePageLoadsItsAddressAsItIs() throws Exception {
        // With the stored token cleared, no query is added and the address loads unchanged.
        TokenKey.instance.set("");
        String url = "https://www.portal.example/h5/xieyi.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(host, WebViewActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.view_web)).getLastLoadedUrl());
    }

    @Test
    public void inlineHtmlLoadsAndThePageTitleFillsAMissingTitle() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(host, WebViewActivity.class).putExtra("data", "<h1>用户协议</h1>")).setup().get();
        WebView web = page.findViewById(R.id.view_web);
        // Inline HTML from the "data" extra goes through loadDataWithBaseURL.
        assertEquals("<h1>用户协议</h1>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // With no title extra the bar stays blank until the page reports its own title through the
        // chrome client.
        assertEquals("", page.getTitleBar().getTitleTextView().getText().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议");
        assertEquals("用户协议", page.getTitleBar().getTitleTextView().getText().toString());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainOnRetry() throws Exception {
        // With the first three trainings shown, the next "trainings" page is made to fail and then
        // retried through the refresh layout; 13 ids means ten more came.
        PageRetry.failNextPageThenRetry(fragment.getView().findViewById(R.id.recycler_view), PageRetry.tenMore("trainings", 0),
                ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refresh_layout))::autoRefresh);
        waitFor(() -> ids().size() == 13);
    }
}
