package rustore;

/**
 * Parser of the RuStore update provider's answers, shared by AppUpdateInfo.Factory and the info source.
 */
public final class InfoParser {
}
