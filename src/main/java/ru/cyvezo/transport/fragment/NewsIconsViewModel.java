/*
 * The only state is a loading flag that starts false; the icon job is queued once, when the model
 * is constructed.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import ru.cyvezo.transport.WorkerContainer;

import app.ui.NewsIconsLoader;

public final class NewsIconsViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public NewsIconsViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
        // Passes a NewsIconsLoader, built with this model and a null second argument, to i_2.X
        // with viewModelScope, so each new instance does this exactly once.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new NewsIconsLoader(this, null), 3);
    }
}
