/*
 * Covers the goods screens: a host with two tab fragments, tab 0 for goods on the shelf and tab 1
 * for goods taken off, plus the add/edit form it starts for result. Helpers reach into a
 * fragment's recycler for its adapter and rows, read tab titles, and confirm the AlertDialog an
 * action shows. commit submits the form and passes RESULT_OK back to the host with the intent
 * stored in the static opened field, so next must run before commit. The seed has two goods on the
 * shelf and one off it, so most tests first wait for those counts; some then read the server back
 * through SellerApi2.
 */
package com.ixnero.foundhygienecity.merchants.modules.characteristic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.entity.CharacteristicItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.seller.api.SellerApi2;

/** The goods screens against the back end's stand-in: seed 701, 702 on the shelf, 703 off it. */
public class CharacteristicTest extends MediaCase {

    /**
     * setup() runs the host through create, start and resume before it is returned.
     */
    private static CharacteristicActivity openHost() {
        return Robolectric.buildActivity(CharacteristicActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CharacteristicItem, ?> list(CharacteristicActivity host, int tab) throws InterruptedException {
        // The fragment's view may not exist right after setup, so this waits for it; recycler
        // calls requireView, which throws while the view is null.
        waitFor(() -> host.fragments.get(tab).getView() != null);
        // The cast is unchecked because getAdapter returns a plain Adapter; it only holds while
        // the fragments use a BaseQuickAdapter of CharacteristicItem.
        return (BaseQuickAdapter<CharacteristicItem, ?>) recycler(host, tab).getAdapter();
    }

    private static RecyclerView recycler(CharacteristicActivity host, int tab) {
        return host.fragments.get(tab).requireView().findViewById(R.id.recycler_view);
    }

    private static String names(BaseQuickAdapter<CharacteristicItem, ?> list) {
        StringBuilder names = new StringBuilder();
        // The comma is added only once the builder is non-empty, so there is no leading separator:
        // two goods give 招牌牛肉面,酸辣土豆丝 and an empty list gives an empty string.
        for (CharacteristicItem item : list.getData()) names.append(names.length() == 0 ? "" : ",").append(item.getGoods_name());
        return names.toString();
    }

    private static String tab(CharacteristicActivity host, int tab) {
        // getTabAt returns null for an index with no tab, so only 0 and 1 work here.
        return ((TabLayout) host.findViewById(R.id.tab_layout)).getTabAt(tab).getText().toString();
    }

    private static View row(CharacteristicActivity host, int tab, int position) throws InterruptedException {
        return cell(recycler(host, tab), position);
    }

    private static void confirm(String message) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) shownDialog();
        // The question is in the dialog's title, not its message, so the title is compared before
        // the positive button is pressed.
        assertEquals(message, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The form's intent, as the host started it (the picker's later intent is recorded beside it). */
    private static Intent opened;

    private static AddCharacteristicActivity next(Activity opener) {
        // The intent is stored while it is still the host's next started activity, so commit can
        // later hand the result back to this request; because opened is static, it keeps the last
        // form opened until the next call.
        Intent intent = opened = shadowOf(opener).getNextStartedActivityForResult().intent;
        // Asserting the component catches a click that started some other screen before a form is
        // built from it.
        assertEquals(AddCharacteristicActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddCharacteristicActivity.class, intent).setup().get();
    }

    private static void fill(AddCharacteristicActivity add, String name, String oldPrice, String newPrice) {
        ((EditText) add.findViewById(R.id.edit_title)).setText(name);
        ((EditText) add.findViewById(R.id.edit_yuanjia)).setText(oldPrice);
        ((EditText) add.findViewById(R.id.edit_youhui)).setText(newPrice);
    }

    /** Commits, then hands the result back to the host as the system does. */
    private static void commit(CharacteristicActivity host, AddCharacteristicActivity add) throws InterruptedException {
        click(add.findViewById(R.id.btn_commit));
        // The result is read only once the form is finishing, and the host gets null data, so any
        // change it then shows comes from its own reload.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, null);
    }

    private static String committedToast(AddCharacteristicActivity add) throws InterruptedException {
        // Resetting first stops a toast from an earlier commit satisfying the wait, so the text
        // returned belongs to this click.
        ShadowToast.reset();
        click(add.findViewById(R.id.btn_commit));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachShelfListsItsGoodsAndTheTabsShowTheCounts() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0), off = list(host, 1);
        waitFor(() -> on.getData().size() == 2 && off.getData().size() == 1);
        assertEquals("招牌牛肉面,酸辣土豆丝", names(on));
        assertEquals("桂花酒酿", names(off));
        // Titles carry counts and change after the lists load, so the first is awaited before the
        // second is read: two and one goods give 已上架(2) and 已下架(1).
        waitFor(() -> tab(host, 0).equals("已上架(2)"));
        assertEquals("已下架(1)", tab(host, 1));
        // The discounted price comes first, then four spaces, then the original price, each with
        // two decimals: 22.00 and 28.00 for the first good.
        assertEquals("¥22.00    ¥28.00", ((TextView) row(host, 0, 0).findViewById(R.id.tv_price)).getText().toString());
        // Goods on the shelf hide the off-shelf marker, while goods off it offer 重新上架 in the
        // action slot.
        assertEquals(View.GONE, row(host, 0, 0).findViewById(R.id.tv_off_shelf).getVisibility());
        assertEquals("重新上架", ((TextView) row(host, 1, 0).findViewById(R.id.action)).getText().toString());
    }

