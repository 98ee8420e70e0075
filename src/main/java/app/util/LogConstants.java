package app.util;

import android.util.Log;

/** Constants of the log settings (LogConfig) and the app's debug log line. */
public final class LogConstants {
    public static final String FILE_SEP = System.getProperty("file.separator");
    public static final String LINE_SEP = System.getProperty("line.separator");
    public static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "A"};

    private LogConstants() {
    }

    /** Logs the values, joined by spaces, under the app's tag. */
    public static void log(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            builder.append(builder.length() == 0 ? "" : " ").append(value);
        }
        Log.d("merchants", builder.toString());
    }
}
