package app.util;

import app.settings.SettingsStore;

/**
 * Display forms of account ids and card numbers.
 */
public final class Formatting {
    private Formatting() {
    }

    /**
     * The account id (a card number in FastPay mode) grouped by three for display; long ids are
     * shortened around an ellipsis when shorten is true. Null or empty gives "".
     */
    public static String formatAccountId(String accountId, boolean shorten) {
        return SettingsStore.maskString(accountId, shorten);
    }
}
