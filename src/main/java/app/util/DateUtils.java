package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/** Dates as text. */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }

    /** The text read with the format, or null when it does not parse. */
    public static Date parseDate(String text, DateFormat format) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
