/*
 * Turns a one-argument Kotlin function into the two click actions of the news publish screen,
 * chosen by index. Index 0 asks the owning activity to show the type menu. Index 1 gathers the
 * selected type id, the title and the content and hands them to the activity's publish method. The
 * owner is cast to NewsPublishEditActivity on every call, so it must be that activity.
 */
package com.ixnero.foundhygienecity.merchants.modules.news;

import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixnero.foundhygienecity.merchants.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Click handler: index 0 opens the type menu, index 1 publishes
public final class ClickListener
extends Lambda
implements Function1 {
    public final int index;
    public final Object owner;

    public ClickListener(int index, Object owner) {
        // Arity 1 matches the single view argument that invoke receives.
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object view) {
        switch (index) {
            case 0:{
                ((NewsPublishEditActivity)owner).showTypes();
                return Unit.INSTANCE;
            }
            case 1:{
                NewsPublishEditActivity activity = (NewsPublishEditActivity)owner;
                // This may still be null if no type was picked; publish handles that case by
                // reloading the types.
                String string = activity.selectedTypeId;
                EditText editText = (EditText) activity.findView(R.id.edit_title);
                String title = editText.getText().toString();
                AppCompatEditText content = (AppCompatEditText) ((NewsPublishEditActivity)owner).findView(R.id.edit_content);
                // The content is read again from the same cached view and turned into a String
                // with valueOf.
                activity.publish(string, title, String.valueOf(content.getText()));
                return Unit.INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
