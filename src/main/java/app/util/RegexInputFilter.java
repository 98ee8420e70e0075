/*
 * Filters text typed into an input field with two regular expressions. A new piece of text is kept
 * only when regex finds a match in it and excludeRegex finds none. Otherwise the replacement
 * string is shown as a toast and the text is dropped.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RegexInputFilter implements InputFilter {
    public final String regex;
    public final String excludeRegex;
    public final String replacement;

    public RegexInputFilter(String regex, String excludeRegex, String replacement) {
        this.regex = regex;
        this.excludeRegex = excludeRegex;
        this.replacement = replacement;
    }

    // Returns null to keep the typed text, or "" to drop it
    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        Intrinsics.checkExpressionValueIsNotNull(charSequence, "charSequence");
        String result = null;
        // Empty input, such as a deletion sends, skips both checks and is kept.
        if (charSequence.length() > 0) {
            String content = charSequence.toString();
            String regex = this.regex;
            if (content == null) {
                Intrinsics.throwNpe("content");
                throw null;
            }
            if (regex == null) {
                Intrinsics.throwNpe("regex");
                throw null;
            }
            // find looks for a match anywhere in the text, not across all of it: with regex [0-9]
            // and excludeRegex [a-z], "5" is kept, while "5a" and "a" are dropped with the toast.
            if (Pattern.compile(regex).matcher(content).find()) {
                String text = charSequence.toString();
                String excludeRegex = this.excludeRegex;
                if (excludeRegex == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (text == null) {
                    Intrinsics.throwNpe("content");
                    throw null;
                }
                if (!Pattern.compile(excludeRegex).matcher(text).find()) {
                    return result;
                }
            }
            CommonUtils.showToast(this.replacement);
            result = "";
        }
        return result;
    }
}
