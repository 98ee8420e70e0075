// Stand-in for DialogV3 (com.kongzue.dialog): a menu of texts at the bottom of the screen, as an android Dialog.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.List;

public class BottomMenu extends BaseDialog {
    private final String title;
    private final List<String> menuTextList;
    private final OnMenuItemClickListener onMenuItemClickListener;

    protected BottomMenu(AppCompatActivity context, String title, List<String> menuTextList, OnMenuItemClickListener listener) {
        super(context);
        this.title = title;
        this.menuTextList = menuTextList;
        this.onMenuItemClickListener = listener;
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuTexts, OnMenuItemClickListener listener) {
        return show(context, null, Arrays.asList(menuTexts), listener);
    }

    public static BottomMenu show(AppCompatActivity context, String title, String[] menuTexts, OnMenuItemClickListener listener) {
        return show(context, title, Arrays.asList(menuTexts), listener);
    }

    public static BottomMenu show(AppCompatActivity context, String title, List<String> menuTextList, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, title, menuTextList, listener);
        menu.show();
        return menu;
    }

    @Override
    protected Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The background stays white whatever DialogSettings.theme holds, unlike the library,
        // whose bottom menu turns dark under the DARK theme.
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = row(title);
            titleView.setTextColor(Color.GRAY);
            root.addView(titleView);
        }
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menuTextList.size(); i++) {
            final int index = i;
            final String text = menuTextList.get(i);
            TextView item = row(text);
            item.setOnClickListener(v -> {
                doDismiss();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onClick(text, index);
                }
            });
            items.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView cancel = row("取消");
        cancel.setOnClickListener(v -> doDismiss());
        root.addView(cancel);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView row(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
