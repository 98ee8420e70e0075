package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }

    /** The form a picked date is kept in for the server: day and time of day. */
    public static DateFormat defaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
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
