/*
 * Shows and edits the dates and photos of three certificates and sends them all in one
 * updateCertificates call. Everything is indexed in parallel: certificate i owns labels, pickers
 * and listeners 2i and 2i+1 and photo slot i, in the order hygiene, licence, restaurant.
 * initContent loads the stored values and feeds each date through the same change listener a turn
 * of the picker would use, then clears isChange. Photo uploads set isChange. onBackPressed hands
 * back presses to ExitConfirmAction, while the real exit goes through dismissHolder.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.ExpireCertificateEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.annotation.ContentLayout;
import app.basicdata.edit.CertificateSubmitCallback;
import app.basicdata.edit.ExitConfirmAction;
import app.basicdata.edit.HygieneEndDateListener;
import app.basicdata.edit.HygieneStartListener;
import app.basicdata.edit.LicenseEndListener;
import app.basicdata.edit.LicenseStartListener;
import app.basicdata.edit.NoOpDateCallback;
import app.basicdata.edit.NoOpDateClickCallback;
import app.basicdata.edit.NoOpDateListener;
import app.basicdata.edit.RestaurantEndDateListener;
import app.basicdata.edit.RestaurantStartListener;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.picker.PictureSelectorHelper;
import app.seller.api.SellerApi;
import app.util.DateUtils;
import common.util.CommonUtils;
import kotlin.Unit;
import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

/**
 * 证照：卫生许可证、营业执照、餐饮许可证的起止日期（转动选择器即生效，每对开始不晚于结束）和照片，提交后关闭；
 * 有未提交的修改时返回先确认. 标题栏的“到期提醒”打开 ExpireCertificateActivity.
 */
@ContentLayout(R.layout.activity_certificates)
public final class CertificatesActivity extends BaseActivity {
    /** Start and end labels of the hygiene permit, business licence and restaurant permit. */
    private static final int[] DATE_VIEWS = {R.id.tv_hygiene_start, R.id.tv_hygiene_end, R.id.tv_license_start,
            R.id.tv_license_end, R.id.tv_restaurant_start, R.id.tv_restaurant_end};
    /**
     * Photo views of the same three certificates, in the same order as the date pairs.
     */
    private static final int[] PHOTO_VIEWS = {R.id.iv_hygiene, R.id.iv_license, R.id.iv_restaurant};
    /** The listeners reach this screen as owner.activity. */
    public final CertificatesActivity activity = this;
    public final ExitHandler exitHandler = new ExitHandler();
    /**
     * Set by a finished photo upload and cleared once the stored values have been loaded.
     */
    public boolean isChange;
    /**
     * Null until chosen or loaded; day turns a null date into a null argument of
     * updateCertificates.
     */
    public Date hygieneStart, hygieneEnd, licenseStart, licenseEnd, restaurantStart, restaurantEnd;
    /** The photos' relative addresses, in the order of PHOTO_VIEWS. */
    public final String[] photos = new String[3];
    /** One picker per label of DATE_VIEWS. */
    public final TimePickerView[] pickers = new TimePickerView[6];
    /** A picker's OK adds nothing to its change listener: one no-op per certificate's pair of pickers. */
    private static final OnTimeSelectListener[] NO_OPS = {NoOpDateCallback.INSTANCE, NoOpDateClickCallback.INSTANCE,
            NoOpDateListener.INSTANCE};
    /**
     * The order must match DATE_VIEWS: pickers[i] reports to dateListeners[i], and show(i, …)
     * calls the same listener.
     */
    private final OnTimeSelectChangeListener[] dateListeners = {new HygieneStartListener(this),
            new HygieneEndDateListener(this), new LicenseStartListener(this), new LicenseEndListener(this),
            new RestaurantStartListener(this), new RestaurantEndDateListener(this)};
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    /** Leaves the screen without asking. */
    public final class ExitHandler {
        public void exit() {
            dismissHolder(CertificatesActivity.this);
        }
    }

