package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import ru.cyvezo.transport.R;
import ru.cyvezo.transport.WorkerContainer;

public final class SignupProfileFragmentViewModel extends ViewModel {
    public final MutableLiveData counter = new MutableLiveData(0);
    public final MutableLiveData logoRes = new MutableLiveData(R.drawable.logo_registration_big);
    public final MutableLiveData logoWidthRes = new MutableLiveData(R.dimen.signupBigLogoWidthPercent);
    public final MutableLiveData logoAlpha = new MutableLiveData(0.3F);
    public final MutableLiveData logoScale = new MutableLiveData(0.4F);

    public SignupProfileFragmentViewModel(WorkerContainer workerContainer) {
    }

    /**
     * Trims first, then filters each char. Empty input comes back unchanged, blank input becomes
     * empty, and null throws. Example: " Abc" + U+0301 + " " gives "Abc".
     */
    public final String filterInvalidChars(String literal) {
        if (literal.length() == 0) {
            return literal;
        }
        char[] chars = StringsKt.trim((CharSequence) literal).toString().toCharArray();
        ArrayList<Character> destination = new ArrayList<>();
        // Works on UTF-16 units, so both halves of a supplementary character such as an emoji are
        // dropped.
        for (char element : chars) {
            int type = Character.getType(element);
            // Drops surrogates (19), non-spacing marks (6) and other symbols (28)
            if (type != 19 && type != 6 && type != 28) {
                destination.add(element);
            }
        }
        return new String(CollectionsKt.toCharArray(destination));
    }
}
