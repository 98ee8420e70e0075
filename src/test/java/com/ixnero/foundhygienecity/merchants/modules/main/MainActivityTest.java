/*
 * Logs in, opens MainActivity and waits for the home title before each test. The tests then cover
 * home content from the server, where each home module and me-page entry leads, logout,
 * double-back exit, incoming calls, login on another device and the retry of a failed complaints
 * page. page() finds a fragment by type among those the activity holds. opened() consumes the next
 * activity the application was asked to start. mePage() switches the bottom navigation and waits
 * for the shop's name. Loads are asynchronous, so tests poll with waitFor; chat events land on the
 * main looper and need an idle before checking.
 */
package com.ixnero.foundhygienecity.merchants.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hyphenate.chat.EMClient;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.WebViewActivity;
import com.ixnero.foundhygienecity.merchants.modules.account.AccountCase;
import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.StaffManagerActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanActivity;
import com.ixnero.foundhygienecity.merchants.modules.characteristic.CharacteristicActivity;
import com.ixnero.foundhygienecity.merchants.modules.comment.CommentActivity;
import com.ixnero.foundhygienecity.merchants.modules.complaint.ComplaintActivity;
import com.ixnero.foundhygienecity.merchants.modules.coupon.CouponActivity;
import com.ixnero.foundhygienecity.merchants.modules.im.AcceptVideoActivity;
import com.ixnero.foundhygienecity.merchants.modules.inspectionReport.InspectionReportActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainMeFragment;
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainReportFragment;
import com.ixnero.foundhygienecity.merchants.modules.me.EditPasswordActivity;
import com.ixnero.foundhygienecity.merchants.modules.me.FeedbackProblemActivity;
import com.ixnero.foundhygienecity.merchants.modules.message.MessageActivity;
import com.ixnero.foundhygienecity.merchants.modules.news.NewsPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.MainModelsKey;
import app.register.ChatLoginCallback;
import app.cache.TokenKey;

