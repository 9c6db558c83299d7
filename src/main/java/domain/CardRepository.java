/*
 * Stores the card-side objects passed to its constructor and returns each through a getter. Every
 * field is final, so none is replaced later. The constructor also builds one CardManager from only
 * the API holder and the virtual worker. The MIFARE helper and both physical CIPURSE objects are
 * just stored.
 */
package domain;

import account.CardApiHolder;
import app.sync2.CardManager;
import app.sync2.CipurseCardReader;
import app.sync2.MifareTagHelper;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

/** The card side of the app: the card API, the NFC readers and the virtual card storage. */
public final class CardRepository {
    private final CardApiHolder cardApiHolder;
    private final MifareTagHelper mifareTagHelper;
    private final CipurseCardReader cipurseCardReader;
    private final CipurseCardWorker cipurseCardWorker;
    private final VirtualCipurseCardWorker virtualCipurseCardWorker;
    private final CardManager cardManager;

    public CardRepository(CardApiHolder cardApiHolder, MifareTagHelper mifareTagHelper, CipurseCardReader cipurseCardReader,
                          CipurseCardWorker cipurseCardWorker, VirtualCipurseCardWorker virtualCipurseCardWorker) {
        this.cardApiHolder = cardApiHolder;
        this.mifareTagHelper = mifareTagHelper;
        this.cipurseCardReader = cipurseCardReader;
        this.cipurseCardWorker = cipurseCardWorker;
        this.virtualCipurseCardWorker = virtualCipurseCardWorker;
        // The manager is built here rather than passed in, so each repository has its own manager.
        // That manager shares this repository's CardApiHolder and VirtualCipurseCardWorker
        // instances.
        this.cardManager = new CardManager(cardApiHolder, virtualCipurseCardWorker);
    }

    public CardApiHolder getCardApiHolder() {
        return cardApiHolder;
    }

    public MifareTagHelper getMifareTagHelper() {
        return mifareTagHelper;
    }

    public CipurseCardReader getCipurseCardReader() {
        return cipurseCardReader;
    }

    public CipurseCardWorker getCipurseCardWorker() {
        return cipurseCardWorker;
    }

    public VirtualCipurseCardWorker getVirtualCipurseCardWorker() {
        return virtualCipurseCardWorker;
    }

    public CardManager getCardManager() {
        return cardManager;
    }

    /** The client of the card screens (app.sync2.ApiClient): the card manager. */
    public CardManager loadClient() {
        // Returns the same instance as getCardManager, so any state held by the manager is seen
        // through both getters.
        return cardManager;
    }
}
