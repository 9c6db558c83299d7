/*
 * Holds the favourite-card screen's state as four public LiveData fields: a result, a card list,
 * an error slot and a loading flag that starts false. Each action method takes one argument and
 * passes it, with this model, to a job object from app.ui. That job is handed to i_2.X together
 * with viewModelScope.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import ru.cyvezo.transport.WorkerContainer;

import app.ui.FavoriteCardRemover;
import app.ui.FavoriteCardsLoadCoroutine;
import app.ui.FavoriteCardsSyncJob;

import java.util.List;

public final class FavoriteCardsViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData<Object> cardResult = new MutableLiveData<>();
    public final MutableLiveData<java.util.List<ru.cyvezo.transport.api.models.favorite.FavoriteCardItem>> cardError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public FavoriteCardsViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }

    /**
     * A new FavoriteCardRemover is built on every call with this model and the number exactly as
     * given; nothing here checks or trims the number first.
     */
    public final void loadCard(String number) {
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new FavoriteCardRemover(this, number).invoke(s, c), 3);
    }

    public final void setFavoriteFilter(boolean onlyFavorites) {
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new FavoriteCardsLoadCoroutine(this, onlyFavorites), 3);
    }

    /** Sends the new order of the favourite cards. */
    public final void updateSortOrder(List orderedIds) {
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new FavoriteCardsSyncJob(this, orderedIds).run(c), 3);
    }

    /**
     * Same path as loadCard: the number goes to FavoriteCardRemover with no other step.
     */
    public final void unmarkFavorite(String number) {
        loadCard(number);
    }
}
