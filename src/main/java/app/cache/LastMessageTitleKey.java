/*
 * Exposes one shared String-typed MmkvValue instance, built from "lastMessageTitle" and null.
 */
package app.cache;

import app.util.MmkvValue;

public final class LastMessageTitleKey extends MmkvValue<String> {
    public static final LastMessageTitleKey instance=new LastMessageTitleKey();
    public LastMessageTitleKey() {
        super("lastMessageTitle",  null);
    }
}
