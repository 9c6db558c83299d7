package ru.cyvezo.transport;

import ui.AccountInjector;
import app.ui.HiltComponent;
import ui.MarkerInterface;
import app.ui.MarkerInterface2;
import ui.HelpInjector;
import ui.Marker;
import app.ui.HiltFragmentComponent;
import ui.HistoryInjector;
import ui.WelcomeInjector;
import app.ui.CardClickListenerStub;
import app.ui.ViewStateCallback;
import ui.EmailEditConfirmComponent;
import ui.PaymentInjector;
import app.ui.ItemSelectionCallback;
import ui.ListInjector;
import app.ui.DataRefreshCallback;
import app.ui.FeedbackSheetComponent;
import ui.SettingsInjector;
import app.ui.CardEventMarker;
import app.ui.CardStateMarker;
import app.ui.CardActionMarker;
import app.ui.SheetMarker;
import ui.TopUpInjector;
import app.ui.ShowableMarker;
import app.ui.ThemesComponent;
import app.ui.SelectableMarker;
import app.ui.ClosableMarker;
import app.ui.ScrollableMarker;
import ui.FeedbackSendContinuation;
import app.ui.ComponentMarker;
import app.ui.EmptyMarker;
import app.ui.PlaceholderInterface;
import ui.LoginInjector;
import app.ui.MarkerInterface3;
import ui.EmailEditFragmentComponent;
import ui.TicketInjector;
import ui.AboutContinuation;
import ui.MapInjector;
import ui.StatusInjector;
import app.ui.EmptyMarkerOne;
import app.ui.EmptyMarkerTwo;
import app.ui.EmptyMarkerThree;
import ui.DeviceListComponent;
import ui.HomeFragment;
import app.ui.EmptyMarkerFour;
import ui.NewsInjector;
import ui.RouteInjector;
import app.ui.FeatureMarker;
import app.ui.TransportMarker;
import app.ui.ServiceMarker;
import ui.ProfileRepository;
import app.ui.UiMarker;
import ui.CardInjector;
import ui.BalanceInjector;
import app.ui.OverlayMarker;
import ui.SessionHelper;
import ui.FormInjector;
import app.ui.ContentMarker;
import app.ui.ShadowMarker;

import screens.ScreenEntryPoint;
import app.screens.OperationMarker;
import app.screens.PlaceholderMarker;
import screens.NavigationEntryPoint;
import screens.DetailsEntryPoint;

/**
 * One object serves every entry point and injector interface listed, so each can be cast to this
 * class to reach the same component. Casting it to an interface not listed here fails with
 * ClassCastException.
 */
public final class TransportComponent implements dagger.hilt.internal.GeneratedComponent, PlaceholderMarker, ScreenEntryPoint, screens.MarkerInterface, NavigationEntryPoint, OperationMarker, DetailsEntryPoint, ui.BaseInjector, ui.ScreenInjector, app.ui.AttachCardComponent, ui.ViewInjector, ui.DialogInjector, FeedbackSendContinuation, AboutContinuation, HiltComponent, ListInjector, CardActionMarker, ui.PageInjector, DeviceListComponent, SessionHelper, EmailEditConfirmComponent, EmailEditFragmentComponent, HomeFragment, FormInjector, SettingsInjector, ThemesComponent, ProfileRepository, CardInjector, MarkerInterface, SheetMarker, HiltFragmentComponent, DataRefreshCallback, PlaceholderInterface, BalanceInjector, CardEventMarker, ComponentMarker, EmptyMarkerOne, EmptyMarkerFour, UiMarker, ContentMarker, MarkerInterface2, HistoryInjector, PaymentInjector, TopUpInjector, TicketInjector, RouteInjector, ItemSelectionCallback, MapInjector, EmptyMarkerTwo, FeatureMarker, FeedbackSheetComponent, ClosableMarker, NewsInjector, HelpInjector, CardClickListenerStub, LoginInjector, EmptyMarkerThree, TransportMarker, OverlayMarker, AccountInjector, Marker, ViewStateCallback, ServiceMarker, ShadowMarker, ShowableMarker, ScrollableMarker, MarkerInterface3, WelcomeInjector, CardStateMarker, SelectableMarker, EmptyMarker, StatusInjector {
    /**
     * Shared by all the interfaces this class implements. It is final, so it is never replaced
     * after construction.
     */
    public final ViewModelMapProvider component;

    /**
     * The provider is stored as given, with no null check.
     */
    public TransportComponent(final ViewModelMapProvider viewModelMapProvider) {
        this.component = viewModelMapProvider;
    }
}
