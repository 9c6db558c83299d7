/*
 * Turns a numeric server error code and its message into an ApiError. Six recognised codes each
 * become a KnownApiError built from a fixed small integer, and any other code becomes a plain
 * ApiError that carries the message. map only delegates to errorFromCode, so both entry points
 * give identical results.
 */
package api.errors;

import api.ApiError;
import api.KnownApiError;

public abstract class ApiErrorMapper {

    private static final int USER_UNAUTHORIZED_ERROR = 1001;

    private static final int USER_BLOCKED = 1004;

    private static final int OWNER_BLOCKED = 1005;

    private static final int REQUEST_LIMIT_REACHED = 3001;

    private static final int REVIEW_EXISTS = 3002;

    private static final int INVALID_REVIEW_INFO = 3003;

    public static ApiError errorFromCode(
            int code,
            String message
    ) {
        ApiError errorBase;
        // A recognised code ignores the message; for example code 3002 yields KnownApiError(8)
        // whatever text came with it.
        switch (code) {
            case USER_UNAUTHORIZED_ERROR: {
                errorBase = new KnownApiError(5);
                break;
            }
            case USER_BLOCKED: {
                errorBase = new KnownApiError(4);
                break;
            }
            case OWNER_BLOCKED: {
                errorBase = new KnownApiError(0);
                break;
            }
            case REQUEST_LIMIT_REACHED: {
                errorBase = new KnownApiError(7);
                break;
            }
            case REVIEW_EXISTS: {
                errorBase = new KnownApiError(8);
                break;
            }
            case INVALID_REVIEW_INFO: {
                errorBase = new KnownApiError(6);
                break;
            }
            default: {
                String m;
                // A null message is replaced by an empty string before the generic ApiError is
                // built, so that constructor never receives null.
                if (message == null) {
                    m = "";
                }
                else {
                    m = message;
                }
                errorBase = new ApiError(m);
                break;
            }
        }
        return errorBase;
    }

    /** The same as errorFromCode (the review callback's name for it). */
    public static ApiError map(int code, String message) {
        return errorFromCode(code, message);
    }

}
