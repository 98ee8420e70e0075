/*
 * Robolectric tests of the feedback form and the feedback history screen, each run against a
 * backend that the @Before step starts afresh. open builds the form with the extra the me page
 * passes, and openHistory goes through that form's title action, so the history screen gets the
 * exact intent the form started. The form tests submit, or try to submit, and then read the
 * backend's opinions list. Its seeded size of 2 shows whether anything was sent. The history tests
 * read the two tab fragments: index 0 holds unanswered feedback and index 1 answered feedback.
 */
package com.ixnero.foundhygienecity.merchants.modules.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class FeedbackTest extends AppCase {

    @Before
    public void startServer() throws Exception {
        Backend.start();
    }

    /** As the me page opens it. */
    private static FeedbackProblemActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackProblemActivity.class).putExtra("activity_anim_style", 1);
        return Robolectric.buildActivity(FeedbackProblemActivity.class, intent).setup().get();
    }

    /** Through the feedback screen's title action 查看记录. */
    private static FeedbackHistoryActivity openHistory() {
        FeedbackProblemActivity feedback = open();
        click(feedback.getTitleBar().findViewById(R.id.title_tv_operation));
        // getNextStartedActivity hands back the intent the title click started, and building from
        // it keeps whatever extras the form put on it.
        Intent next = shadowOf(feedback).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackHistoryActivity.class, next).setup().get();
    }

    @Test
    public void feedbackIsSubmittedAnonymouslyAndListedUnderTheUnansweredTab() throws Exception {
        FeedbackProblemActivity screen = open();
        ((EditText) screen.findViewById(R.id.edit_content)).setText("希望菜单能加图片");
        ((CheckBox) screen.findViewById(R.id.check_anonymous)).setChecked(true);
        click(screen.findViewById(R.id.btn_commit));
        waitFor(screen::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The new opinion is at index 0 of the backend's list, and a ticked anonymous box is
        // stored as the string "1".
        assertEquals("1", BackendServer.shop().list("opinions").get(0).getAsJsonObject().get("anonymous").getAsString());

        FeedbackHistoryFragment unanswered = openHistory().fragments.get(0);
        // The seed puts one entry in this tab, as the retry test's first wait shows, so 2 means
        // the new feedback arrived; index 0 shows it is listed first.
        waitFor(() -> unanswered.adapter.getData().size() == 2);
        assertEquals("希望菜单能加图片", unanswered.adapter.getData().get(0).getFk_content());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackProblemActivity screen = open();
        click(screen.findViewById(R.id.btn_commit));
        waitFor(() -> true);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Still the seeded count of 2, so the rejected click added nothing to the backend.
        assertEquals(2, BackendServer.shop().list("opinions").size());
    }

    @Test
    public void onlyTheAnsweredTabShowsReplies() throws Exception {
        FeedbackHistoryActivity history = openHistory();
        RecyclerView unanswered = history.fragments.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView answered = history.fragments.get(1).getView().findViewById(R.id.recycler_view);
        // Rows exist only after each list has loaded and laid out, and getChildAt(0) gives null
        // before that.
        waitFor(() -> unanswered.getChildCount() > 0 && answered.getChildCount() > 0);
        assertEquals(View.GONE, unanswered.getChildAt(0).findViewById(R.id.expandable_view).getVisibility());
        assertEquals(View.VISIBLE, answered.getChildAt(0).findViewById(R.id.expandable_view).getVisibility());
        assertEquals("已在新版本支持", ((TextView) answered.getChildAt(0).findViewById(R.id.tv_reply_content)).getText().toString());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainOnRetry() throws Exception {
        FeedbackHistoryFragment unanswered = openHistory().fragments.get(0);
        waitFor(() -> unanswered.adapter.getData().size() == 1);
        PageRetry.failNextPageThenRetry(unanswered.getView().findViewById(R.id.recycler_view), PageRetry.tenMore("opinions", 1),
                ((SmartRefreshLayout) unanswered.getView().findViewById(R.id.refresh_layout))::autoRefresh);
        // One seeded entry plus a page of ten after the retry makes 11; the refresh layout's
        // autoRefresh is the action PageRetry is given to trigger the retry.
        waitFor(() -> unanswered.adapter.getData().size() == 11);
    }
}
