/*
 * Builds, on demand, each object in the app's dependency graph: get() switches on providerId and
 * constructs the matching object. Each object's dependencies are fetched through AppComponent2's
 * provider fields and cast to its constructor's parameter types, so resolving one binding can run
 * other providers first. On the network side, an OkHttp client and a Gson-based Retrofit instance
 * yield ApiService, which many request and repository classes wrap. A Room database supplies the
 * DAOs that the loaders pair with remote sources, and those parts all feed the WorkerContainer.
 * Each case constructs a new object every time get() runs.
 */
package ru.cyvezo.transport;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import apps.AppsListCallImpl;
import apps.AppsListRequest;
import apps.AppsRemoveCallImpl;
import apps.AppsRemoveRequest;

import app.auth.SessionRepository;
import app.auth.SessionRepositoryImpl;
import app.auth.SignupRepository;
import app.auth.SignupRepositoryImpl;
import app.auth.SignupRequestSource;
import app.auth.SignupRequestSourceImpl;

import banners.BannerRequest;
import banners.BannerRequestImpl;
import banners.BannersListRequest;
import banners.BannersListRequestImpl;

import card.api.CardColorRepository;
import card.api.CardColorRepositoryImpl;
import card.api.CardDataRequest;
import card.CardDataRepositoryImpl;
import card.api.CardIssueRepository;
import card.api.CardKeysRepository;
import card.api.CardListRepository;
import card.api.CardFieldRequest;
import card.CardLoadRepositoryImpl;
import card.api.CardOptionsRepository;
import card.api.CardProfileListRequest;
import card.api.CardProfileListRepositoryImpl;
import card.api.CardProfileRequest;
import card.api.CardProfileRepositoryImpl;
import card.api.CardPurchaseRepository;
import card.api.CardPurchaseRepositoryImpl;
import card.api.CardStateRepository;
import card.api.CardStateRepositoryImpl;
import card.api.CardStatusRepository;
import card.api.CardStatusRepositoryImpl;
import card.api.CardSyncRepository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.goterl.lazysodium.LazySodiumAndroid;
import com.goterl.lazysodium.SodiumAndroid;

import app.api.AboutRepository;
import app.api.AboutRepositoryImpl;
import app.api.ContactsRepository;
import app.api.ContactsRepositoryImpl;
import app.api.OfferRequest;
import app.api.OffersRepositoryImpl;
import app.api.RegulationsRepository;
import app.api.RegulationsRepositoryImpl;

import app.settings.SodiumHolder;

import app.sync2.AppInfoHolder;
import app.sync2.AuthCoordinator;
import domain.CardRepository;
import app.sync2.CipurseCardReader;
import domain.CipurseCardWorker;
import app.sync2.FaqRepository;
import app.sync2.FavoriteCardsRepository;
import app.sync2.FeedbackWorker;
import app.sync2.InfoRepository;
import app.sync2.MapDataSource2;
import app.sync2.MapRepository;
import app.sync2.MifareTagHelper;
import app.sync2.NewsFetcher;
import app.sync2.OperationsRunner;
import app.sync2.PaymethodsLoader2;
import app.sync2.ProfileRepository;
import app.sync2.ServicesRepository;
import app.sync2.SyncDao_Wrapper;
import app.sync2.TripsHelperHolder;
import app.sync2.BannerLoader2;

import app.faq.FaqDetailDataSource;
import app.faq.FaqDetailSource;
import app.faq.FaqListRequest;
import app.faq.FaqListDataSource;

import app.favorites.api.AddFavoriteCardService;
import app.favorites.api.FavoriteCardAdder;
import app.favorites.api.FavoriteCardEditor;
import app.favorites.api.CardEditRequest;
import app.favorites.api.FavoriteCardsLoader;
import app.favorites.api.FavoriteCardsReorderer;
import app.favorites.api.FavoriteCardRemover;
import app.favorites.api.CardRemoveRequest;
import app.favorites.api.CardsListRequest;
import app.favorites.api.CardsOrderRequest;

import feedback.FeedbackCallImpl;
import coroutines.FeedbackRequest;
import coroutines.FeedbackSubjectsListRequest;
import feedback.FeedbackSubjectsListRequestImpl;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.coroutines2.MapRepositoryImpl;
import app.coroutines2.MapsListRepository;
import app.coroutines2.MapsListRepositoryImpl;

