/*
 * Reacts to a failed task for SplashFragment: shows both dot views, sets needsStart, finishes the
 * update step, retries loading only when hasInternetAccess() is true, and opens the main activity
 * either way.
 */
package app.screens;

import android.view.View;

import app.settings.UiUtils;

import com.google.android.gms.tasks.OnFailureListener;

public final class LoadFailureListener implements OnFailureListener {

    public final SplashFragment owner;

    public LoadFailureListener(SplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        int i = SplashFragment.UNSET_CODE;
        owner.dotsFront.setVisibility(View.VISIBLE);
        owner.dotsBack.setVisibility(View.VISIBLE);

        owner.needsStart = true;

        owner.finishUpdate();
        // Offline, no new load starts.
        if (UiUtils.hasInternetAccess()) {
            owner.startLoading();
        }
        // The check comes after the loads (openAfterSplash): as with no update, the main screen opens.
        owner.openMainActivity();
    }


}
