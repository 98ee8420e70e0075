/*
 * Exercises the shop's basic-data screen. It loads the logged-in seller's record into text rows,
 * two photo grids and a remark field. Rows are changed through a list dialog, a wheel picker or a
 * separate edit screen, and the whole record is submitted. start launches the screen the way the
 * home grid does, and open also waits for the commit listener before tests read the rows. Results
 * of child screens are handed back with receiveResult. Several tests reopen the screen or query
 * SellerApi to show that the server kept what was sent. isChange decides whether back asks before
 * leaving.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerInfoEntity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.UserInfoKey;
import app.seller.api.SellerApi;
import backend.BackendServer;
import common.util.CommonUtils;
import zenrevia.kotlin.base.loadUtil.LoadLayout;

public class BasicDataActivityTest extends MediaCase {

    @Before
    public void keepUserInfo() {
        // LoginActivity keeps the logged-in shop; the screen starts from it
        UserInfoKey.instance.set(Backend.logIn());
    }

    /** As the home grid's module "1" opens it: startActivity(BasicDataActivity::class.java). */
    private static BasicDataActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records this start on the application, and the recorded intent builds the
        // activity, so whatever the helper puts on the intent reaches the screen.
        CommonUtils.startActivity(app, BasicDataActivity.class);
        return Robolectric.buildActivity(BasicDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static BasicDataActivity open() throws InterruptedException {
        BasicDataActivity screen = start();
        // Tests read the rows only after the commit button has its listener; the failed-load test
        // calls start instead and waits for the error page.
        waitFor(() -> screen.findViewById(R.id.btn_commit).hasOnClickListeners());
        return screen;
    }

    /**
     * The item is awaited rather than clicked at once because some lists, such as types and
     * streets, come from the server.
     */
    private static void choose(int row, Activity screen, String item) throws InterruptedException {
        click(screen.findViewById(row));
        waitFor(() -> find(ShadowDialog.getLatestDialog(), item) != null);
        click(find(ShadowDialog.getLatestDialog(), item));
    }

    /** Taps a text row, types the value on the edit screen it opens, saves and hands the result back. */
    private static Intent edit(BasicDataActivity screen, int row, String value) {
        click(screen.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        BasicDataEditActivity edit = Robolectric.buildActivity(BasicDataEditActivity.class, started.intent).setup().get();
        type(edit, R.id.edit_text, value);
        click(edit.getTitleBar().getOperationTextView());
        // The edit screen's result code and intent are passed back unchanged, so the row updates
        // through the screen's own result handling.
        shadowOf(screen).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Returns the starting intent so callers can check the edit type and current text it
        // carried.
        return started.intent;
    }

    /**
     * Opens the work-time dialog and reads the wheels in the order start hour, start minute, end
     * hour, end minute. For 09:00-21:30 this gives {9, 0, 21, 30}, so each wheel index equals its
     * hour or minute.
     */
    private static int[] workTimeWheels(BasicDataActivity screen) {
        click(screen.findViewById(R.id.btn_work_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.start_hour, R.id.start_min, R.id.end_hour, R.id.end_min};
        int[] items = new int[4];
        for (int i = 0; i < 4; i++) {
            items[i] = ((WheelView) dialog.findViewById(ids[i])).getCurrentItem();
        }
        return items;
    }

    @Test
    public void loadFillsTheRowsAndBothPhotoGrids() throws Exception {
        BasicDataActivity screen = open();
        assertEquals("青禾小馆", text(screen, R.id.tv_seller_name));
        assertEquals("湖滨街道", text(screen, R.id.tv_seller_jd));
        assertEquals("已选", text(screen, R.id.tv_seller_ditu));
        assertEquals("09:00-21:30", text(screen, R.id.tv_work_time));
        assertEquals("歇业", text(screen, R.id.tv_busines_status));
        assertEquals("已上传", text(screen, R.id.tv_idcard_code));
        assertEquals("本店提供堂食和外卖。", text(screen, R.id.edit_content));
        // adapter is the first photo grid, whose first item keeps the server's relative path;
        // picAdapter is the second grid, holding two photos.
        assertEquals("uploads/mentou1.jpg", screen.adapter.getSelectorData().get(0).getUrlHalf());
        assertEquals(2, screen.picAdapter.getSelectorData().size());
    }

    @Test
    public void failedLoadShowsTheErrorPageAndATapLoadsAgain() throws Exception {
        // With the server stopped, the load layout gains a third child, the error page, and the
        // content's refresh layout is hidden.
        BackendServer.stop();
        BasicDataActivity screen = start();
        LoadLayout pages = screen.loadService.getLoadLayout();
        waitFor(() -> pages.getChildCount() == 3 && pages.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.refresh_layout).getVisibility());

        // Restarting the back end and tapping the error page loads again; success makes the
        // content visible with the loaded name.
        Backend.start();
        click(pages.getChildAt(2));
        waitFor(() -> screen.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
        assertEquals("青禾小馆", text(screen, R.id.tv_seller_name));
    }

    @Test
    public void eachTextRowIsEditedOnTheEditScreen() throws Exception {
        BasicDataActivity screen = open();
        // Each pair is a tappable row and its label. The row's index here is the edit type the
        // screen sends, from 0 for the seller name to 4 for faren.
        int[][] rows = {{R.id.btn_seller_name, R.id.tv_seller_name}, {R.id.btn_seller_address, R.id.tv_seller_address},
                {R.id.btn_contact_name, R.id.tv_contact_name}, {R.id.btn_contact_tel, R.id.tv_contact_tel}, {R.id.btn_faren, R.id.tv_faren}};
        for (int type = 0; type < rows.length; type++) {
            String before = text(screen, rows[type][1]);
            Intent opened = edit(screen, rows[type][0], "新" + type);
            // The edit intent carries the type and the label's current text, and the typed value
            // replaces the label on return.
            assertEquals(type, opened.getIntExtra("extra_edit_type", -1));
            assertEquals(before, opened.getStringExtra("extra_edit_content"));
            assertEquals("新" + type, text(screen, rows[type][1]));
        }
        // All five new values also reach userInfo, and editing any of them marks the screen as
        // changed.
        LoginEntity info = screen.userInfo;
        assertEquals(Arrays.asList("新0", "新1", "新2", "新3", "新4"), Arrays.asList(info.getSeller_name(),
                info.getSeller_address(), info.getContact_name(), info.getContact_tel(), info.getFaren()));
        assertTrue(screen.isChange);
    }

    @Test
    public void mapRowTakesTheLocationFromTheAddressForm() throws Exception {
        BasicDataActivity screen = open();
        click(screen.findViewById(R.id.btn_seller_ditu));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        SetAddressActivity form = Robolectric.buildActivity(SetAddressActivity.class, started.intent).setup().get();
        type(form, R.id.edit_address, "湖滨路 20 号");
        type(form, R.id.edit_latitude, "30.25");
        click(form.findViewById(R.id.btn_commit));
        // The address form needs both coordinates: with only the latitude it refuses, and after
        // the longitude is added it finishes with a result.
        assertEquals("请输入正确的经纬度", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_longitude, "120.16");
        click(form.findViewById(R.id.btn_commit));

        // Handing that result back sets the address label and stores both coordinates as the typed
        // strings.
        shadowOf(screen).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("湖滨路 20 号", text(screen, R.id.tv_seller_address));
        assertEquals("30.25", screen.userInfo.getLatitude());
        assertEquals("120.16", screen.userInfo.getLongitude());
    }

    @Test
    public void workTimeIsPickedOnTheWheelsAndReadBackWhole() throws Exception {
        BasicDataActivity screen = open();
        assertArrayEquals(new int[]{9, 0, 21, 30}, workTimeWheels(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.end_hour)).setCurrentItem(22);
        ((WheelView) dialog.findViewById(R.id.end_min)).setCurrentItem(15);
        // Setting the end wheels to 22 and 15 gives "09:00 - 22:15", with spaces around the dash,
        // unlike the server's loaded "09:00-21:30".
        click(dialog.findViewById(R.id.btnSubmit));
        assertEquals("09:00 - 22:15", text(screen, R.id.tv_work_time));
        type(screen, R.id.edit_content, "午市 11 点开门");
        click(screen.findViewById(R.id.btn_commit));
        waitFor(screen::isFinishing);

        // Reopening loads from the server again. The label, the wheels parsed back from the spaced
        // form, and the remark together show the whole value was saved.
        BasicDataActivity again = open();
        assertEquals("09:00 - 22:15", text(again, R.id.tv_work_time));
        assertArrayEquals(new int[]{9, 0, 22, 15}, workTimeWheels(again));
        assertEquals("午市 11 点开门", text(again, R.id.edit_content));
    }

    @Test
    public void idCardRowOpensTheEditorWhosePhotosAreUploaded() throws Exception {
        // a shop without an ID card (once one is uploaded the row no longer opens the editor)
        SellerApi.getInstance().updateSellerInfo(null, null, null, null, null, null, null, "", "", "", null, null,
                "uploads/mentou1.jpg", "uploads/dn1.jpg", null, null, null, null, null).blockingFirst();
        // After that update the row shows its not-uploaded label, the state in which tapping it
        // opens the editor.
        BasicDataActivity screen = open();
        assertEquals("未上传", text(screen, R.id.tv_idcard_code));
        click(screen.findViewById(R.id.btn_idcard_code));
        // The front path the editor uploaded becomes the record's front; the back is a separate
        // uploaded file under uploads/.
        IDCardEditActivity editor = fillIdCard(screen);
        assertEquals("已上传", text(screen, R.id.tv_idcard_code));
        assertEquals("33010219900101123X", screen.userInfo.getIdcard_code());
        assertEquals(editor.zhengmian, screen.userInfo.getIdcard_front());
        assertTrue(screen.userInfo.getIdcard_back().startsWith("uploads/") && !editor.beimian.equals(editor.zhengmian));
    }

    @Test
    public void idNumberMustHaveEighteenCharactersOfTheRightShape() {
        // Built directly with existing front and back paths, so only the number decides whether
        // the editor accepts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCardEditActivity.class)
                .putExtra("zhengmian", "uploads/id_front.jpg").putExtra("beimian", "uploads/id_back.jpg");
        IDCardEditActivity editor = Robolectric.buildActivity(IDCardEditActivity.class, intent).setup().get();
        click(editor.findViewById(R.id.btn_commit));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // Rejected samples: fifteen characters, a month of 13, a leading zero, and a letter where
        // a digit belongs.
        for (String wrong : new String[]{"330102900101123", "33010219901301123X", "03010219900101123X", "3301021990010112A4"}) {
            type(editor, R.id.edit_idcard, wrong);
            click(editor.findViewById(R.id.btn_commit));
            assertEquals(wrong, "请上传正确的身份证号", ShadowToast.getTextOfLatestToast());
        }
        // A lowercase final x is accepted and returned unchanged in the code extra.
        type(editor, R.id.edit_idcard, "33010219900101123x");
        click(editor.findViewById(R.id.btn_commit));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("33010219900101123x", shadowOf(editor).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void submitSendsEveryFieldAndTheServerReadsThemBack() throws Exception {
        BasicDataActivity screen = open();
        // type and street from the server's lists, the status from its menu
        choose(R.id.btn_type_name, screen, "饮品店");
        assertEquals("饮品店", text(screen, R.id.tv_type_name));
        // Picking a type stores its server id, here "3", alongside its name, and marks a change.
        assertEquals("3", screen.userInfo.getType_id());
        assertTrue(screen.isChange);
        choose(R.id.btn_busines_status, screen, "整改");
        assertEquals("整改", text(screen, R.id.tv_busines_status));
        // The status menu maps this label to code "2", and the street list maps the chosen street
        // to jd_id "1".
        assertEquals("2", screen.userInfo.getBusiness_status());
        assertTrue(screen.isChange);
        choose(R.id.btn_seller_jd, screen, "清波街道");
        assertEquals("清波街道", text(screen, R.id.tv_seller_jd));
        assertEquals("1", screen.userInfo.getJd_id());
        edit(screen, R.id.btn_faren, "李强");
        type(screen, R.id.edit_content, "只做外卖");
        click(screen.findViewById(R.id.btn_commit));
        // Submitting finishes the screen. The record read back through SellerApi must then equal
        // the sent fields; faren, status, street id and name, and remark are given as literals.
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        LoginEntity sent = screen.userInfo;
        SellerInfoEntity stored = SellerApi.getInstance().loadSellerInfo(1).blockingFirst();
        assertEquals(Arrays.asList(sent.getSeller_name(), sent.getType_id(), sent.getType_name(), sent.getContact_name(),
                sent.getContact_tel(), sent.getWork_time(), "李强", sent.getIdcard_code(), sent.getIdcard_front(),
                sent.getIdcard_back(), sent.getSeller_address(), "2", sent.getLatitude(), sent.getLongitude(), "1",
                "清波街道", "只做外卖"), Arrays.asList(stored.getSeller_name(), stored.getType_id(), stored.getType_name(),
                stored.getContact_name(), stored.getContact_tel(), stored.getWork_time(), stored.getFaren(),
                stored.getIdcard_code(), stored.getIdcard_front(), stored.getIdcard_back(), stored.getSeller_address(),
                stored.getBusiness_status(), stored.getLatitude(), stored.getLongitude(), stored.getJd_id(),
                stored.getJd_name(), stored.getRemark()));
        // Photo paths come back relative. The cached user info also picks up the new type id, so
        // the local cache follows the submit.
        assertEquals("uploads/mentou1.jpg", stored.getMentou().get(0).getPic_url2());
        assertEquals("uploads/dn2.jpg", stored.getDn().get(1).getPic_url2());
        assertEquals("3", UserInfoKey.instance.get().getType_id());
    }

    @Test
    public void backAsksFirstWhenSomethingChanged() throws Exception {
        BasicDataActivity unchanged = open();
        unchanged.onBackPressed();
        // With nothing changed, back finishes at once.
        assertTrue(unchanged.isFinishing());

        BasicDataActivity screen = open();
        // The loaded status differs from this one, so back shows the confirm dialog: cancel keeps
        // the screen, and exit finishes it.
        choose(R.id.btn_busines_status, screen, "开业");
        screen.onBackPressed();
        assertNotNull(find(ShadowDialog.getLatestDialog(), "您修改的信息未提交，是否退出？"));
        click(find(ShadowDialog.getLatestDialog(), "取消"));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        click(find(ShadowDialog.getLatestDialog(), "退出"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyRealChangesMarkTheDataChanged() throws Exception {
        BasicDataActivity screen = open();
        assertFalse(screen.isChange);
        // Re-choosing the status the shop already has leaves isChange false. Deleting a photo from
        // the second grid sets it and leaves one photo.
        choose(R.id.btn_busines_status, screen, "歇业");
        assertFalse(screen.isChange);
        click(cell((RecyclerView) screen.findViewById(R.id.recycler_view_pic), 0).findViewById(R.id.ib_delete));
        assertTrue(screen.isChange);
        assertEquals(1, screen.picAdapter.getSelectorData().size());
    }
}
