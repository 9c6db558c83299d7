// Stand-in of the RuStore SDK for this machine (no RuStore app here to serve it).
package ru.rustore.sdk.review.model;

import android.os.Bundle;

/** A review flow granted by the RuStore app, with the data it sent. */
public final class ReviewInfo {
    public final Bundle data;

    public ReviewInfo(Bundle data) {
        this.data = data;
    }
}