import network.ApiInterceptor;

import app.news.NewsItemDataSource;
import app.news.NewsItemRepository;
import app.news.NewsListDataSource;
import app.news.NewsListRepository;
import app.news.NewsPinnedDataSource;
import app.news.NewsPinnedRepository;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import operations.OperationsItemRequest;
import operations.OperationsItemRequestImpl;
import operations.OperationsListRequest;
import operations.OperationsListRequestImpl;

import app.paymethod.PaymethodRemoveRequest;
import app.paymethod.PaymethodsListRepo;
import app.paymethod.PaymethodsListRequest;
import app.paymethod.PaymethodRemoveRepo;

import app.profile.ProfileFieldRepo;
import app.profile.ProfileUpdateRepo;

import request.RegionsListRequest;
import regions.RegionsRemote;

import account.ApiService2;
import account.AppsRepository;
import account.BannerSource;
import account.BannersRepositoryImpl;
import account.CardApiService;
import account.CardApiHolder;
import account.ContentApi;
import account.ContentRepository;
import account.FaqLoader;
import account.FavoriteCardsApi;
import account.FeedbackApi;
import account.FeedbackRepository;
import account.LoginApi;
import account.LoginRepository;
import repository.MapApi;
import account.MapsRepository;
import account.NewsApi;
import account.NewsRepositoryImpl;
import account.OperationService;
import account.PaymethodsApi;
import account.PaymethodsRepository;
import account.ProfileApi;
import account.ProfileFieldsRepository;
import account.ServicesApi;
import account.SessionHelper;
import account.SessionHelper2;
import account.SignupRegionsRequest;
import account.SignupRequests;
import account.Step;
import account.TripsRepositoryImpl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.cyvezo.transport.api.helpers.ApiService;
import ru.cyvezo.transport.cache.AppDatabase;
import ru.cyvezo.transport.cache.banner.BannerDao;
import ru.cyvezo.transport.cache.cardprofile.CardProfileDao;
import ru.cyvezo.transport.cache.faq.FaqDao;
import ru.cyvezo.transport.cache.map.MapDao;
import ru.cyvezo.transport.cache.news.NewsDao;
import ru.cyvezo.transport.cache.sync.SyncDao;
import ru.cyvezo.transport.utils.MigrationHelperImpl;
import ru.cyvezo.transport.virtualcard.VirtualCipurseAPDUWorkerImpl;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorkerImpl;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorkerImpl_Factory;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorkerImpl_MembersInjector;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCryptoWorker;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCryptoWorkerImpl;

import app.services.ServicesListRepo;

import app.trips.TripsListRequest;
import app.trips.TripsRepository;

// Creates the binding of AppComponent2 that is selected by providerId.
public final class SwitchingProvider2 implements dagger.internal.Provider {
  /**
   * The component whose provider fields supply every dependency read in get(); it also holds the
   * Hilt application context module used to open the database.
   */
  public final AppComponent2 componentImpl;

  /**
   * Chooses the case in get(); valid values run from 0 through 98, and any other value makes get()
   * throw AssertionError.
   */
  public final int providerId;

  /**
   * Stores both values without checking them, so a bad id surfaces only at the first get().
   */
  public SwitchingProvider2(AppComponent2 componentImpl, int providerId) {
    this.componentImpl = componentImpl;
    this.providerId = providerId;
  }

