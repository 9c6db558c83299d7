package api;

/**
 * A review-service error with a known meaning; kind is the value ApiErrorMapper gives it:
 * 0 the application is blocked, 4 the user is blocked, 5 the user is not signed in to RuStore,
 * 6 the review info is invalid, 7 the request limit is reached, 8 a review already exists.
 */
public class KnownApiError extends ApiError {
    public final int kind;

    public KnownApiError(int kind) {
        super(describe(kind));
        this.kind = kind;
    }

    private static String describe(int kind) {
        switch (kind) {
            case 0:
                return "The application is blocked in RuStore";
            case 4:
                return "The user is blocked in RuStore";
            case 5:
                return "The user is not authorized in RuStore";
            case 6:
                return "The review info is invalid";
            case 7:
                return "The review request limit is reached";
            case 8:
                return "The review already exists";
            default:
                return "RuStore review error " + kind;
        }
    }
}
