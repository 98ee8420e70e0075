/*
 * Lets the merchant edit an ID-card number and replace the front (zhengmian) and back (beimian)
 * photos, then returns all of it to the caller as an activity result. initConfig seeds the number
 * and both photo pairs from the launching intent's extras, previews any existing Full URLs, and
 * wires the two image views to the gallery picker and the commit button to validation. uploadImage
 * takes one picked image and a side flag, uploads it, and on success replaces that side's short
 * and Full values and refreshes its preview. The four photo fields are shared between the upload
 * callback and the commit handler. The commit handler finishes only after the number matches the
 * ID pattern and both short values are set.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.seller.api.GongyongApi;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.UploadEntity;
import com.luck.picture.lib.entity.LocalMedia;

import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.util.CommonUtilsKt;
import app.basicdata.edit.IdCardBackPicked;
import app.basicdata.edit.IdCardFrontPicked;
import app.http2.LoggingHttpObserver;
import app.picker.PictureSelectorHelper;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ContentLayout(R.layout.activity_idcard_edit)
public final class IDCardEditActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * zhengmian and beimian hold the img value from the upload response, and the Full fields hold
     * full_img, which is used for previews. All four are returned on commit, but only the two
     * short ones are checked.
     */
    public String zhengmian;
    public String zhengmianFull;
    public String beimian;
    public String beimianFull;

    /**
     * Same lazy id-to-view cache as a plain findViewById, with a null result stored and looked up
     * again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object obj = this.viewCache.get(Integer.valueOf(i));
        if (obj == null) {
            obj = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), obj);
        }
        return (View) obj;
    }

    /**
     * isZhengmian true replaces the front pair, false the back pair; image must be non-null.
     */
    public final void uploadImage(final LocalMedia image, boolean isZhengmian) {
        File fileCompress;

        // 依次取第一个可用的图片路径
        if (!TextUtils.isEmpty(image.getCompressPath())) {
            // The compressed file wins over the cropped one, then the Android Q copy, then the
            // original path; e.g. a cropped but uncompressed pick uploads the cut file.
            fileCompress = new File(image.getCompressPath());
        } else if (!TextUtils.isEmpty(image.getCutPath())) {
            fileCompress = new File(image.getCutPath());
        } else if (!TextUtils.isEmpty(image.getAndroidQToPath())) {
            fileCompress = new File(image.getAndroidQToPath());
        } else if (!TextUtils.isEmpty(image.getPath())) {
            fileCompress = new File(image.getPath());
        } else {
            fileCompress = null;
        }
        // All four paths empty means no request is sent, only a toast.
        if (fileCompress == null) {
            CommonUtils.showToast("图片不可用");
            return;
        }
        // The file goes under form field "image" with its own file name, using MultipartBody.FORM
        // as its media type.
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, fileCompress);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", fileCompress.getName(), requestBody);
        GongyongApi api = GongyongApi.getInstance();
        CommonUtils.subscribe(CommonUtils.bindLifecycle(api.uploadImg(part, 1), this), new LoggingHttpObserver(null, 1) {
            @Override
            public void onSuccess(Object data) {
                UploadEntity entity = (UploadEntity) data;
                // Success needs both img and full_img to be non-empty; otherwise a toast is shown
                // and the current photo fields stay as they were.
                if (!TextUtils.isEmpty(entity != null ? entity.getImg() : null)) {
                    CharSequence full_img;
                    if (entity != null) {
                        full_img = entity.getFull_img();
                    } else {
                        full_img = null;
                    }
                    if (!TextUtils.isEmpty(full_img)) {
                        // Only the chosen side's fields and preview change; the other side keeps
                        // its values.
                        if (isZhengmian) {
                            IDCardEditActivity.this.zhengmian = entity != null ? entity.getImg() : null;
                            IDCardEditActivity.this.zhengmianFull = entity != null ? entity.getFull_img() : null;
                            AppCompatImageView iv_idcard_zhengmian = (AppCompatImageView) IDCardEditActivity.this.findCachedViewById(R.id.iv_idcard_zhengmian);
                            String full_img1;
                            if (entity == null || (full_img1 = entity.getFull_img()) == null) {
                                // Falls back to "" so loadImage is never handed null.
                                full_img1 = "";
                            }
                            CommonUtils.loadImage(iv_idcard_zhengmian, full_img1);
                            return;
                        }
                        IDCardEditActivity.this.beimian = entity != null ? entity.getImg() : null;
                        IDCardEditActivity.this.beimianFull = entity != null ? entity.getFull_img() : null;
                        AppCompatImageView iv_idcard_beimian = (AppCompatImageView) IDCardEditActivity.this.findCachedViewById(R.id.iv_idcard_beimian);
                        String full_img2;
                        if (entity == null || (full_img2 = entity.getFull_img()) == null) {
                            full_img2 = "";
                        }
                        CommonUtils.loadImage(iv_idcard_beimian, full_img2);
                        return;
                    }
                }
                CommonUtils.showToast("服务器异常，上传失败");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The loading tip shown here is hidden in onErrorDetail when the request fails.
                IDCardEditActivity.this.showTipLoading("上传中");
            }

            @Override
            public void onErrorDetail(ApiException e) {
                IDCardEditActivity.this.hideTipLoading();
            }

            @Override
            public void onErrorReport(ApiException e) {
                // Shows the exception's own message as the toast text.
                CommonUtils.showToast(e.getErrorMessage());
            }
        });
    }

    @Override
    public void initConfig(Bundle savedInstanceState) {
        ((AppCompatEditText) findCachedViewById(R.id.edit_idcard)).setText(getIntent().getStringExtra("code"));
        // The short and Full values are stored from the extras, so an unchanged photo is handed
        // back whole; the Full extras also show the previews.
        this.zhengmian = getIntent().getStringExtra("zhengmian");
        this.beimian = getIntent().getStringExtra("beimian");
        this.zhengmianFull = getIntent().getStringExtra("zhengmianFull");
        this.beimianFull = getIntent().getStringExtra("beimianFull");
        // A missing or empty Full extra leaves that image view with its layout content and no
        // preview.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("zhengmianFull"))) {
            AppCompatImageView iv_idcard_zhengmian = (AppCompatImageView) findCachedViewById(R.id.iv_idcard_zhengmian);
            String stringExtra = getIntent().getStringExtra("zhengmianFull");
            if (stringExtra == null) {
                stringExtra = "";
            }
            CommonUtils.loadImage(iv_idcard_zhengmian, stringExtra);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("beimianFull"))) {
            AppCompatImageView iv_idcard_beimian = (AppCompatImageView) findCachedViewById(R.id.iv_idcard_beimian);
            String stringExtra2 = getIntent().getStringExtra("beimianFull");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            CommonUtils.loadImage(iv_idcard_beimian, stringExtra2);
        }
        AppCompatImageView iv_idcard_zhengmian2 = (AppCompatImageView) findCachedViewById(R.id.iv_idcard_zhengmian);
        CommonUtilsKt.doOnClickFilterDouble(iv_idcard_zhengmian2, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // IdCardFrontPicked uploads the picked image as the zhengmian side, IdCardBackPicked as the beimian side.
                PictureSelectorHelper.INSTANCE.openGallery(IDCardEditActivity.this, 1, true, new IdCardFrontPicked(IDCardEditActivity.this));
                return Unit.INSTANCE;
            }
        });
        AppCompatImageView iv_idcard_beimian2 = (AppCompatImageView) findCachedViewById(R.id.iv_idcard_beimian);
        CommonUtilsKt.doOnClickFilterDouble(iv_idcard_beimian2, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                PictureSelectorHelper.INSTANCE.openGallery(IDCardEditActivity.this, 1, true, new IdCardBackPicked(IDCardEditActivity.this));
                return Unit.INSTANCE;
            }
        });
        Button btn_commit = (Button) findCachedViewById(R.id.btn_commit);
        CommonUtilsKt.doOnClickFilterDouble(btn_commit, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                AppCompatEditText edit_idcard = (AppCompatEditText) IDCardEditActivity.this.findCachedViewById(R.id.edit_idcard);
                // Checks run in a fixed order: empty number, pattern, front photo, back photo. The
                // first failure shows its toast and stops, so each tap gives at most one toast.
                if (TextUtils.isEmpty(edit_idcard.getText())) {
                    CommonUtils.showToast("请输入身份证号");
                } else {
                    AppCompatEditText edit_idcard2 = (AppCompatEditText) IDCardEditActivity.this.findCachedViewById(R.id.edit_idcard);
                    // Requires exactly 18 characters: a non-zero digit and five digits, a
                    // four-digit year not starting with 0, month 01 to 12, a two-character day,
                    // three digits, and a final digit or X/x.
                    if (!CommonUtils.matches(String.valueOf(edit_idcard2.getText()), "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")) {
                        CommonUtils.showToast("请上传正确的身份证号");
                    } else if (TextUtils.isEmpty(IDCardEditActivity.this.zhengmian)) {
                        CommonUtils.showToast("请上传正面照片");
                    } else if (TextUtils.isEmpty(IDCardEditActivity.this.beimian)) {
                        CommonUtils.showToast("请上传反面照片");
                    } else {
                        // The number is read from the field again at submit time,
                        // so later edits are included.
                        IDCardEditActivity.this.setResult(RESULT_OK, new Intent().putExtra("code", String.valueOf(((AppCompatEditText) IDCardEditActivity.this.findCachedViewById(R.id.edit_idcard)).getText())).putExtra("zhengmian", IDCardEditActivity.this.zhengmian).putExtra("beimian", IDCardEditActivity.this.beimian).putExtra("zhengmianFull", IDCardEditActivity.this.zhengmianFull).putExtra("beimianFull", IDCardEditActivity.this.beimianFull));
                        // setResult comes before finish so the caller receives RESULT_OK with the
                        // same five keys it passed in, and the result can be fed straight back
                        // into this screen. Leaving by back instead returns no data.
                        IDCardEditActivity.this.finish();
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }
}
