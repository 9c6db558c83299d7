package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.WorkerContainer;

import app.settings.FeatureFlags;

public final class NotificationsFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final MutableLiveData<Boolean> notifications = new MutableLiveData<>(false);

    public NotificationsFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
        // Read once from the news feature flag when the model is built.
        this.notifications.setValue(FeatureFlags.INSTANCE.isNewsEnabled());
    }
}
