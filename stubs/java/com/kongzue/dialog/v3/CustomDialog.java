// Stand-in for DialogV3 (com.kongzue.dialog): a dialog showing a layout that the caller binds, as an android Dialog.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;

    protected CustomDialog(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        super(context);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * DialogV3 hosts this in a dialog fragment of its own; this stub binds the view and wraps it
     * in a platform Dialog.
     */
    @Override
    protected Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
        Dialog d = new Dialog(context, themeRes());
        d.setContentView(view);
        return d;
    }
}
