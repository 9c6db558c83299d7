/*
 * Builds view models by index: each instance carries a fixed providerIndex, and get() switches on
 * it to construct one view model or one of two dependency holders. It draws on providers from the
 * application component and from a ComponentGraph. Most cases fetch the shared WorkerContainer
 * through the component's workerContainer field and pass it in. Cases 21 and 26 take a holder from
 * the ComponentGraph, while cases 22 and 27 create those holders with this provider inside. Every
 * case returns a newly constructed object, so any reuse depends on whatever wraps this provider.
 */
package ru.cyvezo.transport;

import account.SignupRegionsRequest;

import androidx.lifecycle.j0_2;

import java.util.HashMap;

import ru.cyvezo.transport.activity.LocationViewModel;
import ru.cyvezo.transport.activity.ServerConnectViewModel;
import ru.cyvezo.transport.activity.SharedCardInfoViewModel;
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel;
import ru.cyvezo.transport.activity.SharedVirtualCardRestoreViewModel;
import ru.cyvezo.transport.activity.SignupFragmentViewModel;
import ru.cyvezo.transport.activity.SplashFragmentViewModel;
import ru.cyvezo.transport.activity.TransportCardFragmentViewModel;
import ru.cyvezo.transport.fragment.AttachCardFragmentViewModel;
import ru.cyvezo.transport.fragment.BannersViewModel;
import ru.cyvezo.transport.fragment.CardBalanceFragmentViewModel;
import ru.cyvezo.transport.fragment.CardNfcFragmentViewModel;
import ru.cyvezo.transport.fragment.CardNumberFragmentViewModel;
import ru.cyvezo.transport.fragment.DeviceListFragmentViewModel;
import ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel;
import ru.cyvezo.transport.fragment.EmailEditConfirmFragmentViewModel;
import ru.cyvezo.transport.fragment.EmailEditFragmentViewModel;
import ru.cyvezo.transport.fragment.FaqFragmentViewModel;
import ru.cyvezo.transport.fragment.FaqViewModel;
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel;
import ru.cyvezo.transport.fragment.FavoriteListFragmentViewModel;
import ru.cyvezo.transport.fragment.FeedbackFragmentViewModel;
import ru.cyvezo.transport.fragment.HomeFragmentViewModel;
import ru.cyvezo.transport.fragment.InfoViewModel;
import ru.cyvezo.transport.fragment.LocationFragmentViewModel;
import ru.cyvezo.transport.fragment.MapFragmentViewModel;
import ru.cyvezo.transport.fragment.NewsFragmentViewModel;
import ru.cyvezo.transport.fragment.NewsIconsViewModel;
import ru.cyvezo.transport.fragment.NewsListFragmentViewModel;
import ru.cyvezo.transport.fragment.NewsViewModel;
import ru.cyvezo.transport.fragment.NotificationsFragmentViewModel;
import ru.cyvezo.transport.fragment.OperationFragmentViewModel;
import ru.cyvezo.transport.fragment.OperationsListFragmentViewModel;
import ru.cyvezo.transport.fragment.PaymethodListFragmentViewModel;
import ru.cyvezo.transport.fragment.PersonalEditFragmentViewModel;
import ru.cyvezo.transport.fragment.ProfileViewModel;
import ru.cyvezo.transport.fragment.PurchaseFragmentViewModel;
import ru.cyvezo.transport.fragment.RegionMapViewModel;
import ru.cyvezo.transport.fragment.ServicesFragmentViewModel;
import ru.cyvezo.transport.fragment.ServicesViewModel;
import ru.cyvezo.transport.fragment.SettingsFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupCityFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupProfileFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupRegionFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupSecureFragmentViewModel;
import ru.cyvezo.transport.fragment.SupportFragmentViewModel;
import ru.cyvezo.transport.fragment.VirtualCardFragmentViewModel;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.MigrationHelperImpl;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

/**
 * One class serves every index from 0 to 51 instead of one class per binding; the index fixed at
 * construction decides what each instance's get() builds.
 */
public final class ViewModelFactoryProvider implements dagger.internal.Provider {
    /**
     * Source of the workerContainer, virtualCardWorker, migrationHelper and regionsRequest
     * providers read in get().
     */
    public final AppComponent2 component;

    /**
     * Read only by cases 21 and 26, through its newsListDependenciesProvider and
     * operationsListDependenciesProvider fields.
     */
    public final ComponentGraph moduleHolder;

    /**
     * Checked only when get() runs. An index outside 0 to 51, say 52, is accepted by the
     * constructor, and every later get() then throws AssertionError(52).
     */
    public final int providerIndex;

    /**
     * No argument is checked here; a null component or moduleHolder shows up as a
     * NullPointerException in whichever cases read it.
     */
    public ViewModelFactoryProvider(AppComponent2 component, ComponentGraph moduleHolder,
                                    int providerIndex) {

        this.component = component;
        this.moduleHolder = moduleHolder;
        this.providerIndex = providerIndex;
    }

    @Override
    public final Object get() {
        switch(providerIndex) {
            case 0: {
                // This is the pattern most cases share: get the shared WorkerContainer from the
                // component's index-1 provider and hand it to the constructor.
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new AttachCardFragmentViewModel(workerContainer);
            }

            case 1: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new BannersViewModel(workerContainer);
            }

            case 2: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new CardBalanceFragmentViewModel(workerContainer);
            }

