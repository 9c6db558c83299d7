/*
 * Keeps the state of the card being viewed: its number and check results, the favourite name and
 * colour shown for it, the operation selected or created for it, and the payment choices.
 * setCheckResults takes the number from a check result, starts the sector loader and then matches
 * the number against the favourites. updateVirtualCardInfo fills the same name and colour from a
 * virtual card instead. loadCardInfo starts the created-operation loader on this model, and reset
 * clears everything before another card is shown.
 */
package ru.cyvezo.transport.activity;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import collections.CollectionUtilsKt;
import kotlin.collections.EmptyList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.sync2.ApiClient;
import app.sync2.CardCommandApi;

import ru.cyvezo.transport.R;
import ru.cyvezo.transport.WorkerContainer;
import ru.cyvezo.transport.api.models.card.CardCheckResult;
import ru.cyvezo.transport.api.models.card.CardCreatedOperation;
import ru.cyvezo.transport.api.models.card.CardOperationItem;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem;
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo;

import app.screens.CardCreatedOperationLoader;
import app.screens.SectorFlagLoader;

import kotlin.text.StringsKt;

public final class SharedCardInfoViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public CardCommandApi cardInfo;
    public Integer selectedColorId;
    public Integer selectedTypeId;
    public HashMap cardInfoMap = new HashMap();
    /**
     * Observable; reset posts an empty list here, not null.
     */
    public final MutableLiveData<List> cardMasks = new MutableLiveData(EmptyList.INSTANCE);
    public final MutableLiveData<ru.cyvezo.transport.api.models.operation.OperationItem> cardCheckResult = new MutableLiveData();
    public String cardNumber = "";
    public String cardNumberInput = "";
    public String cardName = "";
    public int cardColor = 0;
    public boolean isFavorite = false;
    public CardOperationItem selectedOperation = null;
    public CardCreatedOperation createdOperation = null;
    /**
     * Check results keyed by integer; setCheckResults replaces this map with the caller's own
     * instance.
     */
    public HashMap<Integer, CardCheckResult> checkResults = new HashMap();
    public HashMap cachedCards = new HashMap();
    public boolean isCardLoaded = false;
    public boolean isRestored = false;
    public boolean isWaiting = false;
    public boolean isChecked = false;
    public boolean hasItems = false;
    public final MutableLiveData<Boolean> isFavoriteLoading = new MutableLiveData(Boolean.FALSE);
    public ApiClient cardDetails = null;
    public String legacyCardText = "";
    /** The card came in over NFC (a physical card read by the phone). */
    public boolean isNfc = false;
    /** The card is the phone's own virtual card. */
    public boolean isVirtualCard = false;
    /**
     * Payment method already fixed for the purchase; 0 means the payment method choice is skipped,
     * null that it was not fixed.
     */
    public Integer paymentMethod = null;
    /** Set when the payment method choice is enabled but none of its methods is offered. */
    public boolean isBalanceError = false;
    /** The payment goes through the faster payments system (SBP) instead of a bank card. */
    public boolean isSbp = false;
    /** The purchase uses the default payment method instead of the one picked in the list. */
    public boolean useDefaultPaymethod = false;
    /** Key of the virtual card selected on the card screen. */
    public String activeCardKey = "";
    /** Set once the card number formatter data (masks) was reloaded from the server. */
    public boolean isFormatterInfoRefreshed = false;

    public SharedCardInfoViewModel(WorkerContainer cityExport) {
        a_2.q(cityExport, "cityExport");
        this.cityExport = cityExport;
    }

    public final void loadCardInfo() {
        // The loader is given this model and runs with viewModelScope, whose jobs are cancelled
        // when the model is cleared.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new CardCreatedOperationLoader(this).load(c), 3);
    }

    /**
     * Returns every field except cityExport to its starting value. The LiveData fields use
     * setValue, so this must run on the main thread. checkResults and cachedCards are cleared in
     * place, which also empties a map handed in through setCheckResults. cardInfoMap is replaced
     * instead, so a map read earlier keeps its entries.
     */
    public final void reset() {
        this.cardInfo = null;
        this.cardDetails = null;
        this.checkResults.clear();
        this.cardNumber = "";
        this.cardName = "";
        this.cardColor = 0;
        this.isFavorite = false;
        this.selectedColorId = null;
        this.selectedOperation = null;
        this.selectedTypeId = null;
        this.createdOperation = null;
        this.cardCheckResult.setValue(null);
        this.cardMasks.setValue(EmptyList.INSTANCE);
        this.isFavoriteLoading.setValue(Boolean.FALSE);
        this.cardInfoMap = new HashMap();
        this.cachedCards.clear();
        this.isCardLoaded = false;
        this.isRestored = false;
        this.isWaiting = false;
        this.isChecked = false;
        this.cardNumberInput = "";
        // The card's kind and the payment choice belong to the card that was shown.
        this.isNfc = false;
        this.isVirtualCard = false;
        this.paymentMethod = null;
        this.isBalanceError = false;
        this.isSbp = false;
        this.activeCardKey = "";
        this.useDefaultPaymethod = false;
        this.hasItems = false;
        this.legacyCardText = "";
        this.isFormatterInfoRefreshed = false;
    }

    public final void setCheckResults(HashMap info, List list) {
        a_2.q(info, "info");
        this.checkResults = info;
        // HashMap keys have no insertion order, so with several results the number comes from
        // whichever key CollectionUtilsKt.first picks, not necessarily the first one added.
        Set set = info.keySet();
        a_2.o(set, "<get-keys>(...)");
        Object checkResult = info.get(CollectionUtilsKt.first(set));
        a_2.m(checkResult);
        this.cardNumber = ((CardCheckResult) checkResult).getState().getNumber();
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new SectorFlagLoader(this).invoke(c), 3);
        // updateFavoriteData matches favourites against cardNumber, so the number must be set
        // first, as it is above.
        updateFavoriteData(list);
    }

    public final void updateFavoriteData(List list) {
        Integer color;
        String str;
        a_2.q(list, "favoriteCards");
        // Name, colour and favourite flag are cleared first, so values from the previous card
        // never survive a miss or the early return.
        this.cardName = "";
        this.cardColor = 0;
        this.isFavorite = false;
        // Without a number or any favourites there is nothing to match.
        if (this.cardNumber.length() <= 0 || list.isEmpty()) {
            return;
        }
        Iterator it = list.iterator();
        FavoriteCardItem favoriteCardItem = null;
        // The loop stops at the first item that a_2.c pairs with cardNumber; later items with the
        // same number are not looked at.
        while (it.hasNext()) {
            FavoriteCardItem item = (FavoriteCardItem) it.next();
            if (a_2.c(item.getNumber(), this.cardNumber)) {
                favoriteCardItem = item;
                break;
            }
        }
        this.isFavorite = favoriteCardItem != null;
        if (favoriteCardItem == null || (str = favoriteCardItem.getName()) == null) {
            str = "";
        }
        this.cardName = str;
        try {
            // Names longer than 20 characters are cut, so a 25-character name keeps its first 20.
            if (str.length() > 20) {
                this.cardName = StringsKt.take(this.cardName, 20);
            }
        } catch (Exception unused) {
        }
        // A missing favourite or a null colour gives 0.
        this.cardColor = (favoriteCardItem == null || (color = favoriteCardItem.getColor()) == null) ? 0 : color.intValue();
    }

    /**
     * Fills name and colour from a virtual card. An exception inside the try keeps whatever was
     * set so far: a null info fails at getName and leaves an empty name and colour 0. An empty
     * name falls back to the appBarTitleVirtualCard string.
     */
    public final void updateVirtualCardInfo(VirtualCardVisualInfo virtualCardVisualInfo, Context context) {
        String name;
        this.cardName = "";
        this.cardColor = 0;
        a_2.q("NAME = " + this.cardName + " | COLOR = " + this.cardColor, "msg");
        try {
            name = virtualCardVisualInfo.getName();
            this.cardName = name != null ? name : "";
            this.cardColor = virtualCardVisualInfo.getColor();
            if (this.cardName.length() == 0) {
                String string = context.getString(R.string.appBarTitleVirtualCard);
                a_2.o(string, "getString(...)");
                this.cardName = string;
            }
        } catch (Exception unused) {
        }
        a_2.q("NAME = " + this.cardName + " | COLOR = " + this.cardColor, "msg");
    }

    /** Card text read over NFC by the legacy reader. */
    public final void initWithLegacyString(String text) {
        this.legacyCardText = text;
    }
}
