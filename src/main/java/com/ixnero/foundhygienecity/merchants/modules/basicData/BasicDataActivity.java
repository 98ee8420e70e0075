/*
 * Shows a merchant's basic profile and lets its rows be changed. getData loads seller info from
 * SellerApi into userInfo, fills every row's label and binds the click handlers. Results from
 * other screens return through onActivityResult, which updates a row's label, its userInfo field
 * and isChange, chosen by request code. Two MediaSelectorAdapter grids hold the server's pictures,
 * the remark box keeps an n/500 counter, and loadService switches the page among loading, empty,
 * error and content. initConfig must assign loadService before getData runs, because getData's
 * callbacks use it. showWorkTimeDialog builds a bottom dialog of wheels for picking a start and
 * end time.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerInfoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.annotation.ContentLayout;
import app.http.ApiException;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;
import app.http2.LoggingHttpObserver;
import app.util.CommonUtilsKt;
import app.util.DateUtils;
import common.util.CommonUtils;

import app.seller.api.SellerApi;
import app.cache.UserInfoKey;
import app.basicdata.edit.BackPressedAction;
import app.basicdata.edit.BasicDataEditClickHandler;
import app.basicdata.edit.BasicDataFarenClickHandler;
import app.basicdata.edit.BusinessStatusClickListener;
import app.basicdata.edit.ContactNameClickListener;
import app.basicdata.edit.SellerAddressClickListener;
import app.basicdata.edit.SellerNameClickListener;
import app.basicdata.edit.SellerTypeClickListener;
import app.basicdata.edit.JiedaoClickListener;
import app.basicdata.edit.WorkTimeClickHandler;

import unnamed.BasicDataClickHandler;
import unnamed.BasicDataFlagSetter;

/**
 * 基础信息
 */
@ContentLayout(R.layout.activity_basic_data)
public final class BasicDataActivity extends BaseActivity {

    /**
     * Set to true in onActivityResult when a returned result changes a row; requests 17 and 18 set
     * it whenever they succeed, without comparing values.
     */
    public boolean isChange;
    /**
     * Map from view id to View, filled lazily by getCachedView; it stays null until the first
     * lookup.
     */
    public HashMap viewCache;
    /**
     * Assigned in initConfig when the refresh layout is registered; every getData callback reads
     * it, so it must be set before the first load starts.
     */
    public LoadService<?> loadService;
    /**
     * Working copy of the profile: the cached login entity, or a blank LoginEntity when none is
     * cached, later overwritten by getData and by each result in onActivityResult.
     */
    public final LoginEntity userInfo;
    /**
     * Image selector shown in recycler_view; getData adds the entity's mentou pictures to it, and
     * onBackPressed asks it first.
     */
    public final MediaSelectorAdapter adapter;
    /**
     * Image selector shown in recycler_view_pic; getData adds the entity's dn pictures to it, and
     * the back press reaches it second, through BasicDataHost.
     */
    public final MediaSelectorAdapter picAdapter;
    /**
     * Start of the work-time range: today at 00:00 by default, replaced when getData parses a
     * start from the stored work time.
     */
    public Date startDate;
    /**
     * End of the work-time range: today at 23:59 by default, replaced only when the stored work
     * time has a second part that parses.
     */
    public Date endDate;

