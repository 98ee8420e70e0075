/*
 * Provides a form for creating or editing a featured goods item: name, original and discounted
 * price, selected images, sale and signature tags, a show-price switch and a remark. initConfig
 * attaches character counters, sets up a four-column image grid backed by the shared adapter, and
 * fills every field from a CharacteristicItem when one arrives in the "data" extra. initContent
 * connects the commit button to append, which checks the inputs in a fixed order and stops at the
 * first failure with a toast. When all checks pass, append builds a comma-joined image list and
 * "|"-joined tags and sends them with SellerApi2.modifyGoods. That request is tied to the
 * activity's lifecycle and answered by CharacteristicAddCallback.
 */
package com.ixnero.foundhygienecity.merchants.modules.characteristic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenrevia.kotlin.base.widget.DecimalEditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.CharacteristicItem;

import app.characteristic.add.CharacteristicAddCallback;

import app.seller.api.SellerApi2;

import app.annotation.ContentLayout;

import app.util.CommonUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import common.util.CommonUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentLayout(R.layout.activity_add_characteristic)
public final class AddCharacteristicActivity extends BaseActivity {

    public HashMap viewCache;
    /**
     * Shared by initConfig, which adds the incoming item's images, and append, which reads the
     * current selection through getSelectorData; it is built with the image style and the argument
     * 3.
     */
    public final MediaSelectorAdapter adapter = new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE, 3);

    @Override
    @SuppressLint("SetTextI18n")
    public void initConfig(Bundle savedInstanceState) {

        TextView titleInput = (AppCompatEditText) findCachedView(R.id.edit_title);
        Intrinsics.checkExpressionValueIsNotNull(titleInput, "edit_title");
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                TextView textCount = (TextView) AddCharacteristicActivity.this.findCachedView(R.id.tv_title_count);
                Intrinsics.checkExpressionValueIsNotNull(textCount, "tv_title_count");
                // Shows the current length over 30, for example 12 characters give "12/30"; a null
                // sequence counts as 0. The counter only displays the length and does not limit
                // input here.
                textCount.setText((sequence == null ? 0 : sequence.length()) + "/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        TextView remarkInput = (AppCompatEditText) findCachedView(R.id.edit_remark);
        Intrinsics.checkExpressionValueIsNotNull(remarkInput, "edit_remark");
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                TextView textCount = (TextView) AddCharacteristicActivity.this.findCachedView(R.id.tv_remark_count);
                Intrinsics.checkExpressionValueIsNotNull(textCount, "tv_remark_count");
                // Same counter for the remark, shown over 500, for example "120/500".
                textCount.setText((sequence == null ? 0 : sequence.length()) + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view");
        // Four columns per row for the selected images.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView recyclerView1 = (RecyclerView) findCachedView(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView1, "recycler_view");
        recyclerView1.setAdapter(adapter);
        // Without a "data" extra the form stays empty, as for a new item.
        CharacteristicItem data = getIntent().getParcelableExtra("data");
        if(data != null) {
            ((AppCompatEditText) findCachedView(R.id.edit_title)).setText(data.getGoods_name());
            ((DecimalEditText) findCachedView(R.id.edit_yuanjia)).setText(data.getOld_price());
            ((DecimalEditText) findCachedView(R.id.edit_youhui)).setText(data.getNew_price());
            // Both image fields are comma-separated lists; "a,b" splits into two entries, and a
            // null field gives a null list.
            List<String> thumbnail = data.getGoods_img() == null ? null : StringsKt.split(data.getGoods_img() , new char[]{','}, false, 0);
            List<String> originImg = data.getGoods_img_full() == null ? null : StringsKt.split(data.getGoods_img_full() , new char[]{','}, false, 0);
            // Thumbnails and full images are paired by index up to the shorter list: 3 thumbnails
            // and 2 full images give 2 items. A null list counts as 0, so the loop never reads
            // from it.
            int count = Math.min(thumbnail == null ? 0 : thumbnail.size(), originImg == null ? 0 : originImg.size());
            for (int i = 0; i < count; i++) {
                // Each item gets the full image URL, an image directory MIME type and the matching
                // thumbnail.
                adapter.addData(new MediaSelectorAdapter.MediaSelectorItem(originImg.get(i), "vnd.android.cursor.dir/image", thumbnail.get(i)));
            }
            CheckBox saleCheck = (CheckBox) findCachedView(R.id.check_sale);
            Intrinsics.checkExpressionValueIsNotNull(saleCheck, "check_sale");
            // Each tag box is checked when the tag string contains its digit: "1|2" checks both
            // boxes, and "2" checks only the signature box.
            saleCheck.setChecked(data.getGoods_tags() != null && StringsKt.contains(data.getGoods_tags() , "1", false));
            CheckBox signatureCheck = (CheckBox) findCachedView(R.id.check_signature);
            Intrinsics.checkExpressionValueIsNotNull(signatureCheck, "check_signature");
            signatureCheck.setChecked(data.getGoods_tags() != null && StringsKt.contains(data.getGoods_tags() , "2", false));
            Switch showSwitch = (Switch) findCachedView(R.id.switch_show_price);
            Intrinsics.checkExpressionValueIsNotNull(showSwitch, "switch_show_price");
            // The switch is on only when show_price equals "1"; null or any other value leaves it
            // off.
            showSwitch.setChecked(Intrinsics.areEqual(data.getShow_price(), "1"));
            TextView goods_remark = (AppCompatEditText) findCachedView(R.id.edit_remark);
            // Two-character backslash-n sequences in the stored remark become real line breaks in
            // the editor.
            goods_remark.setText(data.getGoods_remark() == null ? null : StringsKt.replace(data.getGoods_remark(), "\\n", "\n", false));

        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        Button button = (Button) findCachedView(R.id.btn_commit);
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_commit");
        final class CommitClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                // Throws if the click passes a null view; otherwise the view is not used.
                Intrinsics.checkParameterIsNotNull((View) view, "it");
                AddCharacteristicActivity.append(AddCharacteristicActivity.this);
                return Unit.INSTANCE;
            }

            public CommitClickAction() {
                super(1);
            }
        }

        // The click is routed through the double-click filter helper, and append runs only from
        // there.
        CommonUtilsKt.doOnClickFilterDouble(button, new CommitClickAction());
    }

    /**
     * Checks run in this order: name present, original price present, discounted price present,
     * original price numeric, discounted price numeric. The first failure shows a toast and
     * returns without sending anything.
     */
    public static final void append(AddCharacteristicActivity activity) {
        try {
            AppCompatEditText titleInput = (AppCompatEditText) activity.findCachedView(R.id.edit_title);
            Intrinsics.checkExpressionValueIsNotNull(titleInput, "edit_title");
            CharSequence title = titleInput.getText();
            if (title == null || title.length() == 0) {
                CommonUtils.showToast("商品名称不可为空");
                return;
            }
            AppCompatEditText oldPriceInput = (DecimalEditText) activity.findCachedView(R.id.edit_yuanjia);
            Intrinsics.checkExpressionValueIsNotNull(oldPriceInput, "edit_yuanjia");
            CharSequence oldPrice = oldPriceInput.getText();
            if (oldPrice == null || oldPrice.length() == 0) {
                CommonUtils.showToast("请输入原价");
                return;
            }
            AppCompatEditText newPriceInput = (DecimalEditText) activity.findCachedView(R.id.edit_youhui);
            Intrinsics.checkExpressionValueIsNotNull(newPriceInput, "edit_youhui");
            CharSequence newPrice = newPriceInput.getText();
            if (newPrice == null || newPrice.length() == 0) {
                CommonUtils.showToast("请输入优惠价");
                return;
            }
            // The earlier check already guarantees this text is non-empty, so this block only adds
            // the numeric test. Text that toBigDecimalOrNull cannot convert stops the submission.
            AppCompatEditText oldPriceCheck = (DecimalEditText) activity.findCachedView(R.id.edit_yuanjia);
            Intrinsics.checkExpressionValueIsNotNull(oldPriceCheck, "edit_yuanjia");
            CharSequence oldPriceText = oldPriceCheck.getText();
            if (oldPriceText != null && oldPriceText.length() != 0) {
                AppCompatEditText oldPriceValue = (DecimalEditText) activity.findCachedView(R.id.edit_yuanjia);
                Intrinsics.checkExpressionValueIsNotNull(oldPriceValue, "edit_yuanjia");
                if (CommonUtilsKt.toBigDecimalOrNull(String.valueOf(oldPriceValue.getText())) == null) {
                    CommonUtils.showToast("原价请输入有效数值");
                    return;
                }
            }
            AppCompatEditText newPriceCheck = (DecimalEditText) activity.findCachedView(R.id.edit_youhui);
            Intrinsics.checkExpressionValueIsNotNull(newPriceCheck, "edit_youhui");
            CharSequence newPriceText = newPriceCheck.getText();
            if (newPriceText != null && newPriceText.length() != 0) {
                AppCompatEditText newPriceValue = (DecimalEditText) activity.findCachedView(R.id.edit_youhui);
                Intrinsics.checkExpressionValueIsNotNull(newPriceValue, "edit_youhui");
                if (CommonUtilsKt.toBigDecimalOrNull(String.valueOf(newPriceValue.getText())) == null) {
                    CommonUtils.showToast("优惠价请输入有效数值");
                    return;
                }
            }
            // The image field is each selected item's urlHalf joined with commas, for example
            // "x,y" for two items; an empty selection sends "".
            ArrayList<MediaSelectorAdapter.MediaSelectorItem> data = activity.adapter.getSelectorData();
            String str;
            if (data.isEmpty()) {
                str = "";
            } else {
                StringBuilder str2 = new StringBuilder();
                for (MediaSelectorAdapter.MediaSelectorItem item : data) {
                    str2.append(item.getUrlHalf()).append(',');
                }
                // drop the trailing separator
                str = str2.substring(0, str2.length() - 1);
            }

            // "1" stands for sale and "2" for signature, with "|" only between them: both checked
            // give "1|2", signature alone gives "2", and none gives "".
            StringBuilder tags = new StringBuilder();
            CheckBox saleCheck = (CheckBox) activity.findCachedView(R.id.check_sale);
            Intrinsics.checkExpressionValueIsNotNull(saleCheck, "check_sale");
            if (saleCheck.isChecked()) {
                tags.append("1");
            }

            CheckBox signatureCheck = (CheckBox) activity.findCachedView(R.id.check_signature);
            Intrinsics.checkExpressionValueIsNotNull(signatureCheck, "check_signature");
            if (signatureCheck.isChecked()) {
                // The separator is added only when the sale tag is already present, so there is
                // never a leading "|".
                if (tags.length() > 0) {
                    tags.append("|");
                }
                tags.append("2");
            }
            SellerApi2 service = SellerApi2.getInstance();
            AppCompatEditText goodsNameInput = (AppCompatEditText) activity.findCachedView(R.id.edit_title);
            Intrinsics.checkExpressionValueIsNotNull(goodsNameInput, "edit_title");
            Editable goodsNameText = goodsNameInput.getText();
            String goodsName = goodsNameText != null ? goodsNameText.toString() : null;
            String tagsValue = tags.toString();
            AppCompatEditText oldPriceField = (DecimalEditText) activity.findCachedView(R.id.edit_yuanjia);
            Intrinsics.checkExpressionValueIsNotNull(oldPriceField, "edit_yuanjia");
            Editable oldPriceEditable = oldPriceField.getText();
            String oldPriceValueText = oldPriceEditable != null ? oldPriceEditable.toString() : null;
            AppCompatEditText newPriceField = (DecimalEditText) activity.findCachedView(R.id.edit_youhui);
            Intrinsics.checkExpressionValueIsNotNull(newPriceField, "edit_youhui");
            Editable newPriceEditable = newPriceField.getText();
            String newPriceValueText = newPriceEditable != null ? newPriceEditable.toString() : null;
            AppCompatEditText remarkField = (AppCompatEditText) activity.findCachedView(R.id.edit_remark);
            Intrinsics.checkExpressionValueIsNotNull(remarkField, "edit_remark");
            Editable remarkEditable = remarkField.getText();
            // Only the remark is URL-encoded as UTF-8, so a space becomes "+" and a line break
            // "%0A"; name and prices are sent as typed.
            String remark = URLEncoder.encode(remarkEditable != null ? remarkEditable.toString() : null, "UTF-8");
            Switch showPriceSwitch = (Switch) activity.findCachedView(R.id.switch_show_price);
            Intrinsics.checkExpressionValueIsNotNull(showPriceSwitch, "switch_show_price");
            // Arguments in order are name, images, tags, original price, discounted price, encoded
            // remark, "1" or "0" for the show-price switch, and the "id" intent extra.
            CommonUtils.subscribe(CommonUtils.bindLifecycle(
                    service.modifyGoods(goodsName, str, tagsValue, oldPriceValueText, newPriceValueText, remark,
                            showPriceSwitch.isChecked() ? "1" : "0",
                            activity.getIntent().getStringExtra("id")), activity),
                    new CharacteristicAddCallback(activity));
        } catch (Throwable thrown) {
            // URLEncoder.encode declares a checked exception, so the whole body is wrapped and any
            // throwable is passed on unchanged rather than wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        // The map is created on first use; later calls reuse it for the activity's lifetime.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A lookup that finds nothing stores null, so that id is searched again on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type variable is erased and unchecked, so the original throwable,
        // checked or not, propagates as is. The RuntimeException return type only lets callers
        // write "throw rethrowUnchecked(...)", and the method never returns normally.
        throw (T) thrown;
    }
}
