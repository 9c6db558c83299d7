package workers;

/**
 * Tags of the app's WorkManager work.
 */
public final class WorkTags {
    private static final String VIRTUAL_CARD_TAG = "virtual-card-background-update";

    private WorkTags() {
    }

    /** Tag and unique name of the periodic virtual-card update. */
    public static String getVirtualCardTag() {
        return VIRTUAL_CARD_TAG;
    }
}
