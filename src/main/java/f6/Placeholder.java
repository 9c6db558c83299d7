package f6;

import android.content.Context;

/** Holds the context that a type-19 DialogWrapper was made with, in place of a dialog. */
public final class Placeholder {
    public final Context context;

    public Placeholder(Context context) {
        this.context = context;
    }
}
