/*
 * Gathers the seventeen data-layer parts in one object. The constructor copies each argument into
 * the final field of the same name without checks, so a null argument stays null until a reader
 * uses that field. Readers take the public fields directly, and getCardWorker is a second way to
 * reach cardRepository.
 */
package ru.cyvezo.transport;

import app.sync2.AppInfoHolder;
import app.sync2.AuthCoordinator;
import app.sync2.BannerLoader2;
import app.sync2.FaqRepository;
import app.sync2.FavoriteCardsRepository;
import app.sync2.InfoRepository;
import app.sync2.MapDataSource2;
import app.sync2.NewsFetcher;
import app.sync2.FeedbackWorker;
import app.sync2.OperationsRunner;
import app.sync2.PaymethodsLoader2;
import app.sync2.ProfileRepository;
import app.sync2.ServicesRepository;
import app.sync2.SyncDao_Wrapper;
import app.sync2.TripsHelperHolder;
import domain.CardRepository;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

/**
 * Holds the data-layer parts that view models and workers reach. SwitchingProvider2 (binding 1)
 * builds one from seventeen parts; each part is kept unchanged in its own field.
 */
public final class WorkerContainer {
    public final InfoRepository infoRepository;

    public final AuthCoordinator authCoordinator;

    /**
     * Callers cast it to app.sync2.MapRepository, the class that implements MapDataSource2.
     */
    public final MapDataSource2 mapsWorker;

    /**
     * Its declared type is NewsFetcher; what callers can reach through this field is what that
     * type offers.
     */
    public final NewsFetcher newsRepository;

    public final FaqRepository faqRepository;

    public final ProfileRepository profileRepository;

    /**
     * The same object that getCardWorker returns.
     */
    public final CardRepository cardRepository;

    public final OperationsRunner operationsRunner;

    public final FavoriteCardsRepository favoriteCardsRepository;

    public final SyncDao_Wrapper syncDao;

    public final PaymethodsLoader2 paymethodsLoader;

    public final AppInfoHolder appInfoHolder;

    public final FeedbackWorker feedbackRepository;

    public final ServicesRepository servicesRepository;

    public final BannerLoader2 bannersRepository;

    public final TripsHelperHolder tripsRepository;

    /**
     * The only part typed from this app's own package; the imports place the other parts in
     * app.sync2 and domain.
     */
    public final VirtualCipurseCardWorker virtualCipurseCardWorker;

    /**
     * The argument order is the one SwitchingProvider2 case 1 passes.
     */
    public WorkerContainer(InfoRepository infoRepository, AuthCoordinator authCoordinator, MapDataSource2 mapsWorker,
            NewsFetcher newsRepository, FaqRepository faqRepository, ProfileRepository profileRepository,
            CardRepository cardRepository, OperationsRunner operationsRunner,
            FavoriteCardsRepository favoriteCardsRepository, SyncDao_Wrapper syncDao, PaymethodsLoader2 paymethodsLoader,
            AppInfoHolder appInfoHolder, FeedbackWorker feedbackRepository, ServicesRepository servicesRepository,
            BannerLoader2 bannersRepository, TripsHelperHolder tripsRepository,
            VirtualCipurseCardWorker virtualCipurseCardWorker) {
        // Every parameter has a distinct declared type, so passing the parts in another order
        // fails to compile, unless a part's class also implements or extends another parameter's
        // type.
        this.infoRepository = infoRepository;
        this.authCoordinator = authCoordinator;
        // Stored as MapDataSource2; a caller's cast to MapRepository fails with ClassCastException
        // if another implementation was passed.
        this.mapsWorker = mapsWorker;
        this.newsRepository = newsRepository;
        this.faqRepository = faqRepository;
        this.profileRepository = profileRepository;
        this.cardRepository = cardRepository;
        this.operationsRunner = operationsRunner;
        this.favoriteCardsRepository = favoriteCardsRepository;
        this.syncDao = syncDao;
        this.paymethodsLoader = paymethodsLoader;
        this.appInfoHolder = appInfoHolder;
        this.feedbackRepository = feedbackRepository;
        this.servicesRepository = servicesRepository;
        this.bannersRepository = bannersRepository;
        this.tripsRepository = tripsRepository;
        this.virtualCipurseCardWorker = virtualCipurseCardWorker;
    }

    /** The card side under the name the card profile loaders use. */
    public CardRepository getCardWorker() {
        // Returns the field's reference itself; no copy or lookup is made.
        return cardRepository;
    }
}
