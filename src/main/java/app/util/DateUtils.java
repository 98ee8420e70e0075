package app.util;

import java.text.DateFormat;
import java.util.Date;

/** Date text for the pickers' listeners. */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }
}
