package api;

/**
 * An error reported by the RuStore review service, with the service's message (empty when it sent
 * none). ApiErrorMapper builds it from the service's code and message.
 */
public class ApiError extends RuntimeException {
    public ApiError(String message) {
        super(message);
    }
}
