/*
 * Holds the log tag string that this package's loggers also use.
 */
package app.testpush;

public final class SdkConstants {
    public static final String tag = "VkpnsClientSdk";
}
