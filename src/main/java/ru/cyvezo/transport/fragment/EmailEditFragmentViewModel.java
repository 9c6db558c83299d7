/*
 * Runs an email edit form: validateEmail sets invalidEmail from Patterns.EMAIL_ADDRESS,
 * checkSameEmail combines that flag with the lower-cased stored and entered addresses, and
 * sendEmailCode hands the address to EmailCheckCoroutine through i_2.X. Construction starts
 * EmailSendCoroutineKt.sendEmail the same way. The getters return the j0_2 fields typed as
 * LiveData, while clearEmailError and onEmailNext reset the flags.
 */
package ru.cyvezo.transport.fragment;

import android.util.Patterns;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.settings.Settings;
import app.settings.SettingsStore;

import app.ui.EmailSendCoroutineKt;

import ru.cyvezo.transport.WorkerContainer;

public final class EmailEditFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final j0_2<Boolean> email = new j0_2<>(Boolean.TRUE);
    public final j0_2<Object> emailError;
    public final j0_2<Boolean> invalidEmail;
    public final j0_2<Boolean> loading;
    public final j0_2<Boolean> saved;
    public final j0_2<Boolean> sameEmail;

    public EmailEditFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.emailError = new j0_2<>();
        Boolean bool = Boolean.FALSE;
        this.loading = new j0_2<>(bool);
        this.saved = new j0_2<>(bool);
        this.invalidEmail = new j0_2<>(bool);
        // sameEmail starts TRUE while loading, saved and invalidEmail start FALSE.
        this.sameEmail = new j0_2<>(Boolean.TRUE);
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> EmailSendCoroutineKt.sendEmail(this, s, c), 3);
    }

    // true when the entered address differs from the stored one and is valid
    public final void checkSameEmail(String email) {
        j0_2 sameEmail = this.sameEmail;
        SettingsStore settingsStore = Settings.lock;
        // Both addresses are lower-cased with the default locale before the comparison, so case
        // alone never separates them.
        String savedEmail = SettingsStore.getEmail().toLowerCase();
        a_2.o(savedEmail, "toLowerCase(...)");
        String enteredEmail = email.toLowerCase();
        a_2.o(enteredEmail, "toLowerCase(...)");
        // Gets false when the two lower-cased strings pass a_2.c or invalidEmail holds TRUE, and
        // true otherwise; validateEmail must run first on the same input, since its flag is read
        // here.
        sameEmail.k(Boolean.valueOf((a_2.c(savedEmail, enteredEmail) || a_2.c(this.invalidEmail.d(), Boolean.TRUE)) ? false : true));
    }

    public final void validateEmail(String email) {
        a_2.q(email, "email");
        this.invalidEmail.k(Boolean.valueOf(!Patterns.EMAIL_ADDRESS.matcher(email).matches()));
    }

    /**
     * These getters expose each field only through the LiveData type.
     */
    public final androidx.lifecycle.LiveData<Boolean> getEmail() { return email; }

    public final androidx.lifecycle.LiveData<Boolean> getSaved() { return saved; }

    public final androidx.lifecycle.LiveData<Object> getEmailError() { return emailError; }

    public final androidx.lifecycle.LiveData<Boolean> getLoading() { return loading; }

    public final androidx.lifecycle.LiveData<Boolean> getInvalidEmail() { return invalidEmail; }

    public final androidx.lifecycle.LiveData<Boolean> getSameEmail() { return sameEmail; }

    /** The address is being edited: the invalid-address mark of the last check goes. */
    public final void clearEmailError() { invalidEmail.k(Boolean.FALSE); }

    /** The keyboard's next action: the marks of the last check go until the address is sent. */
    public final void onEmailNext() {
        invalidEmail.k(Boolean.FALSE);
        sameEmail.k(Boolean.TRUE);
    }

    /** Checks the address and, when it is valid and new, sends it so a code goes to it (EmailCheckCoroutine). */
    public final void sendEmailCode(String email) {
        // The lambda casts its arguments to CoroutineScope and Continuation and passes them on
        // with the address and this view model.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> app.ui.EmailCheckCoroutineKt.EmailCheckCoroutine((kotlinx.coroutines.CoroutineScope) s, email, this, (kotlin.coroutines.Continuation) c), 3);
    }
}