  /**
   * Nothing is cached here, so any sharing of instances depends on how the component's provider
   * fields are set up. The raw dagger.internal.Provider hands back Object, so every dependency is
   * cast to its constructor parameter type; a provider returning the wrong type fails with
   * ClassCastException at that cast.
   */
  @Override
  public final Object get() {
    // The field is final and never changes, so reading it once into a local is safe and keeps each
    // case short.
    AppComponent2 componentImpl = this.componentImpl;
    switch (providerId) {
      case 0:
      // Takes nothing from the component: it hands this provider back with index 0, and case 96
      // does the same with index 1.
      return new WorkerContainerImpl(this, 0);

      case 1:
      // Java evaluates these seventeen arguments left to right, so each provider's get() runs in
      // this order and all are built before the WorkerContainer constructor starts; a dependency
      // that throws while being built stops the whole container from being created.
      return new WorkerContainer(
          (InfoRepository) componentImpl.infoRepositoryProvider.get(),
          (AuthCoordinator) componentImpl.authCoordinatorProvider.get(),
          (MapDataSource2) componentImpl.mapDataSourceProvider.get(),
          (NewsFetcher) componentImpl.newsFetcherProvider.get(),
          (FaqRepository) componentImpl.faqRepositoryProvider.get(),
          (ProfileRepository) componentImpl.profileRepositoryProvider.get(),
          (CardRepository) componentImpl.cardRepositoryProvider.get(),
          (OperationsRunner) componentImpl.operationsRunnerProvider.get(),
          (FavoriteCardsRepository) componentImpl.favoriteCardsRepositoryProvider.get(),
          (SyncDao_Wrapper) componentImpl.syncDaoWrapperProvider.get(),
          (PaymethodsLoader2) componentImpl.paymethodsLoaderProvider.get(),
          (AppInfoHolder) componentImpl.appInfoHolderProvider.get(),
          (FeedbackWorker) componentImpl.feedbackWorkerProvider.get(),
          (ServicesRepository) componentImpl.servicesRepositoryProvider.get(),
          (BannerLoader2) componentImpl.bannerLoaderProvider.get(),
          (TripsHelperHolder) componentImpl.tripsHelperHolderProvider.get(),
          (VirtualCipurseCardWorker) componentImpl.virtualCipurseCardWorkerProvider.get());

      case 2:
      return new InfoRepository((ContentApi) componentImpl.contentApiProvider.get());

      case 3:
      return new ContentRepository(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (OfferRequest) componentImpl.offerRequestProvider.get(),
          (RegulationsRepository) componentImpl.regulationsRepositoryProvider.get(),
          (ContactsRepository) componentImpl.contactsRepositoryProvider.get(),
          (AboutRepository) componentImpl.aboutRepositoryProvider.get());

      case 4:
      return new SessionHelper((LoginApi) componentImpl.loginApiProvider.get());

      case 5:
      return new LoginRepository((SessionRepository) componentImpl.sessionRepositoryProvider.get());

      case 6:
      // The SodiumHolder binding is requested here and again for MigrationHelperImpl in case 12,
      // so whether both see one holder depends on how sodiumHolderProvider reuses its result.
      return new SessionRepositoryImpl(
          (ApiService) componentImpl.apiServiceProvider.get(),
          (SodiumHolder) componentImpl.sodiumHolderProvider.get(),
          (MigrationHelperImpl) componentImpl.migrationHelperImplProvider.get());

      case 7: {
        // Retrofit.create returns a proxy that implements ApiService, building each call from the
        // interface's method annotations.
        Retrofit retrofit = (Retrofit) componentImpl.retrofitProvider.get();
        ApiService apiService = (ApiService) retrofit.create(ApiService.class);
        // Fails fast with NullPointerException here rather than handing null to the many classes
        // that wrap ApiService.
        Objects.requireNonNull(apiService);
        return apiService;
      }

      case 8: {
        OkHttpClient client = (OkHttpClient) componentImpl.okHttpClientProvider.get();
        // A default Gson with no custom adapters or naming policy, so JSON keys must match Java
        // field names or their @SerializedName values.
        Gson gson = new GsonBuilder().create();
        Retrofit retrofit;
        try {
          Retrofit.Builder builder = new Retrofit.Builder();
          // The client set here carries the interceptor and timeouts from the OkHttp binding; only
          // this branch uses it.
          builder.client(client);
          if (gson == null) {
            throw new NullPointerException("gson == null");
          }
          GsonConverterFactory factory = GsonConverterFactory.create(gson);
          // The converter factory is added before the base URL in both branches.
          // The two branches must keep the same steps apart from the client.
          builder.addConverterFactory(factory);
          // Only the first entry of apiUrls is used; Retrofit requires it to parse as an HTTP URL
          // ending in a slash, otherwise baseUrl throws IllegalArgumentException.
          builder.baseUrl(BuildConfig.apiUrls[0]);
          retrofit = builder.build();
        } catch (Exception e) {
          // Builds again without the configured client.
          Retrofit.Builder builder = new Retrofit.Builder();
          if (gson == null) {
            throw new NullPointerException("gson == null");
          }
          GsonConverterFactory factory = GsonConverterFactory.create(gson);
          builder.addConverterFactory(factory);
          builder.baseUrl(BuildConfig.apiUrls[0]);
          retrofit = builder.build();
        }
        return retrofit;
      }

      case 9: {
        // The interceptor is created outside the try, so a failure in its constructor is not
        // handled by the fallback below.
        ApiInterceptor interceptor = new ApiInterceptor();
        OkHttpClient client;
        try {
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          // 15 second timeouts
          builder.connectTimeout(15000L, unit);
          builder.readTimeout(15000L, unit);
          builder.writeTimeout(15000L, unit);
          // As an application interceptor it runs once per call, before OkHttp's own retry and
          // redirect handling.
          builder.addInterceptor(interceptor);
          // Constructing from the builder copies its settings, just as builder.build() does.
          client = new OkHttpClient(builder);
        } catch (ExceptionInInitializerError e) {
          // Falls back to a client with default settings.
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          client = new OkHttpClient(builder);
        }
        return client;
      }

      case 10:
      return new SodiumHolder((LazySodiumAndroid) componentImpl.lazySodiumAndroidProvider.get());

      case 11:
      // A new SodiumAndroid is made for each wrapper, so repeated runs of this case share no
      // native binding object.
      return new LazySodiumAndroid(new SodiumAndroid());

      case 12:
      return new MigrationHelperImpl((SodiumHolder) componentImpl.sodiumHolderProvider.get());

      case 13:
      // Cases 13 to 16 each wrap only ApiService and differ just in the class built.
      return new OffersRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 14:
      return new RegulationsRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 15:
      return new ContactsRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 16:
      return new AboutRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 17:
      // SignupRequests is the type built in case 18 from a request source and a signup repository.
      return new AuthCoordinator(
          (LoginApi) componentImpl.loginApiProvider.get(),
          (SignupRequests) componentImpl.signupRequestsProvider.get());

      case 18:
      return new SignupRequests(
          (SignupRequestSource) componentImpl.signupRequestSourceProvider.get(),
          (SignupRepository) componentImpl.signupRepositoryProvider.get());

      case 19:
      return new SignupRequestSourceImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 20:
      // Like the session repository in case 6, signup takes the SodiumHolder next to ApiService.
      return new SignupRepositoryImpl(
          (ApiService) componentImpl.apiServiceProvider.get(),
          (SodiumHolder) componentImpl.sodiumHolderProvider.get());

      case 21: {
        // The map repository mixes a remote regions request, the map API and the local MapDao, so
        // building it needs both the network and the database bindings.
        SignupRegionsRequest signupRegionsRequest = (SignupRegionsRequest) componentImpl.signupRegionsRequestProvider.get();
        MapApi mapApi = (MapApi) componentImpl.mapApiProvider.get();
        AppDatabase database = (AppDatabase) componentImpl.appDatabaseProvider.get();
        MapDao mapDao = database.mapDao();
        // A null DAO stops construction here with NullPointerException instead of at the first
        // query; the same check guards every DAO read in this method.
        Objects.requireNonNull(mapDao);
        return new MapRepository(signupRegionsRequest, mapApi, mapDao);
      }

      case 22:
      return new SignupRegionsRequest((RegionsListRequest) componentImpl.regionsApiProvider.get());

      case 23:
      return new RegionsRemote((ApiService) componentImpl.apiServiceProvider.get());

      case 24:
      // app.coroutines2.MapRepository is written in full because app.sync2.MapRepository, built in
      // case 21, holds the short name in the imports.
      return new MapsRepository(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (MapsListRepository) componentImpl.mapsListRepositoryProvider.get(),
          (app.coroutines2.MapRepository) componentImpl.mapItemRepositoryProvider.get());

      case 25:
      return new MapsListRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 26:
      return new MapRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 27: {
        // The context comes from Hilt's ApplicationContextModule held by the component, so the
        // database is opened with the application context and not with one tied to an Activity.
        Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.module);
        Objects.requireNonNull(context);
        // The name app_db fixes which file holds the data; changing it would leave the old file
        // behind and start from an empty cache.
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "app_db");
        // When the schema version changes and no migration is supplied, Room drops and recreates
        // the tables, so cached banners, news, FAQ, maps, sync data and card profiles are lost
        // instead of the app crashing on open.
        builder.fallbackToDestructiveMigration();
        return (AppDatabase) builder.build();
      }

