package app.util;

import java.text.DateFormat;
import java.util.Date;

/** Dates as text. */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }
}
