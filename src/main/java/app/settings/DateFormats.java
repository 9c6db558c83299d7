/*
 * Static getters for six date-pattern strings. Four are day-first: month/year, full timestamp, day
 * only and day with minutes. Two are compact year-first ones, a full timestamp and a year-month.
 */
package app.settings;

public abstract class DateFormats {
    private static final String APP_EXPDATE = "MM/yy";
    private static final String APP_FULL = "dd.MM.yyyy HH:mm:ss";
    private static final String APP_UP_TO_DAY = "dd.MM.yyyy";
    private static final String APP_UP_TO_MINUTE = "dd.MM.yyyy HH:mm";
    /**
     * SettingsStore.parseDateToMillis parses with this pattern: fourteen digits, no separators.
     */
    private static final String SERVER_FULL = "yyyyMMddHHmmss";
    private static final String SERVER_UP_TO_MOUNTH = "yyyyMM";

    public static String getExpDateFormat() {
        return APP_EXPDATE;
    }

    public static String getFullDateFormat() {
        return APP_FULL;
    }

    public static String getDayDateFormat() {
        return APP_UP_TO_DAY;
    }

    public static String getMinuteDateFormat() {
        return APP_UP_TO_MINUTE;
    }

    public static String getServerFullFormat() {
        return SERVER_FULL;
    }

    public static String getServerMonthFormat() {
        return SERVER_UP_TO_MOUNTH;
    }
}