      case 28: {
        // The fetcher pairs the remote news API with the local NewsDao.
        NewsApi newsApi = (NewsApi) componentImpl.newsApiProvider.get();
        AppDatabase database = (AppDatabase) componentImpl.appDatabaseProvider.get();
        NewsDao newsDao = database.newsDao();
        Objects.requireNonNull(newsDao);
        return new NewsFetcher(newsApi, newsDao);
      }

      case 29:
      // The three news sources, list, pinned and single item, are separate bindings passed in that
      // order after the session helper.
      return new NewsRepositoryImpl(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (NewsListDataSource) componentImpl.newsListDataSourceProvider.get(),
          (NewsPinnedDataSource) componentImpl.newsPinnedDataSourceProvider.get(),
          (NewsItemDataSource) componentImpl.newsItemDataSourceProvider.get());

      case 30:
      return new NewsListRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 31:
      return new NewsPinnedRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 32:
      return new NewsItemRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 33: {
        FaqLoader faqLoader = (FaqLoader) componentImpl.faqLoaderProvider.get();
        AppDatabase database = (AppDatabase) componentImpl.appDatabaseProvider.get();
        FaqDao faqDao = database.faqDao();
        Objects.requireNonNull(faqDao);
        return new FaqRepository(faqLoader, faqDao);
      }

