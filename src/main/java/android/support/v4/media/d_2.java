/*
 * Concrete subclass of c_2 that adds no state and passes every constructor argument unchanged to
 * c_2.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import androidx.constraintlayout.motion.widget.h0_2;

public class d_2 extends c_2 {
    public d_2(Context context, ComponentName componentName, h0_2 continuation) {
        super(context, componentName, continuation);
    }
}