    @Test
    public void goodWithoutAnImageIsListed() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0);
        waitFor(() -> on.getData().size() == 2);
        CharacteristicItem bare = new CharacteristicItem();
        bare.setGoods_name("白粥");
        // Collections.singletonList is fixed-size, so it is copied into an ArrayList the adapter
        // can change; the bare good, with only a name, bypasses the server to show a row still
        // binds with no image or prices.
        on.setNewData(new ArrayList<>(Collections.singletonList(bare)));
        assertEquals("白粥", ((TextView) row(host, 0, 0).findViewById(R.id.goods_name)).getText().toString());
    }

    @Test
    public void failedNextPageComesOnRetry() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0);
        waitFor(() -> on.getData().size() == 2);
        // The refresh layout's autoRefresh is passed as the retry; the wait then expects the two
        // seeded goods plus ten more, 12 in all.
        PageRetry.failNextPageThenRetry(recycler(host, 0), PageRetry.tenMore("goods", 1),
                ((SmartRefreshLayout) host.fragments.get(0).requireView().findViewById(R.id.refresh_layout))::autoRefresh);
        waitFor(() -> on.getData().size() == 12);
    }

    @Test
    public void searchListsOnlyTheMatchingGoods() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0);
        waitFor(() -> on.getData().size() == 2);
        EditText search = host.findViewById(R.id.edit_search);
        search.setText("土豆");
        // The search is fired by the IME search action, as the keyboard's search key would fire
        // it, and only 酸辣土豆丝 matches 土豆.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(on).equals("酸辣土豆丝"));
    }

    @Test
    public void takingOffAfterConfirmMovesTheGoodToTheOtherShelf() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0), off = list(host, 1);
        waitFor(() -> on.getData().size() == 2 && off.getData().size() == 1);
        click(row(host, 0, 0).findViewById(R.id.action));
        confirm("确认要将此商品下架");
        // Confirming moves the good from tab 0 to tab 1, so both lists must reload; tab 1's title
        // is awaited because it changes after its list does.
        waitFor(() -> names(on).equals("酸辣土豆丝") && off.getData().size() == 2);
        waitFor(() -> tab(host, 1).equals("已下架(2)"));
        assertEquals("已上架(1)", tab(host, 0));
    }

    @Test
    public void puttingOnAfterConfirmListsTheGoodOnTheShelf() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0), off = list(host, 1);
        waitFor(() -> off.getData().size() == 1);
        // Row 0 of tab 1 is the only good off the shelf, so its action puts it back on sale.
        click(row(host, 1, 0).findViewById(R.id.action));
        confirm("确认要将此商品重新上架");
        // the emptied shelf shows its empty page in place of the list
        waitFor(() -> on.getData().size() == 3
                && host.fragments.get(1).requireView().findViewById(R.id.refresh_layout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void deletingAfterConfirmDropsTheRowAndTheGood() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0);
        waitFor(() -> on.getData().size() == 2);
        // Row 1 is the second seeded good, so deleting it leaves only 招牌牛肉面.
        click(row(host, 0, 1).findViewById(R.id.btn_remove));
        confirm("确认要删除此商品");
        waitFor(() -> names(on).equals("招牌牛肉面"));
        // The server list, read with the same arguments as the form test, now holds one good, so
        // the delete reached the server and not only the adapter.
        assertEquals(1, SellerApi2.getInstance().getSellerGoodsList(0, 1, null, 10).blockingFirst().getInfo().size());
    }

    @Test
    public void addedGoodIsListedOnTheShelf() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0);
        waitFor(() -> on.getData().size() == 2);
        click(host.findViewById(R.id.btn_add));
        AddCharacteristicActivity add = next(host);
        // A decimal discount of 12.5 is used to show such a value passes the form's number check.
        fill(add, "红糖糍粑", "15", "12.5");
        ((CheckBox) add.findViewById(R.id.check_sale)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.check_signature)).setChecked(true);
        ((Switch) add.findViewById(R.id.switch_show_price)).setChecked(true);
        ((EditText) add.findViewById(R.id.edit_remark)).setText("现做\n外脆里糯");
        // The image goes into the form's own picker recycler, and commit waits until its upload
        // has set getUrlHalf.
        pick(add.findViewById(R.id.recycler_view), file("ciba.png"));
        waitFor(() -> add.adapter.getSelectorData().size() == 1 && add.adapter.getSelectorData().get(0).getUrlHalf() != null);
        commit(host, add);
        waitFor(() -> on.getData().size() == 3);
        CharacteristicItem added = on.getData().get(0);
        assertEquals("红糖糍粑", added.getGoods_name());
        // Both tag boxes checked give 1|2; in the edit test unchecking check_sale leaves 2, so
        // check_sale stands for 1 and check_signature for 2.
        assertEquals("1|2", added.getGoods_tags());
        // show_price is saved as the string 1 when the switch is on.
        assertEquals("1", added.getShow_price());
        // The expected remark holds a backslash and an n where the typed newline was, so the line
        // break is escaped on the way to the server.
        assertEquals("现做\\n外脆里糯", added.getGoods_remark());
        // The saved image is the upload's half URL, not the local file.
        assertEquals(add.adapter.getSelectorData().get(0).getUrlHalf(), added.getGoods_img());
    }

    @Test
    public void editingFillsTheFormAndTheListShowsTheChange() throws Exception {
        CharacteristicActivity host = openHost();
        BaseQuickAdapter<CharacteristicItem, ?> on = list(host, 0);
        waitFor(() -> on.getData().size() == 2);
        click(row(host, 0, 0).findViewById(R.id.btn_edit));
        AddCharacteristicActivity edit = next(host);
        // The host passes the good's id, 701, as a string extra when editing.
        assertEquals("701", edit.getIntent().getStringExtra("id"));
        assertEquals("招牌牛肉面", ((EditText) edit.findViewById(R.id.edit_title)).getText().toString());
        // Prices are filled into the fields with two decimals, e.g. 28.00.
        assertEquals("28.00", ((EditText) edit.findViewById(R.id.edit_yuanjia)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.check_signature)).isChecked());
        assertTrue(((Switch) edit.findViewById(R.id.switch_show_price)).isChecked());
        // The stored remark comes back into the field with a real line break.
        assertEquals("手工拉面\n汤底熬制八小时", ((EditText) edit.findViewById(R.id.edit_remark)).getText().toString());
        List<?> photos = edit.adapter.getSelectorData();
        // The edited good has two photos, both loaded into the picker before anything changes.
        assertEquals(2, photos.size());
        ((CheckBox) edit.findViewById(R.id.check_sale)).setChecked(false);
        ((EditText) edit.findViewById(R.id.edit_youhui)).setText("20");
        commit(host, edit);
        // The new price 20 is saved as typed, with no decimals added.
        waitFor(() -> "20".equals(on.getData().get(0).getNew_price()));
        assertEquals("2", on.getData().get(0).getGoods_tags());
        // The untouched photos are sent back unchanged and comma-joined, as
        // uploads/g1.jpg,uploads/g1b.jpg.
        assertEquals("uploads/g1.jpg,uploads/g1b.jpg", on.getData().get(0).getGoods_img());
    }

    @Test
    public void formChecksNameThenPricesBeforeSending() throws Exception {
        // The form is opened with no extras, so it acts as an add form.
        AddCharacteristicActivity add = Robolectric.buildActivity(AddCharacteristicActivity.class).setup().get();
        // The toasts show the checks run in order: name, original price, discount price, then
        // number format. Because the original price is checked first, 5. passes and 3.. fails, so
        // the discount check gives the last message.
        assertEquals("商品名称不可为空", committedToast(add));
        fill(add, "豆花", "", "3");
        assertEquals("请输入原价", committedToast(add));
        fill(add, "豆花", "5", "");
        assertEquals("请输入优惠价", committedToast(add));
        fill(add, "豆花", "5.", "3..");
        assertEquals("优惠价请输入有效数值", committedToast(add));
        // The server still lists two goods, so none of the rejected commits was sent.
        assertEquals(2, SellerApi2.getInstance().getSellerGoodsList(0, 1, null, 10).blockingFirst().getInfo().size());
    }
}
