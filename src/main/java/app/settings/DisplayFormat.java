package app.settings;

/**
 * Display forms of card numbers used in app bar subtitles.
 */
public final class DisplayFormat {
    private DisplayFormat() {
    }

    /**
     * The card number (the operations filter) as the subtitle shows it: grouped by three, and
     * shortened around an ellipsis when long and shorten is true. Null or empty gives "".
     */
    public static String formatSubtitle(String number, boolean shorten) {
        return SettingsStore.maskString(number, shorten);
    }
}
