/*
 * Tests the comment screen. open builds it and waits for the three seeded comments, leaving the
 * screen and list fields set, so every test calls open first. Helpers read rows by position after
 * scrolling to them, join the listed comment ids, and find the reply dialog's text field by
 * walking its view tree. The tests cover the totals header, the two filter chips, replying from
 * the dialog, and fetching a failed page on retry.
 */
package com.ixnero.foundhygienecity.merchants.modules.comment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.entity.CommentEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.junit.Test;
import org.robolectric.Robolectric;

import app.seller.api.SellerApi2;

/** The comment screen against the back end's stand-in: seed 801 (liked, photo, replied), 802 (trod), 803 (liked). */
public class CommentActivityTest extends MediaCase {

    /**
     * Both fields are set by open and stay null until it runs.
     */
    private CommentActivity screen;
    private BaseQuickAdapter<CommentEntity.CommentItem, ?> list;

    @SuppressWarnings("unchecked")
    private void open() throws InterruptedException {
        screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        list = (BaseQuickAdapter<CommentEntity.CommentItem, ?>) recycler().getAdapter();
        waitFor(() -> list.getData().size() == 3);
    }

    private RecyclerView recycler() {
        return screen.findViewById(R.id.recycler_view);
    }

    /** The row at that position, scrolled into view. */
    private View row(int position) throws InterruptedException {
        // Scrolling first asks the recycler to lay out that position, so a row that is off screen
        // still has a view to read.
        recycler().scrollToPosition(position);
        return cell(recycler(), position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String ids() {
        StringBuilder ids = new StringBuilder();
        // Joins dis_id values with commas, e.g. 802,803 under the unreplied filter.
        for (CommentEntity.CommentItem item : list.getData()) ids.append(ids.length() == 0 ? "" : ",").append(item.getDis_id());
        return ids.toString();
    }

    @Test
    public void commentsAreListedUnderTheTotals() throws Exception {
        open();
        // The header shows 3 comments, 2 liked and 1 trodden, and a like rate of 2 out of 3, which
        // shows as 67%.
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.tv_coupon));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_fabulous));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_tread));
        assertEquals("67%", text(screen.getWindow().getDecorView(), R.id.tv_scale));
        // Row 0 already has a reply, so its reply text shows and its reply button is hidden; row 1
        // has none, so its reply block is gone.
        assertEquals("谢谢光临", text(row(0), R.id.tv_content2));
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_reply).getVisibility());
        assertEquals("踩了该商户", text(row(1), R.id.tv_fabulous_or_tread));
        assertEquals(View.GONE, row(1).findViewById(R.id.ll_reply).getVisibility());
    }

    @Test
    public void replyChipShowsTheUnrepliedThenTheReplied() throws Exception {
        open();
        // Each tap moves the reply chip to its next filter: first the unreplied 802 and 803
        // labelled 未回复, then the replied 801 labelled 回复.
        click(screen.findViewById(R.id.ll_filter_reply));
        waitFor(() -> ids().equals("802,803"));
        assertEquals("未回复", text(screen.getWindow().getDecorView(), R.id.tv_filter_reply));
        click(screen.findViewById(R.id.ll_filter_reply));
        waitFor(() -> ids().equals("801"));
        assertEquals("回复", text(screen.getWindow().getDecorView(), R.id.tv_filter_reply));
    }

    @Test
    public void otherChipStartsAtItsFirstFilter() throws Exception {
        open();
        click(screen.findViewById(R.id.ll_filter_reply));
        waitFor(() -> ids().equals("802,803"));
        // The like chip starts at its own first filter, liked, and lists 801 and 803; since 801 is
        // replied, the earlier reply filter was dropped. A second tap gives the trodden 802.
        click(screen.findViewById(R.id.ll_filter_fabulous));
        waitFor(() -> ids().equals("801,803"));
        click(screen.findViewById(R.id.ll_filter_fabulous));
        waitFor(() -> ids().equals("802"));
        assertEquals("踩", text(screen.getWindow().getDecorView(), R.id.tv_filter_fabulous));
    }

    @Test
    public void replyFromTheDialogIsShownOnTheRow() throws Exception {
        open();
        // Row 2 is 803, which has no reply yet, so its reply button is shown.
        click(row(2).findViewById(R.id.tv_reply));
        AlertDialog dialog = (AlertDialog) shownDialog();
        // The text field is found by walking the dialog's decor view for its first EditText.
        edit(dialog.getWindow().getDecorView()).setText("欢迎再来");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // reply_status becomes the string 1 once the reply has been saved and the row refreshed.
        waitFor(() -> "1".equals(list.getData().get(2).getReply_status()));
        View row = row(2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_reply).getVisibility());
        assertEquals("欢迎再来", text(row, R.id.tv_content2));
        assertEquals(View.GONE, row.findViewById(R.id.tv_reply).getVisibility());
        // The reply is also read back from the server, not only from the adapter.
        assertEquals("欢迎再来", SellerApi2.getInstance().getSellerMyPl(1, 1, 10).blockingFirst().getList().get(1).getReply_content());
    }

    @Test
    public void failedNextPageComesOnRetry() throws Exception {
        open();
        // Three seeded comments plus a page of ten give the 13 awaited below.
        PageRetry.failNextPageThenRetry(recycler(), PageRetry.tenMore("comments", 2),
                ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout))::autoRefresh);
        waitFor(() -> list.getData().size() == 13);
    }

    private static EditText edit(View view) {
        // Depth-first search that returns the first EditText under view, or null when there is
        // none; the loop ends at once for a leaf that isn't a ViewGroup.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
