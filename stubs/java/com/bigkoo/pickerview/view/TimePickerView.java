// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date/time picker of WheelViews in a bottom dialog with 取消 and 确定.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String titleText;
    private final Calendar selected = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener, OnTimeSelectChangeListener timeSelectChangeListener,
                          boolean[] type, Calendar date, Calendar startDate, Calendar endDate, String titleText) {
        this.context = context;
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        this.type = type;
        this.startDate = startDate != null ? startDate : dateOf(1900, 0, 1, 0, 0, 0);
        this.endDate = endDate != null ? endDate : dateOf(2100, 11, 31, 23, 59, 59);
        this.titleText = titleText;
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        clampToRange();
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    public void show() {
        if (dialog == null) {
            // This stub always uses a Dialog, whereas the library's picker by default attaches its
            // view to the activity's decor view and uses a Dialog only when set up as one.
            dialog = createDialog();
        }
        updateWheels();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Turns the wheels to this date (kept within the range). */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        clampToRange();
        updateWheels();
    }

    /** What the 确定 button does before closing: hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        if (timeSelectListener != null) {
            // The view passed is always null here; the library passes the view given to
            // show(View), which this stub does not have.
            timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }

    /** Picks a date as a user does: the wheels turn to it (the change listener hears it), then 确定 is pressed. */
    public void select(Date date) {
        // select has no counterpart in the library's TimePickerView; it lets a test pick a date
        // and press 确定 without turning the wheels.
        selected.setTime(date);
        clampToRange();
        updateWheels();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
        returnData();
        dismiss();
    }

    private void clampToRange() {
        if (selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        } else if (selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    /** Smallest and largest value of wheel i; the day wheel follows the month shown. */
    private int min(int i) {
        if (i == 0) {
            return startDate.get(Calendar.YEAR);
        }
        return i == 1 ? 1 : i == 2 ? 1 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0:
                return endDate.get(Calendar.YEAR);
            case 1:
                return 12;
            case 2:
                return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int value(int i) {
        return selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private void onWheelTurned(int i, int index) {
        int newValue = min(i) + index - (i == 1 ? 1 : 0);
        if (i == 0 || i == 1) {
            // Keeps the day within the new month, as 31 March turned to February gives its last day.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[i], newValue);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[i], newValue);
        }
        clampToRange();
        updateWheels();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    private void updateWheels() {
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setAdapter(new RangeAdapter(min(i), max(i)));
                wheels[i].setCurrentItem(value(i) - min(i));
            }
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(titleText == null ? "" : titleText);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定");
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            if (type != null && i < type.length && type[i]) {
                final int wheel = i;
                wheels[i] = new WheelView(context);
                wheels[i].setLabel(LABELS[i]);
                wheels[i].setOnItemSelectedListener(index -> onWheelTurned(wheel, index));
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        root.addView(row);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static final class RangeAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        RangeAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer o) {
            return o - min;
        }
    }
}
