package reviewflow;

import app.async.UpdateServiceConnection;

import ru.vk.store.provider.review.RequestReviewFlowCallbackStub;

/**
 * Binder the RuStore app answers a review request on (the Stub's onTransact): code 1 a granted
 * flow, code 2 an error; either ends the connection.
 */
public final class ReviewRequestCallback extends RequestReviewFlowCallbackStub {
    private static final String DESCRIPTOR = "ru.vk.store.provider.review.RequestReviewFlowCallback";
    public final UpdateServiceConnection connection;

    public ReviewRequestCallback(UpdateServiceConnection connection) {
        this.connection = connection;
        attachInterface(this, DESCRIPTOR);
    }
}
