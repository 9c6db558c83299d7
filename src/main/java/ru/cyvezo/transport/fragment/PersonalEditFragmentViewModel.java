/*
 * The edit-profile form: it keeps validity and status flags, compares typed names with the saved
 * ones, strips unwanted characters and queues save work. A PersonalEditSaveContinuation job is
 * queued at construction. save queues a PersonalEditSaveCoroutine with both names.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import c2.m_2;

import java.util.ArrayList;

import ru.cyvezo.transport.WorkerContainer;

import app.settings.SettingsStore;

import u2.j_2;

import app.ui.PersonalEditSaveContinuation;

public final class PersonalEditFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    /**
     * isSaving starts true, while every other flag in this class starts false.
     */
    public final MutableLiveData<Boolean> isSaving = new MutableLiveData<>(true);
    public final MutableLiveData saveResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nameValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> phoneValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> formValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isErrorAuth = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isConnectionBad = new MutableLiveData<>(false);

    public PersonalEditFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new PersonalEditSaveContinuation(this).invoke(s, c), 3);
    }

    public final void updateFormValidity(String firstName, String lastName) {
        // True when either name differs from the value SettingsStore holds, as a_2.c decides for
        // each pair. Typing the saved names back turns it false again.
        this.formValid.setValue(!a_2.c(SettingsStore.getFirstName(), firstName) || !a_2.c(SettingsStore.getLastName(), lastName));
    }

    public final String removeControlChars(String str) {
        // An empty string comes back as it is, skipping the scan. Any other input goes through the
        // same steps as FeedbackFragmentViewModel.removeControlChars.
        if (str.length() == 0) {
            return str;
        }
        // Each UTF-16 unit is tested on its own, so "Anna" followed by an emoji above U+FFFF comes
        // back as "Anna", because both surrogate halves are dropped.
        char[] charArray = j_2.s1(str).toString().toCharArray();
        ArrayList arrayList = new ArrayList();
        for (char c : charArray) {
            int type = Character.getType(c);
            // drops surrogates, non-spacing marks and other symbols
            if (type != Character.SURROGATE && type != Character.NON_SPACING_MARK && type != Character.OTHER_SYMBOL) {
                arrayList.add(Character.valueOf(c));
            }
        }
        return new String(m_2.i1(arrayList));
    }

    /** Saves the names that changed (PersonalEditSaveCoroutine). */
    public final void save(String firstName, String lastName) {
        // The names go to the coroutine exactly as given; formValid is not read here.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new app.ui.PersonalEditSaveCoroutine(firstName, lastName, this).invoke(s, c), 3);
    }
}
