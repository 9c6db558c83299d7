/*
 * Pairs a plain Activity with a NewMainActivity in two final public fields that the constructor
 * sets once; the class has no behaviour of its own.
 */
package app.screens;

import android.app.Activity;

import ru.cyvezo.transport.activity.NewMainActivity;

public final class ActivityPair {
    public final Activity activity;
    public final NewMainActivity mainActivity;

    public ActivityPair(NewMainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }
}
