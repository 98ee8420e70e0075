/*
 * Starts Backend before each test, then checks the complaint list and its detail screen. The list
 * shows one seeded complaint, and tapping it opens the detail with that complaint's jubao_id. A
 * second test checks that a failed later page is fetched again on retry.
 */
package com.ixnero.foundhygienecity.merchants.modules.complaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ComplaintTest extends AppCase {

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so each screen's first request finds the server up.
        Backend.start();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void complaintsAreListedAndOneOpens() throws Exception {
        // As the home page's module grid opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class).putExtra("activity_anim_style", 1);
        ComplaintActivity list = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows appear only after the server answers, so drawn children are awaited before the
        // adapter data is counted.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, list.adapter.getData().size());
        assertEquals("问题描述：顾客反映菜品有异物", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("处理结果：处理中", text(rows.getChildAt(0), R.id.tv_status));

        click(rows.getChildAt(0));
        Intent next = shadowOf(list).getNextStartedActivity();
        // The detail is opened with the complaint's id, 303, as the string extra jubao_id.
        assertEquals("303", next.getStringExtra("jubao_id"));
        ComplaintDetailActivity detail = Robolectric.buildActivity(ComplaintDetailActivity.class, next).setup().get();
        // The detail loads its complaint by id, so its content is awaited until it is non-empty
        // before being compared with the list's text.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_content).length() > 0);
        assertEquals("问题描述：顾客反映菜品有异物", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("处理结果：处理中", text(detail.getWindow().getDecorView(), R.id.tv_status));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainOnRetry() throws Exception {
        ComplaintActivity list = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        waitFor(() -> list.adapter.getData().size() == 1);
        // Here the retry calls list.loadPage(1) directly rather than going through a refresh
        // layout; one seeded complaint plus ten more gives 11.
        PageRetry.failNextPageThenRetry(list.findViewById(R.id.recycler_view), PageRetry.tenMore("complaints", 2), () -> list.loadPage(1));
        waitFor(() -> list.adapter.getData().size() == 11);
    }
}
