/*
 * Backs the feedback form with LiveData flags and plain check methods the screen calls field by
 * field: e-mail format, card-number length and character clean-up. The constructor hands a
 * FeedbackSubmitContinuation job for this model to i_2.X with viewModelScope, so that job is set
 * up as soon as the model exists.
 */
package ru.cyvezo.transport.fragment;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import c2.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ru.cyvezo.transport.WorkerContainer;

import app.settings.FeatureFlags;
import app.settings.SettingsStore;

import u2.j_2;

import app.ui.FeedbackSubmitContinuation;

/**
 * Feedback form state. There is one error flag per field plus loading and sent flags, and all of
 * them start false.
 */
public final class FeedbackFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData submitResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> cardNumberError = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> emailError = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> messageError = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> subjectError = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> feedbackSent = new MutableLiveData<>(false);
    /**
     * Read from FeatureFlags once, at construction; when this list is empty, isValidLength accepts
     * any length.
     */
    public final List<Integer> allowedLengths = FeatureFlags.INSTANCE.getCardNumbers();
    public final MutableLiveData feedbackStatus = new MutableLiveData<>();

    public FeedbackFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new FeedbackSubmitContinuation(this).invoke(s, c), 3);
    }

    public static boolean isValidEmail(String email) {
        // An empty e-mail passes only when SettingsStore.isRegistered() is true; any other value
        // must match Android's EMAIL_ADDRESS pattern in full.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() || (SettingsStore.isRegistered() && email.length() == 0);
    }

    public final boolean isValidLength(String str) {
        CharSequence stripped = Pattern.compile("\\s+").matcher(str).replaceAll("");
        // Whitespace is stripped before counting. With allowed lengths [16, 19], "1234 5678 9012
        // 3456" strips to 16 characters and passes. Empty or all-space input always passes.
        return stripped.length() == 0 || this.allowedLengths.isEmpty() || this.allowedLengths.contains(Integer.valueOf(stripped.length()));
    }

    public static String removeControlChars(String str) {
        // The text j_2.s1 returns is scanned, not str itself. Each UTF-16 unit is tested on its
        // own, so a character above U+FFFF is dropped as its two surrogate halves.
        char[] charArray = j_2.s1(str).toString().toCharArray();
        ArrayList arrayList = new ArrayList();
        for (char c : charArray) {
            int type = Character.getType(c);
            // drops surrogates, non-spacing marks and other symbols
            if (type != Character.SURROGATE && type != Character.NON_SPACING_MARK && type != Character.OTHER_SYMBOL) {
                arrayList.add(Character.valueOf(c));
            }
        }
        // new String needs a char[] here, which m_2.i1 builds from the kept list.
        return new String(m_2.i1(arrayList));
    }
}
