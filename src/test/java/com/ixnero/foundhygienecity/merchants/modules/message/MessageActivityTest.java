/*
 * Robolectric tests of the message list screen. Each test starts the backend itself, and some pass
 * a callback that edits the seed JSON first. They cover the first page of ten with each message's
 * HTML handed to a WebView, the rest loading on scroll, the empty page for an empty list, the
 * network-error page when the server is down and a reload from it, and asking again for a page
 * that failed.
 */
package com.ixnero.foundhygienecity.merchants.modules.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class MessageActivityTest extends AppCase {

    /** As the home page's message row opens it. */
    private static MessageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("activity_anim_style", 1);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void messagesAreListedWithTheirHtmlAndTheNextPageComesOnScroll() throws Exception {
        Backend.start(seed -> {
            JsonArray messages = seed.getAsJsonArray("messages");
            for (int i = 1; i <= 10; i++) {
                // deepCopy gives each new message its own object; adding the same element ten
                // times would let each addProperty rename all of them, leaving every copy titled
                // 通知 10.
                JsonObject m = messages.get(1).getAsJsonObject().deepCopy();
                m.addProperty("tz_title", "通知 " + i);
                messages.add(m);
            }
        });
        MessageActivity screen = open();
        // The seed's 2 messages plus these 10 make 12, so the first page shows 10 and leaves 2 for
        // the scroll.
        waitFor(() -> screen.adapter.getData().size() == 10);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("关于开展夏季食品安全检查的通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notice)).getText().toString());
        WebView web = list.getChildAt(0).findViewById(R.id.web_view);
        // The shadow records the last loadDataWithBaseURL call, so this checks that the message's
        // HTML reaches the WebView unchanged.
        assertEquals("<p>请各商家于 6 月底前完成自查。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        waitFor(() -> screen.adapter.getData().size() == 12);
        // The tenth added copy ends the list at index 11.
        assertEquals("通知 10", screen.adapter.getData().get(11).getTz_title());
    }

    @Test
    public void noMessagesLeaveTheEmptyPageShown() throws Exception {
        // JsonObject.add replaces the seeded messages array with an empty one.
        Backend.start(seed -> seed.add("messages", new JsonArray()));
        MessageActivity screen = open();
        waitFor(() -> "暂无数据，点击刷新".equals(Backend.shownPage(screen.loadService.loadLayout)));
    }

    @Test
    public void withoutTheServerTheNetworkPageShowsAndATapReloads() throws Exception {
        Backend.start();
        BackendServer.stop();
        MessageActivity screen = open();
        waitFor(() -> "网络连接失败，点击重试".equals(Backend.shownPage(screen.loadService.loadLayout)));

        Backend.start();
        click(Backend.page(screen.loadService.loadLayout));
        // Once the seeded 2 messages load, no status page is reported over the list.
        waitFor(() -> screen.adapter.getData().size() == 2 && Backend.shownPage(screen.loadService.loadLayout) == null);
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainOnRetry() throws Exception {
        Backend.start();
        MessageActivity screen = open();
        waitFor(() -> screen.adapter.getData().size() == 2);
        PageRetry.failNextPageThenRetry(screen.findViewById(R.id.recycler_view), PageRetry.tenMore("messages", 1),
                ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout))::autoRefresh);
        // The 2 seeded messages plus one page of ten after the retry make 12.
        waitFor(() -> screen.adapter.getData().size() == 12);
    }
}
