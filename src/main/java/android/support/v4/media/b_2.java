/*
 * Holds a single h0_2 continuation object in a final public field.
 */
package android.support.v4.media;

import androidx.constraintlayout.motion.widget.h0_2;

public final class b_2 {
    public final h0_2 a;

    public b_2(h0_2 continuation) {
        this.a = continuation;
    }
}
