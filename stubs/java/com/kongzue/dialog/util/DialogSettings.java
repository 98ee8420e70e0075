// Stand-in for DialogV3 (com.kongzue.dialog): the global dialog settings.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_IOS }

    public enum THEME { LIGHT, DARK }

    /** Kept for the callers; the stand-in draws no blur. */
    public static boolean isUseBlur = false;
    /** When true, a dialog shown while another is open waits in a queue until that one closes. */
    public static boolean modalDialog = false;
    /** Kept for the callers; the stand-in has one look for every style. */
    public static STYLE style = STYLE.STYLE_MATERIAL;
    /** LIGHT or DARK alert theme for every dialog. */
    public static THEME theme = THEME.LIGHT;

    /** Starts afresh: forgets any dialog shown or waiting from before. */
    public static void init() {
        BaseDialog.reset();
    }
}
