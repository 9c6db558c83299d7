/*
 * Holds the settings screen's observable state as public LiveData fields and works out which
 * card-related rows the screen shows. Most fields start at FALSE or an empty string, and the class
 * itself writes only three of them: cardsTitleVisible, favoriteCardsVisible and
 * virtualCardsVisible. updateCardFlags sets those three from the stored registration state, the
 * FeatureFlags singleton and the card list held by the injected virtual card worker. The flags are
 * not recomputed on their own, so updateCardFlags has to be called again whenever any of those
 * inputs change.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collection;

import ru.cyvezo.transport.WorkerContainer;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.SettingsStore;

public final class SettingsFragmentViewModel extends ViewModel {
    /**
     * Untyped and given no initial value, so observers see null until something sets it;
     * errorLiveData behaves the same way.
     */
    public final MutableLiveData state = new MutableLiveData();
    public final MutableLiveData titleText = new MutableLiveData("");
    public final MutableLiveData subtitleText = new MutableLiveData("");
    public final MutableLiveData descriptionText = new MutableLiveData("");
    public final MutableLiveData showProgress = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData showError = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isValid = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isLoading = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData hasNetwork = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData cardPurchaseVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isDisabled = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData cardSyncVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData cardAddVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isSelected = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isChecked = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isExpanded = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isRefreshing = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isEmpty = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData<String> firstName = new MutableLiveData<>("");
    public final MutableLiveData<String> secondName = new MutableLiveData<>("");
    public final MutableLiveData<String> email = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> firstNameVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> secondNameTitleVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> secondNameDividerVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> contactTitleVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> profileEmailDividerVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> emailTitleVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> cardsTitleVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> favoriteCardsVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> virtualCardsVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> bankCardsVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> securityVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> biometricVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> pincodeVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> versionVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> logoutVisible = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Holds an Integer starting at 0, unlike the Boolean visibility fields around it.
     */
    public final MutableLiveData<Integer> emailVisibility = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> isCompleted = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> clearedLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData errorLiveData = new MutableLiveData();
    /**
     * Supplies the user's card list that updateCardFlags reads; both workers come from the
     * constructor and are never reassigned.
     */
    public final VirtualCipurseCardWorker virtualCardWorker;
    public final WorkerContainer workerContainer;

    public SettingsFragmentViewModel(WorkerContainer workerContainer, VirtualCipurseCardWorker virtualCardWorker) {
        this.workerContainer = workerContainer;
        this.virtualCardWorker = virtualCardWorker;
    }

    /**
     * Recomputes the three card-entry flags from registration, feature flags and the user's card
     * list. forceShow counts as having cards for the cards title and the virtual cards row only.
     */
    public final void updateCardFlags(boolean forceShow) {
        // One local is reused for each of the three targets in turn; setValue delivers
        // synchronously, so this method must run on the main thread.
        MutableLiveData cardAdd = this.cardsTitleVisible;
        SettingsStore settingsStore = Settings.lock;
        // In Java, && binds tighter than ||, so the title shows for a registered user in two
        // cases: either purchase or the favourite list is available together with some card mode,
        // or purchase mode is on and there are cards or forceShow is set. Example: registered,
        // purchase unavailable, favourites on, a card mode present, no cards: (false || true) &&
        // true is true, so the title shows.
        boolean visible = SettingsStore.isRegistered() && ((FeatureFlags.INSTANCE.isCardPurchaseAvailable() || FeatureFlags.INSTANCE.isFavoriteListEnabled()) && FeatureFlags.INSTANCE.hasAnyCardMode() || FeatureFlags.INSTANCE.isCardPurchaseMode() && (!((Collection) this.virtualCardWorker.getUserCardsList()).isEmpty() || forceShow));
        cardAdd.setValue(visible);
        cardAdd = this.favoriteCardsVisible;
        // Favourites need the list flag and a card mode, plus either purchase availability or
        // purchase mode with a non-empty card list. In the example above, purchase is unavailable
        // and purchase mode is off, so this stays false even though the title shows.
        visible = SettingsStore.isRegistered() && FeatureFlags.INSTANCE.isFavoriteListEnabled() && FeatureFlags.INSTANCE.hasAnyCardMode() && (FeatureFlags.INSTANCE.isCardPurchaseAvailable() || FeatureFlags.INSTANCE.isCardPurchaseMode() && !((Collection) this.virtualCardWorker.getUserCardsList()).isEmpty());
        cardAdd.setValue(visible);
        cardAdd = this.virtualCardsVisible;
        // Every condition must hold here; an empty card list hides the row unless forceShow is
        // set. getUserCardsList is called again for each flag rather than read once.
        visible = SettingsStore.isRegistered() && FeatureFlags.INSTANCE.isCardPurchaseAvailable() && FeatureFlags.INSTANCE.isCardPurchaseMode() && (!((Collection) this.virtualCardWorker.getUserCardsList()).isEmpty() || forceShow) && FeatureFlags.INSTANCE.hasAnyCardMode();
        cardAdd.setValue(visible);
    }
}