      case 34:
      // The full name is needed because app.sync2.FaqRepository, built in case 33, owns the short
      // one.
      return new account.FaqRepository(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (FaqListRequest) componentImpl.faqListRequestProvider.get(),
          (FaqDetailSource) componentImpl.faqDetailSourceProvider.get());

      case 35:
      return new FaqListDataSource((ApiService) componentImpl.apiServiceProvider.get());

      case 36:
      return new FaqDetailDataSource((ApiService) componentImpl.apiServiceProvider.get());

      case 37:
      // ProfileRepository takes only the ProfileApi binding, while ProfileFieldsRepository below
      // is built from the request classes.
      return new ProfileRepository((ProfileApi) componentImpl.profileApiProvider.get());

      case 38:
      // The two ProfileFieldRepo and two ProfileUpdateRepo arguments come from separate providers,
      // and those types' constructors here take only ApiService. Because each pair shares a type,
      // swapping them would still compile and pass the casts, so their order must follow the
      // constructor. The sessionHelper2Provider result is cast to SessionHelper here and in cases
      // 44, 67, 75 and 87 but to SessionHelper2 elsewhere, so that one object must satisfy both
      // types.
      return new ProfileFieldsRepository(
          (SessionHelper) componentImpl.sessionHelper2Provider.get(),
          (ProfileFieldRepo) componentImpl.profileFieldRepoProvider.get(),
          (ProfileFieldRepo) componentImpl.profileFieldRepo2Provider.get(),
          (ProfileUpdateRepo) componentImpl.profileUpdateRepoProvider.get(),
          (ProfileUpdateRepo) componentImpl.profileUpdateRepo2Provider.get());

      case 39:
      return new ProfileFieldRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 40:
      return new ProfileFieldRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 41:
      return new ProfileUpdateRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 42:
      return new ProfileUpdateRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 43:
      // The virtual card worker binding is used here, by WorkerContainer in case 1 and by the APDU
      // worker in case 97.
      return new CardRepository(
          (CardApiHolder) componentImpl.cardApiProvider.get(),
          (MifareTagHelper) componentImpl.mifareTagHelperProvider.get(),
          (CipurseCardReader) componentImpl.cipurseCardReaderProvider.get(),
          (CipurseCardWorker) componentImpl.cipurseCardWorkerProvider.get(),
          (VirtualCipurseCardWorker) componentImpl.virtualCipurseCardWorkerProvider.get());

      case 44:
      // Fourteen arguments follow the CardApiService constructor order. Each type appears once, so
      // a swap fails at the cast.
      return new CardApiService(
          (SessionHelper) componentImpl.sessionHelper2Provider.get(),
          (CardKeysRepository) componentImpl.cardKeysRepositoryProvider.get(),
          (CardStateRepository) componentImpl.cardStateRepositoryProvider.get(),
          (CardOptionsRepository) componentImpl.cardOptionsRepositoryProvider.get(),
          (CardPurchaseRepository) componentImpl.cardPurchaseRepositoryProvider.get(),
          (CardSyncRepository) componentImpl.cardSyncRepositoryProvider.get(),
          (CardIssueRepository) componentImpl.cardIssueRepositoryProvider.get(),
          (CardStatusRepository) componentImpl.cardStatusRepositoryProvider.get(),
          (CardListRepository) componentImpl.cardListRepositoryProvider.get(),
          (CardDataRequest) componentImpl.cardDataRepositoryProvider.get(),
          (CardFieldRequest) componentImpl.cardLoadRepositoryProvider.get(),
          (CardColorRepository) componentImpl.cardColorRepositoryProvider.get(),
          (CardProfileRequest) componentImpl.cardProfileRepositoryProvider.get(),
          (CardProfileListRequest) componentImpl.cardProfileListRepositoryProvider.get());

