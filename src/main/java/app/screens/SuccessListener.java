/*
 * Google Play services task success listener that forwards the result object to a Kotlin Function1
 * callback. Every kind ends the same way, passing obj unchanged to callback and ignoring its
 * return; kinds 1 to 4 first read a static code field.
 */
package app.screens;

import com.google.android.gms.tasks.OnSuccessListener;

import androidx.work.impl.utils.futures.a_2;

import kotlin.jvm.functions.Function1;
import ru.cyvezo.transport.activity.NewMainActivity;

public final class SuccessListener implements OnSuccessListener {

    public final int kind;
    public final Function1 callback;

    public SuccessListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                // Values outside 1 to 4, negatives included, behave exactly like this arm, whether
                // through case 0 or the default arm.
                a_2.q(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 1: {
                int mainCode = NewMainActivity.ACTIVITY_FLAG;
                a_2.q(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                int mainCode = NewMainActivity.ACTIVITY_FLAG;
                a_2.q(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                int code = SplashFragment.UNSET_CODE;
                a_2.q(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                int code = SplashFragment.UNSET_CODE;
                a_2.q(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            default:
                a_2.q(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
