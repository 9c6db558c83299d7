package ru.cyvezo.transport;

/**
 * Stand-in for the generated build constants, with only the members the code reads.
 */
public final class BuildConfig {

    /** System property that sets the API address. */
    private static final String API_URL_PROPERTY = "transport.api.url";

    /** Environment variable read when the system property is not set. */
    private static final String API_URL_ENV = "TRANSPORT_API_URL";

    /** Used when neither the property nor the variable is set; keeps every run on this machine. */
    private static final String DEFAULT_API_URL = "http://127.0.0.1:8080/";

    /**
     * API base URLs. Only apiUrls[0] is read: by SwitchingProvider2 as the Retrofit base URL and by
     * DeeplinkRouter.isServiceDeeplink. Resolved once, when this class is first used.
     */
    public static final String[] apiUrls = {resolveApiUrl()};

    /** Sectors compared in BalanceAdapter; the list is empty. */
    public static final int[] emptyInts = new int[0];

    // Part of the virtual card aid in CardApiService.issueVirtualCard. The build's real value is not
    // in the tree, so this is left empty.
    public static final byte[] defaultBytes = new byte[0];

    private BuildConfig() {}

    /**
     * The system property transport.api.url, else the environment variable TRANSPORT_API_URL, else
     * DEFAULT_API_URL. Blank values are skipped. A trailing "/" is added when missing, since
     * Retrofit needs a base URL ending in "/".
     */
    private static String resolveApiUrl() {
        String url = System.getProperty(API_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = System.getenv(API_URL_ENV);
        }
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_API_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