    /** Goes through the back dispatcher, whose fallback finishes, not through onBackPressed below. */
    public static void dismissHolder(CertificatesActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void configTitleBar(KTitleBar titleBar) {
        titleBar.operationText("到期提醒", () -> {
            CommonUtils.startActivity(this, ExpireCertificateActivity.class);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initConfig(Bundle bundle) {
        // i / 2 maps picker i to its certificate's no-op: pickers 0 and 1 share NO_OPS[0], pickers
        // 2 and 3 share NO_OPS[1], and pickers 4 and 5 share NO_OPS[2].
        for (int i = 0; i < pickers.length; i++) {
            TimePickerView picker = new TimePickerBuilder(this, NO_OPS[i / 2])
                    .setTimeSelectChangeListener(dateListeners[i]).build();
            // The local copy is what the click lambda captures; it is also stored so that show can
            // preset the picker's date.
            pickers[i] = picker;
            _$_findCachedViewById(DATE_VIEWS[i]).setOnClickListener(v -> picker.show());
        }
        for (int i = 0; i < PHOTO_VIEWS.length; i++) {
            // The loop index is copied to a final local so each gallery callback keeps its own
            // slot.
            int index = i;
            _$_findCachedViewById(PHOTO_VIEWS[i]).setOnClickListener(v -> PictureSelectorHelper.INSTANCE.openGallery(this, 1, true,
                    picked -> {
                        // Only the first picked item is uploaded; an empty pick changes nothing.
                        if (!picked.isEmpty()) uploadPhoto(index, picked.get(0));
                        return Unit.INSTANCE;
                    }));
        }
        // All nine values are read at tap time; unset dates go as null and unset photos as null
        // entries of photos.
        _$_findCachedViewById(R.id.btn_commit).setOnClickListener(v -> CommonUtils.subscribe(CommonUtils.bindLifecycle(
                SellerApi.getInstance().updateCertificates(day(hygieneStart), day(hygieneEnd), photos[0],
                        day(licenseStart), day(licenseEnd), photos[1], day(restaurantStart), day(restaurantEnd), photos[2]),
                this), new CertificateSubmitCallback(this)));
    }

    @Override
    public void initContent(Bundle bundle) {
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadCertificates(), this),
                new LoggingHttpObserver<ExpireCertificateEntity>() {
                    @Override
                    public void onSuccess(ExpireCertificateEntity entity) {
                        // The array order fixes the index. For example, i = 1 is the business
                        // licence, so its dates go to labels 2 and 3 and its photo to slot 1.
                        ExpireCertificateEntity.Item[] items = {entity.getWeisheng(), entity.getYingye(), entity.getCanyin()};
                        for (int i = 0; i < items.length; i++) {
                            // A certificate the server leaves null keeps its hints, its empty
                            // photo slot and its unchanged dates.
                            if (items[i] == null) continue;
                            show(2 * i, items[i].getStart_date());
                            show(2 * i + 1, items[i].getDaoqi());
                            photos[i] = items[i].getPic();
                            CommonUtils.loadImage((ImageView) _$_findCachedViewById(PHOTO_VIEWS[i]), items[i].getPic_full());
                        }
                        // What the server holds is not an edit.
                        isChange = false;
                    }

                    @Override
                    public void onErrorReport(ApiException e) {
                        CommonUtils.showErrorToast(e.getErrorMessage());
                    }
                });
    }

    /** A stored day ("0000-00-00" when unset) goes through its listener, and its picker opens there. */
    private void show(int index, String text) {
        // Strict parsing rejects a month or day of 00, which is how the unset value ends in the
        // catch. A null text becomes the string "null" and fails the same way.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setLenient(false);
        try {
            Date date = format.parse(String.valueOf(text));
            // The stored date takes the same path as a change made on the picker.
            dateListeners[index].onTimeSelectChanged(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Presetting the picker makes it open on the stored day.
            pickers[index].setDate(calendar);
        } catch (ParseException unset) {
            // The label keeps its hint.
        }
    }

    private static String day(Date date) {
        // A new formatter is made on each call; null stays null.
        return date == null ? null : DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    /**
     * Stores the relative address in the slot for the commit and shows the full address in the
     * matching view. Only a successful upload marks the screen as changed.
     */
    private void uploadPhoto(int index, LocalMedia media) {
        PhotoUploader.upload(this, media, entity -> {
            photos[index] = entity.getImg();
            isChange = true;
            CommonUtils.loadImage((ImageView) _$_findCachedViewById(PHOTO_VIEWS[index]), entity.getFull_img());
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. Leaving for real goes through dismissHolder, which calls
        // the dispatcher instead of this override and so does not come back here.
        new ExitConfirmAction(this).invoke();
    }

    /**
     * Lazy view lookup by id, kept for the life of the screen.
     */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
