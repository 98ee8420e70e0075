/*
 * Holds a logger's settings as public mutable fields with defaults and works out a default log
 * directory when constructed. toString renders every setting one per line. The two filter indexes
 * become level names through a lookup in LogConstants.LEVEL_NAMES.
 */
package app.util;

import android.os.Environment;

import app.core.AppManager;
import kotlin.jvm.internal.Intrinsics;

public class LogConfig {
    public boolean switchEnabled = true;

    public boolean consoleEnabled = true;

    public boolean useNullTag = true;

    public String tag;

    public boolean headEnabled = true;

    public boolean fileEnabled;

    public String customDir;

    public String filePrefix = "util";

    public boolean borderEnabled = true;

    public boolean singleTag = true;

    /**
     * toString reads LEVEL_NAMES at this index minus 2, so 2 maps to the first name and any value
     * below 2 throws ArrayIndexOutOfBoundsException; fileFilterIndex is read the same way.
     */
    public int consoleFilterIndex = 2;

    public int fileFilterIndex = 2;

    public int stackDeep = 1;

    public int stackOffset;

    public String logDir;


    public LogConfig() {
        if (logDir != null) {
            return;
        }
        // The external cache directory is used only when external storage is mounted and the
        // application reports one; otherwise the internal cache directory is used. Either way a
        // log subdirectory is appended with a trailing separator, so file names can be added
        // directly.
        logDir = Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState()) &&
                AppManager.INSTANCE.getApplication().getExternalCacheDir() != null ? AppManager.INSTANCE.getApplication().getExternalCacheDir() + LogConstants.FILE_SEP + "log" + LogConstants.FILE_SEP : AppManager.INSTANCE.getApplication().getCacheDir().toString() + LogConstants.FILE_SEP + "log" + LogConstants.FILE_SEP;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A set useNullTag prints null instead of the tag, and a non-null customDir is shown in
        // place of logDir.
        builder.append("switch: ").append(this.switchEnabled).append(LogConstants.LINE_SEP)
                .append("console: ").append(this.consoleEnabled).append(LogConstants.LINE_SEP)
                .append("tag: ").append(this.useNullTag ? "null" : this.tag).append(LogConstants.LINE_SEP)
                .append("head: ").append(this.headEnabled).append(LogConstants.LINE_SEP)
                .append("file: ").append(this.fileEnabled).append(LogConstants.LINE_SEP)
                .append("dir: ").append(this.customDir == null ? this.logDir : this.customDir).append(LogConstants.LINE_SEP)
                .append("filePrefix: ").append(this.filePrefix).append(LogConstants.LINE_SEP)
                .append("border: ").append(this.borderEnabled).append(LogConstants.LINE_SEP)
                .append("singleTag: ").append(this.singleTag).append(LogConstants.LINE_SEP)
                .append("consoleFilter: ").append(LogConstants.LEVEL_NAMES[this.consoleFilterIndex - 2]).append(LogConstants.LINE_SEP)
                .append("fileFilter: ").append(LogConstants.LEVEL_NAMES[this.fileFilterIndex - 2]).append(LogConstants.LINE_SEP)
                .append("stackDeep: ").append(this.stackDeep).append(LogConstants.LINE_SEP)
                .append("mStackOffset: ").append(this.stackOffset);
        return builder.toString();
    }
}
