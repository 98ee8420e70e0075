// Stand-in for DialogV3 (com.kongzue.dialog): a dialog with one text input, shown as an android AlertDialog.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog extends BaseDialog {
    private CharSequence title;
    private CharSequence message;
    private CharSequence hintText;
    private CharSequence okButton = "确定";
    private OnInputDialogButtonClickListener onOkButtonClickListener;
    private InputInfo inputInfo;
    private EditText editText;

    protected InputDialog(AppCompatActivity context) {
        super(context);
    }

    public static InputDialog build(AppCompatActivity context) {
        return new InputDialog(context);
    }

    public InputDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public InputDialog setHintText(CharSequence hintText) {
        this.hintText = hintText;
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        this.inputInfo = inputInfo;
        return this;
    }

    public InputDialog setOkButton(CharSequence text, OnInputDialogButtonClickListener listener) {
        this.okButton = text;
        this.onOkButtonClickListener = listener;
        return this;
    }

    /**
     * DialogV3 draws its own input layout in a dialog fragment; this stub puts a bare EditText
     * into a platform AlertDialog instead.
     */
    @Override
    protected Dialog createDialog() {
        editText = new EditText(context);
        editText.setHint(hintText);
        if (inputInfo != null) {
            if (inputInfo.getMAX_LENGTH() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
            }
            editText.setSingleLine(!inputInfo.isMultipleLines());
        } else {
            editText.setSingleLine(true);
        }
        return new AlertDialog.Builder(context, themeRes())
                .setTitle(title).setMessage(message).setView(editText)
                .setPositiveButton(okButton, null).create();
    }

    @Override
    protected void onShown() {
        bindButton(DialogInterface.BUTTON_POSITIVE, (d, v) -> onOkButtonClickListener != null
                && onOkButtonClickListener.onClick(d, v, editText.getText().toString()));
    }
}