      case 45:
      // Each card repository in cases 45 to 57 takes only ApiService.
      return new CardKeysRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 46:
      return new CardStateRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 47:
      return new CardOptionsRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 48:
      return new CardPurchaseRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 49:
      return new CardSyncRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 50:
      return new CardIssueRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 51:
      return new CardStatusRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 52:
      return new CardListRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 53:
      return new CardDataRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 54:
      return new CardLoadRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 55:
      return new CardColorRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 56:
      return new CardProfileRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 57:
      return new CardProfileListRepositoryImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 58:
      // Cases 58 to 60 build the card hardware helpers with no arguments, so they need nothing
      // from the component.
      return new MifareTagHelper();

      case 59:
      return new CipurseCardReader();

      case 60:
      return new CipurseCardWorker();

      case 61: {
        // Construction and injection are split: the factory creates the worker with no arguments,
        // then the members injector sets its CardProfileDao. The worker is returned only after
        // injection, so no caller receives it without the DAO.
        VirtualCipurseCardWorkerImpl worker = VirtualCipurseCardWorkerImpl_Factory.newInstance();
        AppDatabase database = (AppDatabase) componentImpl.appDatabaseProvider.get();
        CardProfileDao cardProfileDao = database.cardProfileDao();
        Objects.requireNonNull(cardProfileDao);
        VirtualCipurseCardWorkerImpl_MembersInjector.injectCardProfileDao(worker, cardProfileDao);
        return worker;
      }

      case 62:
      return new OperationsRunner((OperationService) componentImpl.operationServiceProvider.get());

      case 63:
      return new OperationService(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (OperationsItemRequest) componentImpl.operationRequestProvider.get(),
          (OperationsListRequest) componentImpl.operationsListRequestProvider.get());

      case 64:
      return new OperationsItemRequestImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 65:
      return new OperationsListRequestImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 66:
      // The app.sync2 repository takes the FavoriteCardsApi, while case 67 builds the account one
      // from five separate favorite card operations.
      return new FavoriteCardsRepository((FavoriteCardsApi) componentImpl.favoriteCardsApiProvider.get());

      case 67:
      // The full name is needed because app.sync2.FavoriteCardsRepository from case 66 owns the
      // short one. Provider names and cast types differ, for example cardsListRequestProvider to
      // FavoriteCardsLoader, and the casts decide which object fills each parameter.
      return new account.FavoriteCardsRepository(
          (SessionHelper) componentImpl.sessionHelper2Provider.get(),
          (FavoriteCardsLoader) componentImpl.cardsListRequestProvider.get(),
          (FavoriteCardsReorderer) componentImpl.cardsOrderRequestProvider.get(),
          (FavoriteCardAdder) componentImpl.addFavoriteCardServiceProvider.get(),
          (FavoriteCardEditor) componentImpl.cardEditRequestProvider.get(),
          (FavoriteCardRemover) componentImpl.cardRemoveRequestProvider.get());

      case 68:
      return new FavoriteCardsLoader((ApiService) componentImpl.apiServiceProvider.get());

      case 69:
      return new FavoriteCardsReorderer((ApiService) componentImpl.apiServiceProvider.get());

      case 70:
      return new FavoriteCardAdder((ApiService) componentImpl.apiServiceProvider.get());

      case 71:
      return new FavoriteCardEditor((ApiService) componentImpl.apiServiceProvider.get());

      case 72:
      return new FavoriteCardRemover((ApiService) componentImpl.apiServiceProvider.get());

      case 73: {
        AppDatabase database = (AppDatabase) componentImpl.appDatabaseProvider.get();
        SyncDao syncDao = database.syncDao();
        Objects.requireNonNull(syncDao);
        // The wrapper takes only the DAO and no remote API, unlike the other DAO-backed cases.
        return new SyncDao_Wrapper(syncDao);
      }

