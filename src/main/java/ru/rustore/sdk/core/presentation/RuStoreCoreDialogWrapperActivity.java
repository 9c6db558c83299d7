/*
 * Launches a confirmation PendingIntent taken from its start intent, then relays that screen's
 * result code and extras to a ResultReceiver and finishes. onCreate reads the receiver on every
 * creation but launches the intent only on a fresh start. That way, a recreated activity waits for
 * the pending result instead of opening the screen a second time.
 */
package ru.rustore.sdk.core.presentation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Launches a confirmation PendingIntent and reports its result to a ResultReceiver.
 */
public final class RuStoreCoreDialogWrapperActivity extends Activity {
    private static final String KEY_RESULT_RECEIVER = "RESULT_RECEIVER";
    private static final String KEY_CONFIRMATION_PENDING_INTENT = "CONFIRMATION_PENDING_INTENT";

    private static final String TAG = "RuStoreCoreDialogWrapperActivity";

    /**
     * The request code passed when launching. onActivityResult relays a result only when its code
     * matches this one.
     */
    private static final int RC_CONFIRM = 0;

    public ResultReceiver resultReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is read again after recreation, because onActivityResult needs it. Without
        // it, the activity throws.
        Parcelable resultReceiverParcelable = getIntent().getParcelableExtra(KEY_RESULT_RECEIVER);
        if (resultReceiverParcelable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        resultReceiver = (ResultReceiver) resultReceiverParcelable;

        // A non-null state means the confirmation screen was already started before recreation.
        if (savedInstanceState == null) {
            Parcelable confirmationPendingIntentParcelable = getIntent().getParcelableExtra(KEY_CONFIRMATION_PENDING_INTENT);
            if (confirmationPendingIntentParcelable == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            PendingIntent confirmationPendingIntent = (PendingIntent) confirmationPendingIntentParcelable;
            try {
                startIntentSenderForResult(confirmationPendingIntent.getIntentSender(), RC_CONFIRM, null, 0, 0, 0);
            } catch (ActivityNotFoundException | android.content.IntentSender.SendIntentException e) {
                Log.d(TAG, "Finishing RuStoreCoreDialogWrapperActivity");
                // If the launch fails, the fixed code 2 with no extras goes to the caller, so it
                // isn't left waiting for a result.
                resultReceiver.send(2, null);
                finish();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are ignored, and the activity stays open.
        if (requestCode == RC_CONFIRM) {
            // A null result intent yields null extras rather than an exception.
            Bundle extras = data != null ? data.getExtras() : null;
            Log.d(TAG, "Finishing RuStoreCoreDialogWrapperActivity");
            // resultCode passes through unchanged, e.g. RESULT_OK arrives as -1.
            resultReceiver.send(resultCode, extras);
            finish();
        }
    }
}
