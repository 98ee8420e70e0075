// Stand-in for DialogV3 (com.kongzue.dialog): the base of the dialogs, each shown as an android Dialog.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

import java.util.ArrayDeque;

public abstract class BaseDialog {
    private static final ArrayDeque<BaseDialog> waiting = new ArrayDeque<>();
    private static BaseDialog showing;

    protected final AppCompatActivity context;
    protected boolean cancelable = true;
    protected Dialog dialog;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** Builds the android dialog; called on the UI thread when the dialog opens. */
    protected abstract Dialog createDialog();

    /** Called right after the android dialog is shown (its buttons exist then). */
    protected void onShown() {
    }

    /** Shows the dialog on the activity's UI thread; with modalDialog it waits for the open one to close. */
    public void show() {
        context.runOnUiThread(() -> {
            if (DialogSettings.modalDialog && showing != null && showing.isShowing()) {
                waiting.add(this);
            } else {
                open();
            }
        });
    }

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            waiting.remove(this);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing() && !context.isDestroyed();
    }

    /** The android dialog on screen, or null before it opens. */
    public Dialog getDialog() {
        return dialog;
    }

    private void open() {
        if (context.isFinishing() || context.isDestroyed()) {
            showNext();
            return;
        }
        dialog = createDialog();
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (showing == this) {
                showing = null;
            }
            showNext();
        });
        showing = this;
        dialog.show();
        onShown();
    }

    private static void showNext() {
        BaseDialog next = waiting.poll();
        if (next != null) {
            next.open();
        }
    }

    static void reset() {
        waiting.clear();
        showing = null;
    }

    protected int themeRes() {
        return DialogSettings.theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }

    /** Makes an alert button call the listener, then dismiss unless the listener returned true. */
    protected void bindButton(int which, OnDialogButtonClickListener listener) {
        View button = ((AlertDialog) dialog).getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener == null || !listener.onClick(this, v)) {
                    doDismiss();
                }
            });
        }
    }
}