      case 74:
      return new PaymethodsLoader2((PaymethodsApi) componentImpl.paymethodsApiProvider.get());

      case 75:
      return new PaymethodsRepository(
          (SessionHelper) componentImpl.sessionHelper2Provider.get(),
          (PaymethodsListRepo) componentImpl.paymethodsListRequestProvider.get(),
          (PaymethodRemoveRepo) componentImpl.paymethodRemoveRequestProvider.get());

      case 76:
      return new PaymethodsListRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 77:
      return new PaymethodRemoveRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 78:
      // Built from the ApiService2 type that appsApiProvider returns, not from ApiService.
      return new AppInfoHolder((ApiService2) componentImpl.appsApiProvider.get());

      case 79:
      return new AppsRepository(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (AppsListRequest) componentImpl.appsListRequestProvider.get(),
          (AppsRemoveRequest) componentImpl.appsRemoveRequestProvider.get());

      case 80:
      return new AppsListCallImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 81:
      return new AppsRemoveCallImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 82:
      // The worker takes the FeedbackApi binding, while FeedbackRepository in case 83 combines a
      // send request and a subjects list request.
      return new FeedbackWorker((FeedbackApi) componentImpl.feedbackApiProvider.get());

      case 83:
      return new FeedbackRepository(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (FeedbackRequest) componentImpl.feedbackRequestProvider.get(),
          (FeedbackSubjectsListRequest) componentImpl.feedbackSubjectsListRequestProvider.get());

      case 84:
      return new FeedbackCallImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 85:
      return new FeedbackSubjectsListRequestImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 86:
      return new ServicesRepository((ServicesApi) componentImpl.servicesApiProvider.get());

      case 87:
      // The full name is needed because app.sync2.ServicesRepository, built in case 86, owns the
      // short one.
      return new account.ServicesRepository(
          (SessionHelper) componentImpl.sessionHelper2Provider.get(),
          (ServicesListRepo) componentImpl.servicesSourceProvider.get());

      case 88:
      return new ServicesListRepo((ApiService) componentImpl.apiServiceProvider.get());

      case 89: {
        // As with news and FAQ, the banner loader pairs a remote source with a local DAO.
        BannerSource bannerSource = (BannerSource) componentImpl.bannerSourceProvider.get();
        AppDatabase database = (AppDatabase) componentImpl.appDatabaseProvider.get();
        BannerDao bannerDao = database.bannerDao();
        Objects.requireNonNull(bannerDao);
        return new BannerLoader2(bannerSource, bannerDao);
      }

      case 90:
      return new BannersRepositoryImpl(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (BannersListRequest) componentImpl.bannersListRequestProvider.get(),
          (BannerRequest) componentImpl.bannerRequestProvider.get());

      case 91:
      return new BannersListRequestImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 92:
      return new BannerRequestImpl((ApiService) componentImpl.apiServiceProvider.get());

      case 93:
      // TripsHelperHolder receives the Step binding from tripsApiProvider.
      return new TripsHelperHolder((Step) componentImpl.tripsApiProvider.get());

      case 94:
      return new TripsRepositoryImpl(
          (SessionHelper2) componentImpl.sessionHelper2Provider.get(),
          (TripsListRequest) componentImpl.tripsListRequestProvider.get());

      case 95:
      return new TripsRepository((ApiService) componentImpl.apiServiceProvider.get());

      case 96:
      // Same as case 0 but with index 1, so the two WorkerContainerImpl objects differ only in
      // that index.
      return new WorkerContainerImpl(this, 1);

      case 97:
      // Combines the virtual card worker with the crypto worker; VirtualCipurseCryptoWorkerImpl,
      // built in case 98, needs no arguments.
      return new VirtualCipurseAPDUWorkerImpl(
          (VirtualCipurseCardWorker) componentImpl.virtualCipurseCardWorkerProvider.get(),
          (VirtualCipurseCryptoWorker) componentImpl.virtualCipurseCryptoWorkerProvider.get());

      case 98:
      return new VirtualCipurseCryptoWorkerImpl();

      // The id is boxed into the AssertionError message so the bad value shows in the stack trace;
      // as an Error it passes through handlers that catch only Exception.
      default: throw new AssertionError(providerId);
    }
  }
}