    /**
     * Runs before any view exists, so it prepares only non-view state: the profile copy, both
     * selectors and the default full-day range.
     */
    public BasicDataActivity() {
        // A missing cache entry falls back to an empty LoginEntity, so the later setters never run
        // on null.
        LoginEntity entity = UserInfoKey.instance.get();
        userInfo = entity == null
                ? new LoginEntity() : entity;
        adapter = new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE, 1);
        picAdapter = new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE, 3);
        // Only hour and minute are set, so seconds and milliseconds keep the moment of
        // construction; built at 14:05:37, startDate is 00:00:37 today.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startDate = startCalendar.getTime();
        // Same for the end: 23:59 today with the current seconds, which reads as 23 and 59 to
        // anything that looks only at hour and minute.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endDate = endCalendar.getTime();
    }

    /**
     * Static entry point that reloads the profile by calling getData on the given activity.
     */
    public static final void refreshData(BasicDataActivity activity) {
        activity.getData();
    }

    /**
     * Returns the activity's current end time; it changes after getData parses a work time.
     */
    public static final Date getEndDate(BasicDataActivity activity) {
        return activity.endDate;
    }

    /**
     * Returns loadService, which is null until initConfig has run.
     */
    public static final LoadService getLoadService(BasicDataActivity activity) {
        return activity.loadService;
    }

    /**
     * Returns the current start time, which is 00:00 today unless getData parsed another start.
     */
    public static final Date getStartDate(BasicDataActivity activity) {
        return activity.startDate;
    }

    /**
     * Passes a back press to the activity's OnBackPressedDispatcher instead of calling
     * onBackPressed directly.
     */
    public static final void dismissHolder(BasicDataActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Sets up the page once: it registers the refresh layout for load states, attaches both image
     * grids and the remark counter, and only then starts the first load.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initConfig(Bundle savedInstanceState) {
        // Wraps the SmartRefreshLayout so loadService can lay loading, empty and error screens
        // over it; the reload listener calls getData again, whichever callback screen was tapped.
        loadService = LoadUtils.getDefault()
                .register((SmartRefreshLayout) getCachedView(R.id.refresh_layout), new Callback.OnReloadListener() {
                    @Override
                    public final void onReload(Class<? extends Callback> callback) {
                        getData();
                    }
                });
        // Both grids use three columns; the repeat lookups come from viewCache, so each returns
        // the same RecyclerView.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerViewAgain = (RecyclerView) getCachedView(R.id.recycler_view);
        recyclerViewAgain.setAdapter(adapter);
        RecyclerView recyclerViewPic = (RecyclerView) getCachedView(R.id.recycler_view_pic);
        recyclerViewPic.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerViewPicAgain = (RecyclerView) getCachedView(R.id.recycler_view_pic);
        recyclerViewPicAgain.setAdapter(picAdapter);
        // Remark counter: on each text change the length is written before "/500"; the
        // TextWatcher's other two methods do nothing.
        AppCompatEditText editContent = (AppCompatEditText) getCachedView(R.id.edit_content);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable it) {
            }

            @Override
            public void beforeTextChanged(CharSequence it, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence it, int start, int before, int count) {
                TextView contentNum = (TextView) BasicDataActivity.this.getCachedView(R.id.tv_content_num);
                String length;
                if (it != null) {
                    length = String.valueOf(it.length());
                } else {
                    length = "0";
                }
                // stringPlus joins the two parts, so 42 characters show "42/500" and a null
                // sequence shows "0/500".
                contentNum.setText(Intrinsics.stringPlus(length, "/500"));
            }
        });
        // The load starts only after the registration above, because onSubscribed at once shows
        // LoadingCallback through loadService.
        getData();
    }

    /**
     * Applies a finished screen's result to one row; canceled results and results without an
     * Intent change nothing. Codes 17 and 18 read several extras, and the other codes read one
     * string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // ID-card result: the label shows the uploaded text, and userInfo takes the code and
            // the "zhengmian" and "beimian" extras; a missing extra becomes a null field.
            if (requestCode == 17) {
                isChange = true;
                TextView idcardCode = (TextView) getCachedView(R.id.tv_idcard_code);
                idcardCode.setText("已上传");
                ((TextView) getCachedView(R.id.tv_idcard_code)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                userInfo.setIdcard_code(data.getStringExtra("code"));
                userInfo.setIdcard_front(data.getStringExtra("zhengmian"));
                userInfo.setIdcard_back(data.getStringExtra("beimian"));
            } else if (requestCode == 18) {
                // Map result: the coordinates arrive as doubles and are stored as strings, so
                // 30.25 becomes "30.25". A missing extra defaults to 0.0 and is stored as "0.0",
                // which getData later treats as no location. The returned address also replaces
                // the seller address row.
                isChange = true;
                TextView sellerDitu = (TextView) getCachedView(R.id.tv_seller_ditu);
                sellerDitu.setText("已选");
                ((TextView) getCachedView(R.id.tv_seller_ditu)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                userInfo.setLatitude(String.valueOf(data.getDoubleExtra("latitude", 0.0D)));
                userInfo.setLongitude(String.valueOf(data.getDoubleExtra("longitude", 0.0D)));
                String address = data.getStringExtra("address");
                TextView sellerAddress = (TextView) getCachedView(R.id.tv_seller_address);
                sellerAddress.setText(address);
                ((TextView) getCachedView(R.id.tv_seller_address)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                userInfo.setSeller_address(address);
            } else {
                // Every remaining code shares this one extra; a null or empty value returns early,
                // leaving the screen and isChange as they are.
                String value = data.getStringExtra("result_extra_content");
                if (value == null || value.length() == 0) {
                    return;
                }

                TextView textView;
                switch (requestCode) {
                    // Each case compares the shown text with the value. Only if they differ does
                    // it set isChange, show the value in colorTextValue and store it in userInfo;
                    // an equal value changes nothing. 11 is seller_address, 12 seller_name, 13
                    // contact_name, 14 contact_tel, 15 work_time and 16 faren.
                    case 11:
                        textView = (TextView) getCachedView(R.id.tv_seller_address);
                        if (!Intrinsics.areEqual(textView.getText(), value)) {
                            isChange = true;
                            textView = (TextView) getCachedView(R.id.tv_seller_address);
                            textView.setText(value);
                            ((TextView) getCachedView(R.id.tv_seller_address)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                            userInfo.setSeller_address(value);
                        }
                        break;
                    case 12:
                        textView = (TextView) getCachedView(R.id.tv_seller_name);
                        if (!Intrinsics.areEqual(textView.getText(), value)) {
                            isChange = true;
                            textView = (TextView) getCachedView(R.id.tv_seller_name);
                            textView.setText(value);
                            ((TextView) getCachedView(R.id.tv_seller_name)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                            userInfo.setSeller_name(value);
                        }
                        break;
                    case 13:
                        textView = (TextView) getCachedView(R.id.tv_contact_name);
                        if (!Intrinsics.areEqual(textView.getText(), value)) {
                            isChange = true;
                            textView = (TextView) getCachedView(R.id.tv_contact_name);
                            textView.setText(value);
                            ((TextView) getCachedView(R.id.tv_contact_name)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                            userInfo.setContact_name(value);
                        }
                        break;
                    case 14:
                        textView = (TextView) getCachedView(R.id.tv_contact_tel);
                        if (!Intrinsics.areEqual(textView.getText(), value)) {
                            isChange = true;
                            textView = (TextView) getCachedView(R.id.tv_contact_tel);
                            textView.setText(value);
                            ((TextView) getCachedView(R.id.tv_contact_tel)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                            userInfo.setContact_tel(value);
                        }
                        break;
                    // Only the work_time text changes here; startDate and endDate keep their
                    // values until getData parses the string again.
                    case 15:
                        textView = (TextView) getCachedView(R.id.tv_work_time);
                        if (!Intrinsics.areEqual(textView.getText(), value)) {
                            isChange = true;
                            textView = (TextView) getCachedView(R.id.tv_work_time);
                            textView.setText(value);
                            ((TextView) getCachedView(R.id.tv_work_time)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                            userInfo.setWork_time(value);
                        }
                        break;
                    case 16:
                        textView = (TextView) getCachedView(R.id.tv_faren);
                        if (!Intrinsics.areEqual(textView.getText(), value)) {
                            isChange = true;
                            textView = (TextView) getCachedView(R.id.tv_faren);
                            textView.setText(value);
                            ((TextView) getCachedView(R.id.tv_faren)).setTextColor(CommonUtilsKt.resColor(this, R.color.colorTextValue));
                            userInfo.setFaren(value);
                        }
                        break;
                    default:
                        isChange = false;
                }
            }
        }

    }

    /**
     * super.onBackPressed is not called here; the press is handed to adapter.startAction with a
     * new BasicDataHost.
     */
    @Override
    public void onBackPressed() {
        adapter.startAction(new BasicDataHost());
    }

    /** The first selector's go-ahead: the second one is asked next, then BackPressedAction (its host). */
    public final class BasicDataHost extends Lambda<Unit> implements Function0<Unit> {
        /**
         * The enclosing activity, public so that code given this host can reach it.
         */
        public final BasicDataActivity activity = BasicDataActivity.this;

        /**
         * Arity 0 matches Function0, since invoke takes no arguments.
         */
        BasicDataHost() {
            super(0);
        }

        /**
         * Wraps this host in a BackPressedAction and hands it to picAdapter.startAction, then
         * returns Unit.
         */
        @Override
        public Unit invoke() {
            BasicDataActivity.this.picAdapter.startAction(new BackPressedAction(this));
            return Unit.INSTANCE;
        }
    }

    /**
     * Fetches seller info with loadSellerInfo(1), bound to this activity's lifecycle. Subscribing
     * shows the loading screen; errors show the empty, network-error or generic error screen;
     * success copies the entity into userInfo, redraws every row, rebinds handlers and pictures,
     * then shows the content.
     */
    public final void getData() {
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadSellerInfo(1), this), new LoggingHttpObserver(null, 1) {
            @Override
            public void onErrorReport(ApiException e) {
                // EMPTY and ERROR_NETWORK each get their own screen; every other error type shows
                // ErrorCallback carrying the exception message.
                switch (e.type) {
                    case EMPTY:
                        loadService.getLoadLayout()
                                .showCallback(EmptyCallback.class);
                        break;
                    case ERROR_NETWORK:
                        loadService.getLoadLayout()
                                .showCallback(NetworkErrorCallback.class);
                        break;
                    default:
                        String message = e.getMessage();
                        loadService.getLoadLayout()
                                .showCallback(ErrorCallback.class, message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                SellerInfoEntity entity = (SellerInfoEntity) result;
                if (entity != null) {
                    // The server values replace these userInfo fields, including any value changed
                    // earlier through onActivityResult.
                    userInfo.setSeller_address(entity.getSeller_address());
                    userInfo.setSeller_name(entity.getSeller_name());
                    userInfo.setType_id(entity.getType_id());
                    userInfo.setType_name(entity.getType_name());
                    userInfo.setContact_name(entity.getContact_name());
                    userInfo.setContact_tel(entity.getContact_tel());
                    userInfo.setWork_time(entity.getWork_time());
                    userInfo.setFaren(entity.getFaren());
                    userInfo.setIdcard_code(entity.getIdcard_code());
                    userInfo.setIdcard_front(entity.getIdcard_front());
                    userInfo.setIdcard_back(entity.getIdcard_back());
                    userInfo.setLongitude(entity.getLongitude());
                    userInfo.setLatitude(entity.getLatitude());
                    userInfo.setBusiness_status(entity.getBusiness_status());
                    userInfo.setJd_id(entity.getJd_id());
                    userInfo.setJd_name(entity.getJd_name());
                    userInfo.setRemark(entity.getRemark());

                    // Work time is stored as "HH:mm - HH:mm" (older records "HH:mm-HH:mm")
                    String workTime = userInfo.getWork_time();
                    // For example, "08:30 - 18:00" splits into ["08:30", "18:00"] once trimmed. A
                    // value with no '-' yields one piece and sets only the start.
                    List<String> times = null;
                    // A null work time skips parsing, so the current range stays as it is.
                    if (workTime != null) {
                        times = StringsKt.split(workTime, new char[]{'-'}, false, 0);
                    }

                    if (times != null && !times.isEmpty()) {
                        // Each part is trimmed and parsed as HH:mm; a null parse result leaves
                        // that date as it was, which is the full-day default on the first load.
                        Date start = DateUtils.parseDate(times.get(0).trim(), new SimpleDateFormat("HH:mm", Locale.getDefault()));
                        if (start != null) {
                            startDate = start;
                        }

                        // Only a second part sets the end; further parts are ignored, so
                        // "08:00-12:00-18:00" gives 08:00 to 12:00.
                        if (times.size() > 1) {
                            Date end = DateUtils.parseDate(times.get(1).trim(), new SimpleDateFormat("HH:mm", Locale.getDefault()));
                            if (end != null) {
                                endDate = end;
                            }
                        }
                    }

                    // Alias of the outer activity, handed to every click handler built below.
                    BasicDataActivity activity = BasicDataActivity.this;
                    // The map button is looked up first, so the map label's colour can be resolved
                    // through this button's view.
                    LinearLayout btnSellerDitu = (LinearLayout) getCachedView(R.id.btn_seller_ditu);
                    String latitude = userInfo.getLatitude();
                    BigDecimal latitudeValue;
                    int latitudeInt;
                    // A null or unconvertible latitude counts as 0; intValue drops the fraction
                    // toward zero, so "0.9" gives 0 and "-12.5" gives -12.
                    if (latitude != null && (latitudeValue = CommonUtilsKt.toBigDecimalOrNull(latitude)) != null) {
                        latitudeInt = latitudeValue.intValue();
                    } else {
                        latitudeInt = 0;
                    }

                    // The location counts as chosen only when both coordinates have a non-zero integer part
                    boolean located = false;
                    // The longitude is read only when the latitude's integer part is non-zero.
                    if (latitudeInt != 0) {
                        String longitude = userInfo.getLongitude();
                        BigDecimal longitudeValue;
                        int longitudeInt;
                        if (longitude != null && (longitudeValue = CommonUtilsKt.toBigDecimalOrNull(longitude)) != null) {
                            longitudeInt = longitudeValue.intValue();
                        } else {
                            longitudeInt = 0;
                        }
                        if (longitudeInt != 0) {
                            located = true;
                        }
                    }

                    TextView sellerDitu;
                    // The label text and its colour, light or value, both come from the located
                    // result.
                    if (located) {
                        sellerDitu = (TextView) getCachedView(R.id.tv_seller_ditu);
                        sellerDitu.setText("已选");
                        ((TextView) getCachedView(R.id.tv_seller_ditu)).setTextColor(CommonUtilsKt.resColorFromView(btnSellerDitu, R.color.colorTextValue));
                    } else {
                        sellerDitu = (TextView) getCachedView(R.id.tv_seller_ditu);
                        sellerDitu.setText("未选");
                        ((TextView) getCachedView(R.id.tv_seller_ditu)).setTextColor(CommonUtilsKt.resColorFromView(btnSellerDitu, R.color.colorTextLight));
                    }

                    // Every row below follows one pattern: set the label from userInfo, or show a
                    // placeholder in colorTextLight when the value is null or empty. Set values
                    // use colorTextValue.
                    CommonUtilsKt.doOnClickFilterDouble(btnSellerDitu, new BasicDataClickHandler(0, activity));
                    // The map row, bound just above, uses BasicDataClickHandler with 0; the same
                    // class takes 1 for the ID-card row and 2 for the commit button. The address
                    // row has its own placeholder text instead of the generic unset label.
                    TextView sellerAddress = (TextView) getCachedView(R.id.tv_seller_address);
                    String text = userInfo.getSeller_address();
                    if (text == null || text.length() == 0) {
                        sellerAddress.setText("详细的位置描述");
                        sellerAddress.setTextColor(CommonUtilsKt.resColorFromView(sellerAddress, R.color.colorTextLight));
                    } else {
                        sellerAddress.setText(userInfo.getSeller_address());
                        sellerAddress.setTextColor(CommonUtilsKt.resColorFromView(sellerAddress, R.color.colorTextValue));
                    }

                    // Each successful load builds a new handler object for each bound row.
                    LinearLayout button = (LinearLayout) getCachedView(R.id.btn_seller_address);
                    CommonUtilsKt.doOnClickFilterDouble(button, new SellerAddressClickListener(activity));
                    // The jd row shows jd_name; jd_id, copied above, is kept only in userInfo,
                    // just as type_id is for the type row below.
                    TextView sellerJd = (TextView) getCachedView(R.id.tv_seller_jd);
                    text = userInfo.getJd_name();
                    if (text == null || text.length() == 0) {
                        sellerJd.setText("未设置");
                        sellerJd.setTextColor(CommonUtilsKt.resColorFromView(sellerJd, R.color.colorTextLight));
                    } else {
                        sellerJd.setText(userInfo.getJd_name());
                        sellerJd.setTextColor(CommonUtilsKt.resColorFromView(sellerJd, R.color.colorTextValue));
                    }

                    button = (LinearLayout) getCachedView(R.id.btn_seller_jd);
                    CommonUtilsKt.doOnClickFilterDouble(button, new JiedaoClickListener(activity));
                    TextView sellerName = (TextView) getCachedView(R.id.tv_seller_name);
                    text = userInfo.getSeller_name();
                    if (text == null || text.length() == 0) {
                        sellerName.setText("未设置");
                        sellerName.setTextColor(CommonUtilsKt.resColorFromView(sellerName, R.color.colorTextLight));
                    } else {
                        sellerName.setText(userInfo.getSeller_name());
                        sellerName.setTextColor(CommonUtilsKt.resColorFromView(sellerName, R.color.colorTextValue));
                    }

                    button = (LinearLayout) getCachedView(R.id.btn_seller_name);
                    CommonUtilsKt.doOnClickFilterDouble(button, new SellerNameClickListener(activity));
                    TextView typeName = (TextView) getCachedView(R.id.tv_type_name);
                    text = userInfo.getType_name();
                    if (text == null || text.length() == 0) {
                        typeName.setText("未设置");
                        typeName.setTextColor(CommonUtilsKt.resColorFromView(typeName, R.color.colorTextLight));
                    } else {
                        typeName.setText(userInfo.getType_name());
                        typeName.setTextColor(CommonUtilsKt.resColorFromView(typeName, R.color.colorTextValue));
                    }

                    button = (LinearLayout) getCachedView(R.id.btn_type_name);
                    // SellerTypeClickListener gets the label view along with the activity, as the
                    // work-time and business-status handlers do.
                    CommonUtilsKt.doOnClickFilterDouble(button, new SellerTypeClickListener(typeName, activity));
                    TextView contactName = (TextView) getCachedView(R.id.tv_contact_name);
                    text = userInfo.getContact_name();
                    if (text == null || text.length() == 0) {
                        contactName.setText("未设置");
                        contactName.setTextColor(CommonUtilsKt.resColorFromView(contactName, R.color.colorTextLight));
                    } else {
                        contactName.setText(userInfo.getContact_name());
                        contactName.setTextColor(CommonUtilsKt.resColorFromView(contactName, R.color.colorTextValue));
                    }

                    button = (LinearLayout) getCachedView(R.id.btn_contact_name);
                    CommonUtilsKt.doOnClickFilterDouble(button, new ContactNameClickListener(activity));
                    TextView contactTel = (TextView) getCachedView(R.id.tv_contact_tel);
                    text = userInfo.getContact_tel();
                    if (text == null || text.length() == 0) {
                        contactTel.setText("未设置");
                        contactTel.setTextColor(CommonUtilsKt.resColorFromView(contactTel, R.color.colorTextLight));
                    } else {
                        contactTel.setText(userInfo.getContact_tel());
                        contactTel.setTextColor(CommonUtilsKt.resColorFromView(contactTel, R.color.colorTextValue));
                    }

                    // The contact_tel row is bound to BasicDataEditClickHandler with only the
                    // activity.
                    button = (LinearLayout) getCachedView(R.id.btn_contact_tel);
                    CommonUtilsKt.doOnClickFilterDouble(button, new BasicDataEditClickHandler(activity));
                    // The stored string is shown as it is, not rebuilt from the parsed startDate
                    // and endDate.
                    TextView workTimeView = (TextView) getCachedView(R.id.tv_work_time);
                    text = userInfo.getWork_time();
                    if (text == null || text.length() == 0) {
                        workTimeView.setText("未设置");
                        workTimeView.setTextColor(CommonUtilsKt.resColorFromView(workTimeView, R.color.colorTextLight));
                    } else {
                        workTimeView.setText(userInfo.getWork_time());
                        workTimeView.setTextColor(CommonUtilsKt.resColorFromView(workTimeView, R.color.colorTextValue));
                    }

                    button = (LinearLayout) getCachedView(R.id.btn_work_time);
                    // WorkTimeClickHandler gets the label view too.
                    CommonUtilsKt.doOnClickFilterDouble(button, new WorkTimeClickHandler(workTimeView, activity));
                    TextView faren = (TextView) getCachedView(R.id.tv_faren);
                    text = userInfo.getFaren();
                    if (text == null || text.length() == 0) {
                        faren.setText("未设置");
                        faren.setTextColor(CommonUtilsKt.resColorFromView(faren, R.color.colorTextLight));
                    } else {
                        faren.setText(userInfo.getFaren());
                        faren.setTextColor(CommonUtilsKt.resColorFromView(faren, R.color.colorTextValue));
                    }

                    button = (LinearLayout) getCachedView(R.id.btn_faren);
                    CommonUtilsKt.doOnClickFilterDouble(button, new BasicDataFarenClickHandler(activity));
                    // ID-card row: a click handler (BasicDataClickHandler with 1) is bound only
                    // while no code is stored. Once a code exists, the label shows the uploaded
                    // text and the listener is cleared, so taps on the row do nothing.
                    TextView idcardCode = (TextView) getCachedView(R.id.tv_idcard_code);
                    text = userInfo.getIdcard_code();
                    if (text == null || text.length() == 0) {
                        idcardCode.setText("未上传");
                        idcardCode.setTextColor(CommonUtilsKt.resColorFromView(idcardCode, R.color.colorTextLight));
                        button = (LinearLayout) getCachedView(R.id.btn_idcard_code);
                        CommonUtilsKt.doOnClickFilterDouble(button, new BasicDataClickHandler(1, activity));
                    } else {
                        idcardCode.setText("已上传");
                        idcardCode.setTextColor(CommonUtilsKt.resColorFromView(idcardCode, R.color.colorTextValue));
                        ((LinearLayout) getCachedView(R.id.btn_idcard_code)).setOnClickListener(null);
                    }

                    // Business status is a code string: "0", "1" and "2" map to three fixed
                    // labels, and any other non-empty code maps to a fallback label, all in
                    // colorTextValue. A null or empty code shows the unset placeholder; for
                    // example, "2" shows the third label.
                    TextView businessStatus = (TextView) getCachedView(R.id.tv_busines_status);
                    text = userInfo.getBusiness_status();
                    if (text == null || text.length() == 0) {
                        businessStatus.setText("未设置");
                        businessStatus.setTextColor(CommonUtilsKt.resColorFromView(businessStatus, R.color.colorTextLight));
                    } else {
                        String status = userInfo.getBusiness_status();
                        String statusName;
                        if (status != null) {
                            switch (status) {
                                case "0":
                                    statusName = "开业";
                                    break;
                                case "1":
                                    statusName = "歇业";
                                    break;
                                case "2":
                                    statusName = "整改";
                                    break;
                                default:
                                    statusName = "未知";
                                    break;
                            }
                        } else {
                            statusName = "未知";
                        }

                        businessStatus.setText(statusName);
                        businessStatus.setTextColor(CommonUtilsKt.resColorFromView(businessStatus, R.color.colorTextValue));
                    }

                    // The status handler is bound for every status value, with the label view
                    // passed in.
                    LinearLayout btnBusinessStatus = (LinearLayout) getCachedView(R.id.btn_busines_status);
                    CommonUtilsKt.doOnClickFilterDouble(btnBusinessStatus, new BusinessStatusClickListener(businessStatus, activity));
                    // Server pictures are added to adapter as items built from pic_url2_full, the
                    // image directory MIME type and pic_url2; a null list adds nothing.
                    Iterable mentou = entity.getMentou();
                    if (mentou != null) {
                        for (SellerInfoEntity.Mentou it : (Iterable<SellerInfoEntity.Mentou>) mentou) {
                            adapter.addData(new MediaSelectorAdapter.MediaSelectorItem(it.getPic_url2_full(), "vnd.android.cursor.dir/image", it.getPic_url2()));
                        }
                    }

                    // dn pictures go to picAdapter in the same way.
                    Iterable dn = entity.getDn();
                    if (dn != null) {
                        for (SellerInfoEntity.Mentou it : (Iterable<SellerInfoEntity.Mentou>) dn) {
                            picAdapter.addData(new MediaSelectorAdapter.MediaSelectorItem(it.getPic_url2_full(), "vnd.android.cursor.dir/image", it.getPic_url2()));
                        }
                    }

                    // Change listeners are attached only after the pictures are added, so on the
                    // first load those additions happen before any listener exists; the two
                    // setters differ only by the argument 0 or 1.
                    adapter.setDataChangeListener(new BasicDataFlagSetter(0, activity));
                    picAdapter.setDataChangeListener(new BasicDataFlagSetter(1, activity));
                    ((AppCompatEditText) getCachedView(R.id.edit_content)).setText(userInfo.getRemark());
                    // The remark set just above fires the TextWatcher and refreshes the counter; a
                    // null remark leaves the box empty, at "0/500". The commit button then gets
                    // BasicDataClickHandler with 2.
                    Button btnCommit = (Button) getCachedView(R.id.btn_commit);
                    CommonUtilsKt.doOnClickFilterDouble(btnCommit, new BasicDataClickHandler(2, activity));
                    // Shown last, after every row and grid has been filled.
                    loadService.showSuccess();
                } else {
                    // A null entity is reported as an EMPTY ApiException, so the page shows
                    // EmptyCallback instead of staying on the loading screen.
                    onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
                }
            }

            // Runs on subscribe, before any result, so the loading screen covers the page while
            // the request is in flight.
            @Override
            public void onSubscribed(Disposable d) {
                loadService.getLoadLayout()
                        .showCallback(LoadingCallback.class);
            }
        });
    }

    /**
     * Instance shortcut that uses this activity as the dialog's host.
     */
    public final void showWorkTimeDialog(Date startTime, Date endTime, Function2<? super Date, ? super Date, Unit> listener) {
        showWorkTimeDialog(this, startTime, endTime, listener);
    }

    /**
     * Builds and shows a bottom dialog with start and end hour and minute wheels, preset from
     * startTime and endTime. Submit passes the picked times to listener and closes the dialog;
     * cancel only closes it. Each label list is built once and shared by the start and end wheels.
     */
    public static void showWorkTimeDialog(Activity activity, Date startTime, Date endTime, Function2<? super Date, ? super Date, Unit> listener) {
        ArrayList<String> hourData = new ArrayList<>();
        int minute = 0;

        // The index equals the value: hourData has 24 entries for 0 to 23 and minData has 60 for 0
        // to 59, each number followed by a unit character.
        for (int hour = 0; hour <= 23; hour++) {
            hourData.add(hour + "时");
        }

        ArrayList<String> minData = new ArrayList<>();

        for (; minute <= 59; minute++) {
            minData.add(minute + "分");
        }

        // The window is placed at the bottom before the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.BottomDialogStyle).create();
        WindowManager.LayoutParams params = null;
        View view = View.inflate(activity, R.layout.dialog_work_time, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        // show comes before setContentView because AlertDialog installs its own layout when it is
        // first created during show, which would replace a view set earlier.
        dialog.show();
        if (window != null) {
            window.setContentView(view);
        }

        // The edits below change the returned params object and take effect together when
        // setAttributes is called; each step is skipped when the window is null.
        if (window != null) {
            params = window.getAttributes();
        }

        if (params != null) {
            // Full width and a height that fits the content; the soft keyboard is then asked to
            // stay visible.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        if (params != null) {
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        }

        if (params != null) {
            // Assigning FLAG_DIM_BEHIND replaces every other window flag. dimAmount sets the
            // dim at half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }

        if (params != null) {
            params.dimAmount = 0.5F;
        }

        if (window != null) {
            window.setAttributes(params);
        }

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Cancel closes through DismissDialogListener; submit reads the wheels through
        // SubmitTimeListener, which keeps the inflated view for that.
        CommonUtilsKt.doOnClickFilterDouble(btnCancel, new DismissDialogListener(dialog));
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        CommonUtilsKt.doOnClickFilterDouble(btnSubmit, new SubmitTimeListener(view, listener, dialog));
        WheelView wheelView = (WheelView) view.findViewById(R.id.start_hour);
        // The start and end wheels get separate adapter objects over the same two lists.
        wheelView.setAdapter(new StartHourAdapter(hourData));
        wheelView = (WheelView) view.findViewById(R.id.start_min);
        wheelView.setAdapter(new StartMinuteAdapter(minData));
        wheelView = (WheelView) view.findViewById(R.id.end_hour);
        wheelView.setAdapter(new EndHourAdapter(hourData));
        wheelView = (WheelView) view.findViewById(R.id.end_min);
        wheelView.setAdapter(new EndMinuteAdapter(minData));
        Calendar calendar;
        // HOUR_OF_DAY and MINUTE line up with wheel indexes
        // because the lists start at 0. A null time leaves that pair of wheels at its first item.
        if (startTime != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(startTime);
            wheelView = (WheelView) view.findViewById(R.id.start_hour);
            wheelView.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            wheelView = (WheelView) view.findViewById(R.id.start_min);
            wheelView.setCurrentItem(calendar.get(Calendar.MINUTE));
        }

        if (endTime != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(endTime);
            wheelView = (WheelView) view.findViewById(R.id.end_hour);
            wheelView.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            wheelView = (WheelView) view.findViewById(R.id.end_min);
            wheelView.setCurrentItem(calendar.get(Calendar.MINUTE));
        }

    }

    /**
     * Caches findViewById results by id. An id that is not found is stored as null, so it is
     * searched again on the next call; a view that is found is served from the map from then on.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
