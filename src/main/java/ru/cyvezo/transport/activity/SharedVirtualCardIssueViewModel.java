/*
 * Holds the state of a virtual card issue in progress: the chosen card type and whether it is
 * physical, payment by SBP or bank card, the issue operation posted for payment with its id, the
 * step reached, and the card's colour, profile, number, name and extra data.
 */
package ru.cyvezo.transport.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.impl.utils.futures.a_2;

import java.util.HashMap;

import ru.cyvezo.transport.WorkerContainer;
import ru.cyvezo.transport.api.models.card.CardIssueOperation;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;

public final class SharedVirtualCardIssueViewModel extends ViewModel {
    public String operationId = "";
    public boolean isPhysicalCard;
    public Integer issueAmount;
    public Integer cardType = null;
    public final MutableLiveData issueOperation = new MutableLiveData();
    public int issueStep = 0;
    public CardColor cardColor = null;
    public CardProfile cardProfile = null;
    public String cardNumber = "";
    public String cardName = "";
    public final HashMap extraData = new HashMap();
    /** The issue is paid through the faster payments system (SBP) instead of a bank card. */
    public boolean isSbp = false;

    public SharedVirtualCardIssueViewModel(WorkerContainer cityExport) {
        a_2.q(cityExport, "cityExport");
    }

    /**
     * Returns every field to its starting value; issueOperation uses setValue, so call this on the
     * main thread.
     */
    public final void reset() {
        this.extraData.clear();
        this.cardName = "";
        this.cardNumber = "";
        this.issueStep = 0;
        this.operationId = "";
        this.cardProfile = null;
        this.cardColor = null;
        this.issueAmount = null;
        this.cardType = null;
        this.isPhysicalCard = false;
        this.isSbp = false;
        this.issueOperation.setValue(null);
    }

    /** The payment method chosen for the issue: 1 the faster payments system (SBP), 0 a bank card. */
    public final void selectPaymethod(int type) {
        this.isSbp = type == 1;
    }

    /** The issue operation posted for payment, with its payment page URL. */
    public final MutableLiveData<CardIssueOperation> getCardIssue() {
        return this.issueOperation;
    }

    /**
     * Keeps operationId in step with the operation posted to observers of getCardIssue.
     */
    public final void setIssueOperation(CardIssueOperation cardIssueOperation) {
        a_2.q(cardIssueOperation, "operation");
        this.operationId = cardIssueOperation.getId();
        this.issueOperation.setValue(cardIssueOperation);
    }

    public final void setCardType(int i) {
        // Type 1 marks a physical card: setCardType(1) gives isPhysicalCard true, any other value
        // gives false, and cardType keeps the raw value.
        this.isPhysicalCard = i == 1;
        this.cardType = Integer.valueOf(i);
    }
}