            case 3: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new CardNfcFragmentViewModel(workerContainer);
            }

            case 4: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new CardNumberFragmentViewModel(workerContainer);
            }

            case 5: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new DeviceListFragmentViewModel(workerContainer);
            }

            case 6: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new DrawerBottomSheetFragmentViewModel(workerContainer);
            }

            case 7: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new EmailEditConfirmFragmentViewModel(workerContainer);
            }

            case 8: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new EmailEditFragmentViewModel(workerContainer);
            }

            case 9: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new FaqFragmentViewModel(workerContainer);
            }

            case 10: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new FaqViewModel(workerContainer);
            }

            case 11: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new FavoriteCardsViewModel(workerContainer);
            }

            case 12: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                return new FavoriteListFragmentViewModel();
            }

            case 13: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new FeedbackFragmentViewModel(workerContainer);
            }

            case 14: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new HomeFragmentViewModel(workerContainer);
            }

            case 15: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new InfoViewModel(workerContainer);
            }

            case 16: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new LocationFragmentViewModel(workerContainer);
            }

            case 17: {
                // Needs nothing from either graph. Unlike cases 12, 34, 39, 40, 43, 49 and 50, it
                // does not call workerContainer.get() either.
                return new LocationViewModel();
            }

            case 18: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new MapFragmentViewModel(workerContainer);
            }

            case 19: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new NewsFragmentViewModel(workerContainer);
            }

            case 20: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new NewsIconsViewModel(workerContainer);
            }

            case 21: {
                // Takes the holder from moduleHolder rather than from the component, so the view
                // model receives whatever that ComponentGraph field provides.
                NewsListDependencies newsListDependencies
                        = (NewsListDependencies) moduleHolder.newsListDependenciesProvider.get();
                return new NewsListFragmentViewModel(newsListDependencies);
            }

            case 22: /* ru.cyvezo.transport.NewsListDependencies */ {
                // The holder is given this very provider, whose providerIndex is 22. Calling get()
                // on it again would only build another NewsListDependencies, not a view model.
                return new NewsListDependencies(this);
            }

            case 23: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new NewsViewModel(workerContainer);
            }

            case 24: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new NotificationsFragmentViewModel(workerContainer);
            }

            case 25: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new OperationFragmentViewModel(workerContainer);
            }

            case 26: {
                OperationsListDependencies operationsListDependencies
                        = (OperationsListDependencies) moduleHolder.operationsListDependenciesProvider.get();
                return new OperationsListFragmentViewModel(operationsListDependencies);
            }

            case 27: /* ru.cyvezo.transport.OperationsListDependencies */ {
                // The holder is given this provider, whose providerIndex is 27. Calling get() on
                // it again builds another OperationsListDependencies.
                return new OperationsListDependencies(this);
            }

            case 28: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new PaymethodListFragmentViewModel(workerContainer);
            }

            case 29: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new PersonalEditFragmentViewModel(workerContainer);
            }

            case 30: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new ProfileViewModel(workerContainer);
            }

            case 31: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new PurchaseFragmentViewModel(workerContainer);
            }

            case 32: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new RegionMapViewModel(workerContainer);
            }

            case 33: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new ServerConnectViewModel(workerContainer);
            }

            case 34: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                return new ServicesFragmentViewModel();
            }

            case 35: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new ServicesViewModel(workerContainer);
            }

            case 36: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                // The second dependency comes from index 61 of the component, the same provider
                // object the widgets read as cardWorkerProvider.
                VirtualCipurseCardWorker virtualCipurseCardWorker = (VirtualCipurseCardWorker) component.virtualCardWorker.get();
                return new SettingsFragmentViewModel(workerContainer, virtualCipurseCardWorker);
            }

            case 37: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SharedCardInfoViewModel(workerContainer);
            }

            case 38: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SharedVirtualCardIssueViewModel(workerContainer);
            }

            case 39: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                SharedVirtualCardRestoreViewModel model = new SharedVirtualCardRestoreViewModel();
                new j0_2();
                new j0_2();
                new HashMap<>();
                return model;
            }

            case 40: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                SignupCityFragmentViewModel model = new SignupCityFragmentViewModel();
                Boolean initialValue = Boolean.TRUE;
                new j0_2(initialValue);
                return model;
            }

            case 41: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SignupConfirmFragmentViewModel(workerContainer);
            }

            case 42: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SignupEmailFragmentViewModel(workerContainer);
            }

            case 43: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                return new SignupFragmentViewModel();
            }

            case 44: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SignupProfileFragmentViewModel(workerContainer);
            }

            case 45: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SignupRegionFragmentViewModel(workerContainer);
            }

            case 46: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SignupSecureFragmentViewModel(workerContainer);
            }

            case 47: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                // Uses three component providers: index 1 for the container, index 12
                // (migrationHelper) and index 22 (regionsRequest). Those are the component's
                // indices, so index 22 here is unrelated to case 22 of this switch.
                MigrationHelperImpl migrationHelperImpl
                        = (MigrationHelperImpl) component.migrationHelper.get();
                SignupRegionsRequest signupRegionsRequest = (SignupRegionsRequest) component.regionsRequest.get();
                return new SplashFragmentViewModel(workerContainer, migrationHelperImpl, signupRegionsRequest);
            }

            case 48: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new SupportFragmentViewModel(workerContainer);
            }

            case 49: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                return new TransportCardFragmentViewModel();
            }

            case 50: {
                // Resolves the shared container before the view model is built.
                component.workerContainer.get();
                return new VirtualCardFragmentViewModel();
            }

            case 51: {
                WorkerContainer workerContainer
                        = (WorkerContainer) component.workerContainer.get();
                return new VirtualCardViewModel(workerContainer);
            }

            // Any index not listed, including a negative one, ends here with that index as the
            // AssertionError message.
            default: throw new AssertionError(providerIndex);
        }
    }
}
