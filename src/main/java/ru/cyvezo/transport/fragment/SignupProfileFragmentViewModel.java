/*
 * Holds the signup profile screen's state and cleans up the names the user types. onSubmitProfile
 * passes this view model and both raw names to submitSignupProfile. formatName builds on
 * filterInvalidChars: filterInvalidChars trims the text and drops unwanted character types, then
 * formatName capitalises the first remaining character. The name error fields start null, while
 * userName, profileSaved and isLoading start empty or FALSE. The logo fields repeat the values
 * used by the other signup screens.
 */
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
    public final MutableLiveData logoDrawableRes = new MutableLiveData(R.drawable.logo_registration_big);
    public final MutableLiveData logoWidthRes = new MutableLiveData(R.dimen.signupBigLogoWidthPercent);
    public final MutableLiveData<Float> logoTopPercent = new MutableLiveData<>(0.3F);
    public final MutableLiveData logoAreaPercent = new MutableLiveData(0.4F);
    public final MutableLiveData logoVisibility = new MutableLiveData(0);

    /**
     * No initial value, so both error fields read null until an error is set.
     */
    public final MutableLiveData<String> firstNameError = new MutableLiveData<>();
    public final MutableLiveData<String> lastNameError = new MutableLiveData<>();
    public final MutableLiveData<String> userName = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> profileSaved = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData errorEvent = new MutableLiveData();
    public final WorkerContainer workerContainer;

    public SignupProfileFragmentViewModel(WorkerContainer workerContainer) {
        this.workerContainer = workerContainer;
    }

    /** Checks both names, then saves them to the profile (SignupProfileSubmit.kt). */
    public final void onSubmitProfile(String firstName, String lastName) {
        // Passes this instance along with the two names, untouched; any cleanup happens inside
        // submitSignupProfile.
        SignupProfileSubmitKt.submitSignupProfile(this, firstName, lastName);
    }

    /**
     * A name as it is stored: the invalid characters dropped (filterInvalidChars) and the first
     * letter capitalised, so " иван" becomes "Иван". Empty input stays empty.
     */
    public final String formatName(String name) {
        String filtered = filterInvalidChars(name);
        // Whitespace-only input also ends up here, because filterInvalidChars trims it to an empty
        // string.
        if (filtered.length() == 0) {
            return filtered;
        }
        // charAt(0) is safe because the empty case has already returned; only the first char is
        // changed, so "aNNA" becomes "ANNA".
        return Character.toUpperCase(filtered.charAt(0)) + filtered.substring(1);
    }

    public final String filterInvalidChars(String literal) {
        // Empty input is returned as is, without trimming or allocating.
        if (literal.length() == 0) {
            return literal;
        }
        // Only the ends are trimmed before filtering, so inner spaces stay: " a b " becomes "a b".
        char[] chars = StringsKt.trim((CharSequence) literal).toString().toCharArray();
        ArrayList<Character> destination = new ArrayList<>();
        // Works on single UTF-16 chars, so both halves of a character outside the Basic
        // Multilingual Plane have type SURROGATE and are dropped: "Ann😀" becomes "Ann".
        for (char element : chars) {
            int type = Character.getType(element);
            // Drops surrogates, non-spacing marks and other symbols
            if (type != Character.SURROGATE && type != Character.NON_SPACING_MARK && type != Character.OTHER_SYMBOL) {
                destination.add(element);
            }
        }
        // The kept chars are copied back into a new String in their original order.
        return new String(CollectionsKt.toCharArray(destination));
    }
}