/** The main screen as LoginActivity opens it after a login: home, study and me pages. */
public class MainActivityTest extends AccountCase {
    private Application app;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Login comes first so the session exists when MainActivity loads its pages; the title
        // wait marks the home data as loaded.
        login();
        main = open(MainActivity.class, null);
        waitFor(() -> "卫生：标杆".equals(text(main, R.id.tv_title)));
    }

    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of that type or a subclass wins.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // No matching fragment fails the test with the class's simple name as the message.
        throw new AssertionError(type.getSimpleName());
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns, so repeated calls see successive
        // starts, and null means nothing was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private MainMeFragment mePage() throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_me);
        MainMeFragment me = page(MainMeFragment.class);
        // A missing view becomes the string "null" via valueOf, which never equals the shop name,
        // so the wait keeps polling.
        waitFor(() -> "青禾小馆".equals(String.valueOf(me.findCachedView(R.id.tv_name) == null ? null
                : ((android.widget.TextView) me.findCachedView(R.id.tv_name)).getText())));
        return me;
    }

    @Test
    public void homePageIsFilledFromTheServer() throws Exception {
        MainReportFragment home = page(MainReportFragment.class);
        // The home page is ready when all eight modules are shown and the module names have been
        // cached in MainModelsKey.
        waitFor(() -> MainReportFragment.getModulesAdapter(home).getItemCount() == 8 && MainModelsKey.instance.get() != null);
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.star_layout)).getChildCount());
        assertEquals("管理制度", MainReportFragment.getModulesAdapter(home).getData().get(2).getName());
        waitFor(() -> "关于开展夏季食品安全检查的通知".equals(text(main, R.id.tv_message)));
        RecyclerView violations = main.findViewById(R.id.recycler_violations_view);
        waitFor(() -> ((MainReportFragment.ViolationsAdapter) violations.getAdapter()).getData().size() == 2);
        assertEquals(2, ((BGABanner) main.findViewById(R.id.banner_view)).getItemCount());
        assertTrue(MainModelsKey.instance.get().contains("检测报告"));
    }

    @Test
    public void eachModuleOpensItsScreen() throws Exception {
        MainReportFragment home = page(MainReportFragment.class);
        waitFor(() -> MainReportFragment.getModulesAdapter(home).getItemCount() == 8);
        RecyclerView modules = main.findViewById(R.id.recycler_modules_view);
        // RecyclerView only creates row views after measure and layout; the 1080x2000 area must
        // lay out all eight positions, or findViewHolderForAdapterPosition returns null.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        modules.layout(0, 0, 1080, 2000);
        // Screens are listed in module order, and ZhiduYuanActivity appears twice, at positions 2
        // and 6.
        Class<?>[] screens = {BasicDataActivity.class, CertificatesActivity.class, ZhiduYuanActivity.class, StaffManagerActivity.class,
                NewsPublishActivity.class, ComplaintActivity.class, ZhiduYuanActivity.class, InspectionReportActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(modules.findViewHolderForAdapterPosition(i).itemView);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The two ZhiduYuan entries differ by extra_type: position 2 sends 1 and position 6
            // sends 2.
            if (screens[i] == ZhiduYuanActivity.class) assertEquals(i == 2 ? 1 : 2, next.getIntExtra("extra_type", 0));
        }
    }

    @Test
    public void mePageShowsTheShopAndOpensItsEntries() throws Exception {
        MainMeFragment me = mePage();
        assertEquals("13800000001", text(main, R.id.tv_info));
        assertEquals("1次", text(main, R.id.tv_weigui_num));
        assertEquals("0次", text(main, R.id.tv_jubao_num));
        // Entries and screens are paired by index, so both arrays must keep the same order.
        int[] entries = {R.id.btn_edit_password, R.id.btn_feedback, R.id.btn_message, R.id.btn_comment, R.id.btn_coupon, R.id.btn_goods, R.id.btn_agreement};
        Class<?>[] screens = {EditPasswordActivity.class, FeedbackProblemActivity.class, MessageActivity.class, CommentActivity.class,
                CouponActivity.class, CharacteristicActivity.class, WebViewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(me.findCachedView(entries[i]));
            assertEquals(screens[i].getName(), opened());
        }
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        MainMeFragment me = mePage();
        click(me.findCachedView(R.id.btn_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        assertNull(TokenKey.instance.get());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        // The first back press only warns with a toast; a second press finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anIncomingCallOpensTheCallScreen() {
        // Logging in with the app's own ChatLoginCallback lets the incoming-call broadcast reach
        // the receiver MainActivity registers.
        EMClient.getInstance().login("seller_1001", "seller_1001", new ChatLoginCallback());
        assertTrue(EMClient.getInstance().callManager().deliverIncomingCall("inspector_7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AcceptVideoActivity.class.getName(), opened());
    }

    @Test
    public void loginOnAnotherDeviceLogsOut() throws Exception {
        // 206 is the disconnect code this test uses for a login on another device; the session is
        // cleared asynchronously, hence the wait on the token.
        EMClient.getInstance().deliverDisconnect(206);
        waitFor(() -> TokenKey.instance.get() == null);
        assertEquals("帐号在其他设备登录,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void aFailedComplaintsPageIsAskedForAgainOnRetry() throws Exception {
        RecyclerView violations = main.findViewById(R.id.recycler_violations_view);
        MainReportFragment.ViolationsAdapter rows = (MainReportFragment.ViolationsAdapter) violations.getAdapter();
        waitFor(() -> rows.getData().size() == 2);
        // With two complaint rows shown, the next "complaints" page is made to fail; reselecting
        // the report tab retries it, and 12 rows means ten more came.
        PageRetry.failNextPageThenRetry(violations, PageRetry.tenMore("complaints", 0),
                () -> ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_report));
        waitFor(() -> rows.getData().size() == 12);
    }

    @Test
    public void aClosedMainScreenNoLongerAnswersChatDisconnects() {
        // A second MainActivity also hears disconnects, so with both open one disconnect gives one
        // toast per screen.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        int both = toastsAtLoginElsewhere();
        second.pause().stop().destroy();
        // After the second screen is destroyed one toast fewer appears, which shows its disconnect
        // listener goes away on destroy.
        assertEquals(both - 1, toastsAtLoginElsewhere());
    }

    /** The toasts that one disconnect for a login on another device brings: one for each screen that hears it. */
    private static int toastsAtLoginElsewhere() {
        // Resetting first makes the count cover only this one disconnect.
        ShadowToast.reset();
        EMClient.getInstance().deliverDisconnect(206);
        // The toasts are posted to the main looper, so it must run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount();
    }
}
