/*
 * Saves and restores a code-input view's entered code and optional error message across view state
 * saving. writeToParcel writes the parent state, the code, an int flag and then the error only
 * when it is present. The CREATOR's constructor restores the parent state, and its read order must
 * match that write order.
 */
package app.codeinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.work.impl.utils.futures.a_2;

import app.core.MessageFormatter;

public final class CodeInputSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CodeInputSavedState> CREATOR = new Parcelable.Creator<CodeInputSavedState>() {
        @Override
        public CodeInputSavedState createFromParcel(Parcel in) {
            // Reads back what writeToParcel wrote: the code, then a presence flag and the error.
            CodeInputSavedState state = new CodeInputSavedState(in);
            state.code = in.readString();
            // With flag 0 nothing more is read, so error stays null.
            if (in.readInt() == 1) {
                state.error = in.readString();
            }
            return state;
        }

        @Override
        public CodeInputSavedState[] newArray(int size) {
            return new CodeInputSavedState[size];
        }
    };
    public String code;
    public String error;

    @Override
    public String toString() {
        // Only non-null fields are appended, e.g. code "1234" with no error gives
        // "CodeInputView.SavedState{hex mCode=1234}".
        String str = "CodeInputView.SavedState{" + Integer.toHexString(System.identityHashCode(this));
        if (this.code != null) {
            str = MessageFormatter.builderOf(str, " mCode=").append(this.code).toString();
        }
        if (this.error != null) {
            str = MessageFormatter.builderOf(str, " mError=").append(this.error).toString();
        }
        return str + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        a_2.q(out, "out");
        // The parent state must go first, because the Parcel constructor reads it back before the
        // code is read.
        super.writeToParcel(out, flags);
        out.writeString(this.code);
        if (this.error == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeString(this.error);
    }

    public CodeInputSavedState(Parcelable superState) {
        super(superState);
    }

    public CodeInputSavedState(Parcel source) {
        super(source);
    }
}
