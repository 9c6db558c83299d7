/*
 * Acts as a fragment-level Dagger Hilt component by implementing Hilt's FragmentComponent,
 * GeneratedComponent and the FragmentEntryPoint of DefaultViewModelFactories. It also implements a
 * long list of app screen, injector and marker interfaces, so the same object can be cast to any
 * of those types. Its only state is one ViewModelMapProvider, and the only method it overrides
 * passes straight through to that provider. ViewModel factory lookup for fragments therefore
 * depends entirely on the provider passed to the constructor.
 */
package ru.cyvezo.transport;

import app.ui.AccountInjector;
import app.ui.HiltComponent;
import app.ui.MarkerInterface;
import app.ui.MarkerInterface2;
import app.ui.HelpInjector;
import app.ui.Marker;
import app.ui.HiltFragmentComponent;
import app.ui.HistoryInjector;
import app.ui.WelcomeInjector;
import app.ui.CardClickListenerStub;
import app.ui.ViewStateCallback;
import app.ui.EmailEditConfirmComponent;
import app.ui.PaymentInjector;
import app.ui.ItemSelectionCallback;
import app.ui.ListInjector;
import app.ui.DataRefreshCallback;
import app.ui.FeedbackSheetComponent;
import app.ui.SettingsInjector;
import app.ui.CardEventMarker;
import app.ui.CardStateMarker;
import app.ui.CardActionMarker;
import app.ui.SheetMarker;
import app.ui.TopUpInjector;
import app.ui.ShowableMarker;
import app.ui.ThemesComponent;
import app.ui.SelectableMarker;
import app.ui.ClosableMarker;
import app.ui.ScrollableMarker;
import app.ui.FeedbackSendContinuation;
import app.ui.ComponentMarker;
import app.ui.EmptyMarker;
import app.ui.PlaceholderInterface;
import app.ui.LoginInjector;
import app.ui.MarkerInterface3;
import app.ui.EmailEditFragmentComponent;
import app.ui.TicketInjector;
import app.ui.AboutContinuation;
import app.ui.MapInjector;
import app.ui.StatusInjector;
import app.ui.EmptyMarkerOne;
import app.ui.EmptyMarkerTwo;
import app.ui.EmptyMarkerThree;
import app.ui.DeviceListComponent;
import ui.HomeFragment;
import app.ui.EmptyMarkerFour;
import app.ui.NewsInjector;
import app.ui.RouteInjector;
import app.ui.FeatureMarker;
import app.ui.TransportMarker;
import app.ui.ServiceMarker;
import app.ui.ProfileRepository;
import app.ui.UiMarker;
import app.ui.CardInjector;
import app.ui.BalanceInjector;
import app.ui.OverlayMarker;
import app.ui.SessionHelper;
import app.ui.FormInjector;
import app.ui.ContentMarker;
import app.ui.ShadowMarker;

import app.screens.ScreenEntryPoint;
import app.screens.OperationMarker;
import app.screens.PlaceholderMarker;
import app.screens.NavigationEntryPoint;
import app.screens.DetailsEntryPoint;

/**
 * The class is concrete and declares just one override, so any interface added here that brings
 * other abstract methods would need those methods implemented in this class.
 */
public final class TransportComponent implements dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent, PlaceholderMarker, ScreenEntryPoint, app.screens.MarkerInterface, NavigationEntryPoint, OperationMarker, DetailsEntryPoint, app.ui.BaseInjector, app.ui.ScreenInjector, app.ui.AttachCardComponent, app.ui.ViewInjector, app.ui.DialogInjector, FeedbackSendContinuation, AboutContinuation, HiltComponent, ListInjector, CardActionMarker, app.ui.PageInjector, DeviceListComponent, SessionHelper, EmailEditConfirmComponent, EmailEditFragmentComponent, HomeFragment, FormInjector, SettingsInjector, ThemesComponent, ProfileRepository, CardInjector, MarkerInterface, SheetMarker, HiltFragmentComponent, DataRefreshCallback, PlaceholderInterface, BalanceInjector, CardEventMarker, ComponentMarker, EmptyMarkerOne, EmptyMarkerFour, UiMarker, ContentMarker, MarkerInterface2, HistoryInjector, PaymentInjector, TopUpInjector, TicketInjector, RouteInjector, ItemSelectionCallback, MapInjector, EmptyMarkerTwo, FeatureMarker, FeedbackSheetComponent, ClosableMarker, NewsInjector, HelpInjector, CardClickListenerStub, LoginInjector, EmptyMarkerThree, TransportMarker, OverlayMarker, AccountInjector, Marker, ViewStateCallback, ServiceMarker, ShadowMarker, ShowableMarker, ScrollableMarker, MarkerInterface3, WelcomeInjector, CardStateMarker, SelectableMarker, EmptyMarker, StatusInjector, app.screens.FragmentInjector, app.screens.PinPadFragmentInjector, app.screens.ProfileFragmentInjector, app.screens.SplashFragmentInjector, app.ui.ActivityComponent, app.ui.AppComponent, app.ui.BottomSheetFragmentInjector, app.ui.CardBalanceFragmentInjector, app.ui.ChangeRateFragmentInjector, app.ui.CompleteOperationComponent, app.ui.FavoriteCardComponent, app.ui.FragmentComponent, app.ui.FragmentInjector, app.ui.HomeFragmentInjector, app.ui.OperationFragmentInjector, app.ui.OperationsListComponent, app.ui.PayWebFragmentComponent, app.ui.PaymethodListFragmentInjector, app.ui.PaymethodsComponent, app.ui.PersonalEditFragmentInjector, app.ui.SelectPaymentFragmentInjector, app.ui.ServerConnectComponent, app.ui.SignupCityComponent, app.ui.SignupConfirmFragmentInjector, app.ui.SignupEmailFragmentInjector, app.ui.SignupSecureFragmentInjector, app.ui.TripBottomSheetFragmentInjector, app.ui.VirtualCardsFragmentComponent, app.ui.VirtualCardsListInjector, app.ui.WebServiceFragmentInjector, app.ui.IpcDispatcher {
    // It is set once in the constructor and is the only object this class delegates to.
    public final ViewModelMapProvider component;

    // The argument is not checked, so a null provider fails with NullPointerException only at the
    // first call to getHiltInternalFactoryFactory, not during construction.
    public TransportComponent(final ViewModelMapProvider viewModelMapProvider) {
        this.component = viewModelMapProvider;
    }

    /**
     * The fragment view-model factory comes from the activity component, as in Hilt.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Nothing is cached here, so each call returns whatever the provider gives at that moment.
        return component.getHiltInternalFactoryFactory();
    }
}
