package workers;

/**
 * Unique names of the app's three virtual-card works, whose WorkInfo the main activity observes
 * (MainActivityObserver types 7, 5 and 6) and hands on to VirtualCardViewModel.
 * primary/secondary/tertiary are the names the card-list refresh compares against.
 */
public final class WorkNames {
    private static final String STATUS_WORK = "virtual-card-status";
    private static final String SYNC_WORK = "virtual-card-sync";

    private WorkNames() {
    }

    /** The periodic background update; its unique name is its tag. */
    public static String firstWorkName() {
        return WorkTags.getVirtualCardTag();
    }

    /** The one-off status check (VirtualCardStatusWorkManager). */
    public static String secondWorkName() {
        return STATUS_WORK;
    }

    /** The one-off sync of the card list. */
    public static String thirdWorkName() {
        return SYNC_WORK;
    }

    public static String primary() {
        return firstWorkName();
    }

    public static String secondary() {
        return secondWorkName();
    }

    public static String tertiary() {
        return thirdWorkName();
    }
}
