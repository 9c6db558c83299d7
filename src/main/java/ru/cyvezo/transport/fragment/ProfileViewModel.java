/*
 * Holds the profile screen state. Name and switch values are copied from stored settings at
 * construction, and loadProfile queues a ProfileLoader for this model.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import ru.cyvezo.transport.WorkerContainer;

import app.settings.Settings;
import app.settings.SettingsStore;

import app.ui.ProfileLoader;

public final class ProfileViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final MutableLiveData profile = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>(false);
    /**
     * savedName takes SettingsStore.getFirstName() and savedPhone takes getLastName(). Both are
     * read once, and later store changes reach them only if some code sets them.
     */
    public final MutableLiveData<String> savedName = new MutableLiveData<>(SettingsStore.getFirstName());
    public final MutableLiveData<String> savedPhone = new MutableLiveData<>(SettingsStore.getLastName());
    /**
     * Copied from the static Settings fields at construction. This class never writes a switch
     * value back to Settings.
     */
    public final MutableLiveData<Boolean> notificationsEnabled = new MutableLiveData<>(Settings.emailNotification);
    public final MutableLiveData<Boolean> smsEnabled = new MutableLiveData<>(Settings.emailNews);

    public ProfileViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }

    public final void loadProfile() {
        // Each call builds a new ProfileLoader; isLoading and isRefreshing are not changed here.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new ProfileLoader(this).load(s, c), 3);
    }
}
