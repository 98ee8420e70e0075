// Stand-in for DialogV3 (com.kongzue.dialog): a message dialog with ok/cancel buttons, shown as an android AlertDialog.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private CharSequence title;
    private CharSequence message;
    private CharSequence okButton = "确定";
    private CharSequence cancelButton;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    protected MessageDialog(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message, CharSequence okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message, CharSequence okButton, CharSequence cancelButton) {
        MessageDialog dialog = build(context).setTitle(title).setMessage(message);
        dialog.okButton = okButton;
        dialog.cancelButton = cancelButton;
        dialog.show();
        return dialog;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        this.okButton = text;
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(CharSequence text, OnDialogButtonClickListener listener) {
        this.cancelButton = text;
        this.onCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    /**
     * DialogV3 shows its dialogs in a dialog fragment of its own, with the library's styled
     * layout; this stub returns a platform AlertDialog instead, so it looks like a platform
     * dialog, not the library's.
     */
    @Override
    protected Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeRes())
                .setTitle(title).setMessage(message).setPositiveButton(okButton, null);
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        return builder.create();
    }

    /** The listeners are read at the click, so one set after show() (as callers do) is heard. */
    @Override
    protected void onShown() {
        bindButton(DialogInterface.BUTTON_POSITIVE, (d, v) -> onOkButtonClickListener != null && onOkButtonClickListener.onClick(d, v));
        bindButton(DialogInterface.BUTTON_NEGATIVE, (d, v) -> onCancelButtonClickListener != null && onCancelButtonClickListener.onClick(d, v));
    }
}
