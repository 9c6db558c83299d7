/*
 * Backs the notification switches. The notifications flag mirrors FeatureFlags at construction,
 * and each switch method queues its own job carrying the new value.
 */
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
        // Read once; later changes to the feature flag do not reach this LiveData.
        this.notifications.setValue(FeatureFlags.INSTANCE.isNewsEnabled());
    }

    /** The news e-mails switch: saved to the profile. */
    public final void updateEmail(boolean enabled) {
        // Passes the boolean to setNotificationsEnabledJob in viewModelScope. The switch value is
        // not stored in notifications here.
        androidx.work.impl.utils.i_2.X(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> app.ui.SetNotificationsEnabledJobKt.setNotificationsEnabledJob(this, enabled, c), 3);
    }

    /** The service e-mails switch: saved to the profile. */
    public final void updateEnabledA(boolean enabled) {
        // Follows the same pattern, but a new NotificationsRefresher is built on each call with
        // this model and the value.
        androidx.work.impl.utils.i_2.X(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new app.ui.NotificationsRefresher(this, enabled).run(c), 3);
    }
}
