/*
 * Holds a Russian locale and the UTC time zone as shared constants, plus a per-instance Calendar
 * from Calendar.getInstance, which uses the default time zone and locale.
 */
package app.async;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class UpdateTimeConstants {
    public static final Locale RUSSIAN_LOCALE;
    public static final TimeZone UTC_TIME_ZONE;
    public final Calendar calendar;

    static {
        Locale locale = new Locale("ru", "RU");
        RUSSIAN_LOCALE = locale;
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        androidx.work.impl.utils.futures.a_2.o(timeZone, "getTimeZone(\"UTC\")");
        UTC_TIME_ZONE = timeZone;
    }

    public UpdateTimeConstants() {
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
    }
}
