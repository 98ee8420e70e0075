package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import app.annotation.ContentLayout;
import kotlin.Unit;
import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

/**
 * Edits one text row of the basic data. extra_edit_type picks the row (0 shop name, 1 address,
 * 2 contact name, 3 contact phone, 4 legal person), extra_edit_content is its current value, and
 * 保存 hands the text back as result_extra_content.
 */
@ContentLayout(R.layout.activity_basic_data_edit)
public final class BasicDataEditActivity extends BaseActivity {
    private static final String[] TITLES = {"店铺名称", "详细地址", "联系人", "联系电话", "法人"};

    @Override
    public void configTitleBar(KTitleBar titleBar) {
        titleBar.title(TITLES[getIntent().getIntExtra("extra_edit_type", 0)]);
        titleBar.operationText("保存", () -> {
            String content = ((EditText) findViewById(R.id.edit_text)).getText().toString().trim();
            setResult(RESULT_OK, new Intent().putExtra("result_extra_content", content));
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initConfig(Bundle savedInstanceState) {
        EditText edit = findViewById(R.id.edit_text);
        if (getIntent().getIntExtra("extra_edit_type", 0) == 3) {
            edit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        edit.setHint("请输入" + TITLES[getIntent().getIntExtra("extra_edit_type", 0)]);
        edit.setText(getIntent().getStringExtra("extra_edit_content"));
    }
}
