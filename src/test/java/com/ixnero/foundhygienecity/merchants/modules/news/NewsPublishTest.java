/*
 * Robolectric tests of publishing a news item across the list screen, the edit screen and the type
 * menu that the edit screen opens as a dialog. pickType and row find a menu row by its text in the
 * latest dialog and return null until that dialog is showing, so the wait can poll. The first test
 * walks the whole path: from the empty list through the title action, the edit form and its
 * RESULT_OK, back to a list that reloads with the item. The second checks that publish rejects a
 * missing type, then title, then content, in that order, with nothing reaching the backend.
 */
package com.ixnero.foundhygienecity.merchants.modules.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class NewsPublishTest extends AppCase {

    @Before
    public void startServer() throws Exception {
        Backend.start();
    }

    private static NewsPublishEditActivity openEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPublishEditActivity.class).putExtra("activity_anim_style", 1);
        return Robolectric.buildActivity(NewsPublishEditActivity.class, intent).setup().get();
    }

    /** Waits for the type menu and taps the row {@code text}. */
    private static void pickType(String text) throws Exception {
        waitFor(() -> row(text) != null);
        click(row(text));
    }

    private static View row(String text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        // A dialog that was shown and has since been dismissed can still be the latest one, so
        // isShowing is checked as well as null.
        return menu == null || !menu.isShowing() ? null : find(menu, text);
    }

    @Test
    public void aPublishedItemIsShownInTheList() throws Exception {
        // As the home page's module grid opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPublishActivity.class).putExtra("activity_anim_style", 1);
        NewsPublishActivity list = Robolectric.buildActivity(NewsPublishActivity.class, intent).setup().get();
        // The backend starts with no news, so the list first shows the empty page.
        waitFor(() -> "暂无数据，点击刷新".equals(Backend.shownPage(list.loadService.loadLayout)));

        click(list.getTitleBar().findViewById(R.id.title_tv_operation));
        // The title action starts the edit screen for a result; the recorded intent is reused both
        // to build that screen and, below, to deliver its result.
        ShadowActivity.IntentForResult publish = shadowOf(list).getNextStartedActivityForResult();
        NewsPublishEditActivity edit = Robolectric.buildActivity(NewsPublishEditActivity.class, publish.intent).setup().get();
        click(edit.findViewById(R.id.btn_type_name));
        pickType("优惠活动");
        TextView typeName = edit.findViewById(R.id.tv_type_name);
        assertEquals("优惠活动", typeName.getText().toString());
        // Picking a type also switches the label to the value colour.
        assertEquals(edit.getColor(R.color.colorTextValue), typeName.getCurrentTextColor());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("五一套餐八折");
        ((EditText) edit.findViewById(R.id.edit_content)).setText("五月一日至三日堂食八折。");
        click(edit.findViewById(R.id.btn_publish));
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The two activities are built separately, so the list gets the edit screen's result only
        // when receiveResult hands it over here.
        shadowOf(list).receiveResult(publish.intent, Activity.RESULT_OK, null);
        waitFor(() -> list.adapter.getData().size() == 1 && Backend.shownPage(list.loadService.loadLayout) == null);
        assertEquals("五一套餐八折", list.adapter.getData().get(0).getTitle());
        assertEquals("优惠活动", list.adapter.getData().get(0).getType_name());
    }

    @Test
    public void typeThenTitleThenContentAreRequired() throws Exception {
        NewsPublishEditActivity edit = openEdit();
        View publish = edit.findViewById(R.id.btn_publish);
        click(publish);
        // With all three fields empty, only the type message shows, because the checks stop at the
        // first gap.
        assertEquals("信息类型不可为空", ShadowToast.getTextOfLatestToast());
        pickType("店铺动态");
        // The seeded types give 店铺动态 the id "1".
        assertEquals("1", edit.selectedTypeId);

        click(publish);
        assertEquals("信息标题不可为空", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the empty field takes focus.
        assertTrue(edit.findViewById(R.id.edit_title).isFocused());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("新品上市");
        click(publish);
        assertEquals("信息内容不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.findViewById(R.id.edit_content).isFocused());

        waitFor(() -> true);
        assertFalse(edit.isFinishing());
        // No news was seeded and every publish was rejected, so the backend still has none.
        assertEquals(0, BackendServer.shop().list("news").size());
    }
}
