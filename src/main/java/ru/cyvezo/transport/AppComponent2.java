/*
 * Wires the application's dependency graph: the constructor creates one SwitchingProvider2 per
 * binding index, wraps it, and stores it in a field. It then copies those same provider objects
 * into word-named alias fields, so one binding can be reached under several names. The constructor
 * body itself calls get() on none of them. The activity-retained and service builders hand this
 * component, through the self field, to ApplicationComponentImpl and HCEServiceInjector. The two
 * widget inject methods fill each widget's worker from the index-61 provider, and
 * ViewModelFactoryProvider reads the workerContainer, virtualCardWorker, migrationHelper and
 * regionsRequest fields when it builds view models.
 */
package ru.cyvezo.transport;

/**
 * The entry-point interfaces are met by the methods below: getDisableFragmentGetContextFix,
 * retainedComponentBuilder, serviceComponentBuilder, injectCardWidget and
 * injectCardShortcutWidget. Adding an interface to this list means adding its method to this
 * class.
 */
public final class AppComponent2 implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ApplicationInjector, app.card.CardWidget_GeneratedInjector, app.card.CardShortcutWidget_GeneratedInjector {
    /**
     * The anonymous builders below pass this field rather than this, because inside an anonymous
     * class this is the builder object. The child components built there therefore receive the
     * application component and can reach its provider fields. The field already equals this when
     * the constructor body starts, since field initializers run first.
     */
    public final AppComponent2 self = this;

    /**
     * Taken from the constructor argument with no null check, and assigned before any provider is
     * created.
     */
    public final dagger.hilt.android.internal.modules.ApplicationContextModule module;

    /**
     * Each numbered field holds the provider for the binding index of the same number, as passed
     * to SwitchingProvider2 in the constructor: provider9 gets index 9 and provider8 gets index 8.
     * Fields are declared and assigned in the same order, which is not numeric.
     */
    public final dagger.internal.Provider provider9;

    public final dagger.internal.Provider provider8;

    public final dagger.internal.Provider provider7;

    public final dagger.internal.Provider provider11;

    public final dagger.internal.Provider provider10;

    /**
     * Holds index 12, so there is no provider12 field. ViewModelFactoryProvider case 47 reads it
     * and casts the result to MigrationHelperImpl, and migrationHelperImplProvider is set to this
     * same object.
     */
    public final dagger.internal.Provider migrationHelper;

    public final dagger.internal.Provider provider6;

    public final dagger.internal.Provider provider5;

    public final dagger.internal.Provider provider4;

    public final dagger.internal.Provider provider13;

    public final dagger.internal.Provider provider14;

    public final dagger.internal.Provider provider15;

    public final dagger.internal.Provider provider16;

    public final dagger.internal.Provider provider3;

    public final dagger.internal.Provider provider2;

    public final dagger.internal.Provider provider19;

    public final dagger.internal.Provider provider20;

    public final dagger.internal.Provider provider18;

    public final dagger.internal.Provider provider17;

    public final dagger.internal.Provider provider23;

    /**
     * Holds index 22; ViewModelFactoryProvider case 47 reads it with a cast to
     * SignupRegionsRequest, and signupRegionsRequestProvider is set to the same object. Index 22
     * is the component's numbering and is unrelated to case 22 of ViewModelFactoryProvider.
     */
    public final dagger.internal.Provider regionsRequest;

    public final dagger.internal.Provider provider25;

    public final dagger.internal.Provider provider26;

    public final dagger.internal.Provider provider24;

    public final dagger.internal.Provider provider27;

    public final dagger.internal.Provider provider21;

    public final dagger.internal.Provider provider30;

    public final dagger.internal.Provider provider31;

    public final dagger.internal.Provider provider32;

    public final dagger.internal.Provider provider29;

    public final dagger.internal.Provider provider28;

    public final dagger.internal.Provider provider35;

    public final dagger.internal.Provider provider36;

    public final dagger.internal.Provider provider34;

    public final dagger.internal.Provider provider33;

    public final dagger.internal.Provider provider39;

    public final dagger.internal.Provider provider40;

    public final dagger.internal.Provider provider41;

    public final dagger.internal.Provider provider42;

    public final dagger.internal.Provider provider38;

    public final dagger.internal.Provider provider37;

    public final dagger.internal.Provider provider45;

    public final dagger.internal.Provider provider46;

    public final dagger.internal.Provider provider47;

    public final dagger.internal.Provider provider48;

    public final dagger.internal.Provider provider49;

    public final dagger.internal.Provider provider50;

    public final dagger.internal.Provider provider51;

    public final dagger.internal.Provider provider52;

    public final dagger.internal.Provider provider53;

    public final dagger.internal.Provider provider54;

    public final dagger.internal.Provider provider55;

    public final dagger.internal.Provider provider56;

    public final dagger.internal.Provider provider57;

    public final dagger.internal.Provider provider44;

    public final dagger.internal.Provider provider58;

    public final dagger.internal.Provider provider59;

    public final dagger.internal.Provider provider60;

    /**
     * Holds index 61 and backs two alias names, virtualCipurseCardWorkerProvider and
     * cardWorkerProvider. The widgets and ViewModelFactoryProvider case 36 all cast its result to
     * VirtualCipurseCardWorker, so the index-61 binding has to yield that type or those callers
     * throw ClassCastException.
     */
    public final dagger.internal.Provider virtualCardWorker;

    public final dagger.internal.Provider provider43;

    public final dagger.internal.Provider provider64;

    public final dagger.internal.Provider provider65;

    public final dagger.internal.Provider provider63;

    public final dagger.internal.Provider provider62;

    public final dagger.internal.Provider provider68;

    public final dagger.internal.Provider provider69;

    public final dagger.internal.Provider provider70;

    public final dagger.internal.Provider provider71;

    public final dagger.internal.Provider provider72;

    public final dagger.internal.Provider provider67;

    public final dagger.internal.Provider provider66;

    public final dagger.internal.Provider provider73;

    public final dagger.internal.Provider provider76;

    public final dagger.internal.Provider provider77;

    public final dagger.internal.Provider provider75;

    public final dagger.internal.Provider provider74;

    public final dagger.internal.Provider provider80;

    public final dagger.internal.Provider provider81;

    public final dagger.internal.Provider provider79;

    public final dagger.internal.Provider provider78;

    public final dagger.internal.Provider provider84;

    public final dagger.internal.Provider provider85;

    public final dagger.internal.Provider provider83;

    public final dagger.internal.Provider provider82;

    public final dagger.internal.Provider provider88;

    public final dagger.internal.Provider provider87;

    public final dagger.internal.Provider provider86;

    public final dagger.internal.Provider provider91;

    public final dagger.internal.Provider provider92;

    public final dagger.internal.Provider provider90;

    public final dagger.internal.Provider provider89;

    public final dagger.internal.Provider provider95;

    public final dagger.internal.Provider provider94;

    public final dagger.internal.Provider provider93;

    /**
     * Holds index 1 and has no word-named alias. Most ViewModelFactoryProvider cases call get() on
     * it, including several that discard the returned value.
     */
    public final dagger.internal.Provider workerContainer;

    /**
     * Index 0 goes through dagger.internal.SingleCheck.provider rather than a_2.a. SingleCheck
     * keeps the first value it obtains and returns that value afterwards, but it takes no lock, so
     * concurrent first calls can each run the underlying provider. No alias field refers to it.
     */
    public final dagger.internal.Provider provider0;

    /**
     * Index 96 is wrapped in SingleCheck like provider0, and likewise has no alias field.
     */
    public final dagger.internal.Provider provider96;

    /**
     * Holds index 98. The last two providers are created in the order 98 then 97, and their
     * aliases are virtualCipurseCryptoWorkerProvider and virtualCipurseAPDUWorkerProvider
     * respectively.
     */
    public final dagger.internal.Provider provider98;

    public final dagger.internal.Provider provider97;

    /**
     * The names SwitchingProvider2, HCEServiceInjector and the widgets read. Each is the same provider
     * object as the numbered field of its binding index, so every binding keeps one instance.
     */
    public final dagger.internal.Provider infoRepositoryProvider;

    public final dagger.internal.Provider contentApiProvider;

    public final dagger.internal.Provider sessionHelper2Provider;

    public final dagger.internal.Provider loginApiProvider;

    public final dagger.internal.Provider sessionRepositoryProvider;

    public final dagger.internal.Provider apiServiceProvider;

    public final dagger.internal.Provider retrofitProvider;

    public final dagger.internal.Provider okHttpClientProvider;

    public final dagger.internal.Provider sodiumHolderProvider;

    public final dagger.internal.Provider lazySodiumAndroidProvider;

    /**
     * Same object as migrationHelper, index 12.
     */
    public final dagger.internal.Provider migrationHelperImplProvider;

    public final dagger.internal.Provider offerRequestProvider;

    public final dagger.internal.Provider regulationsRepositoryProvider;

    public final dagger.internal.Provider contactsRepositoryProvider;

    public final dagger.internal.Provider aboutRepositoryProvider;

    public final dagger.internal.Provider authCoordinatorProvider;

    public final dagger.internal.Provider signupRequestsProvider;

    public final dagger.internal.Provider signupRequestSourceProvider;

    public final dagger.internal.Provider signupRepositoryProvider;

    public final dagger.internal.Provider mapDataSourceProvider;

    /**
     * Same object as regionsRequest, index 22.
     */
    public final dagger.internal.Provider signupRegionsRequestProvider;

    public final dagger.internal.Provider regionsApiProvider;

    public final dagger.internal.Provider mapApiProvider;

    public final dagger.internal.Provider mapsListRepositoryProvider;

    public final dagger.internal.Provider mapItemRepositoryProvider;

    public final dagger.internal.Provider appDatabaseProvider;

    public final dagger.internal.Provider newsFetcherProvider;

    public final dagger.internal.Provider newsApiProvider;

    public final dagger.internal.Provider newsListDataSourceProvider;

    public final dagger.internal.Provider newsPinnedDataSourceProvider;

    public final dagger.internal.Provider newsItemDataSourceProvider;

    public final dagger.internal.Provider faqRepositoryProvider;

    public final dagger.internal.Provider faqLoaderProvider;

    public final dagger.internal.Provider faqListRequestProvider;

    public final dagger.internal.Provider faqDetailSourceProvider;

    public final dagger.internal.Provider profileRepositoryProvider;

    public final dagger.internal.Provider profileApiProvider;

    public final dagger.internal.Provider profileFieldRepoProvider;

    public final dagger.internal.Provider profileFieldRepo2Provider;

    public final dagger.internal.Provider profileUpdateRepoProvider;

    public final dagger.internal.Provider profileUpdateRepo2Provider;

    public final dagger.internal.Provider cardRepositoryProvider;

    public final dagger.internal.Provider cardApiProvider;

    public final dagger.internal.Provider cardKeysRepositoryProvider;

    public final dagger.internal.Provider cardStateRepositoryProvider;

    public final dagger.internal.Provider cardOptionsRepositoryProvider;

    public final dagger.internal.Provider cardPurchaseRepositoryProvider;

    public final dagger.internal.Provider cardSyncRepositoryProvider;

    public final dagger.internal.Provider cardIssueRepositoryProvider;

    public final dagger.internal.Provider cardStatusRepositoryProvider;

    public final dagger.internal.Provider cardListRepositoryProvider;

    public final dagger.internal.Provider cardDataRepositoryProvider;

    public final dagger.internal.Provider cardLoadRepositoryProvider;

    public final dagger.internal.Provider cardColorRepositoryProvider;

    public final dagger.internal.Provider cardProfileRepositoryProvider;

    public final dagger.internal.Provider cardProfileListRepositoryProvider;

    public final dagger.internal.Provider mifareTagHelperProvider;

    public final dagger.internal.Provider cipurseCardReaderProvider;

    public final dagger.internal.Provider cipurseCardWorkerProvider;

    /**
     * This field and cardWorkerProvider are both set to virtualCardWorker, so the two names give
     * one provider object. Pointing either assignment elsewhere in the constructor would make them
     * differ.
     */
    public final dagger.internal.Provider virtualCipurseCardWorkerProvider;

    /**
     * This is the name the two widget inject methods read.
     */
    public final dagger.internal.Provider cardWorkerProvider;

    public final dagger.internal.Provider operationsRunnerProvider;

    public final dagger.internal.Provider operationServiceProvider;

    public final dagger.internal.Provider operationRequestProvider;

    public final dagger.internal.Provider operationsListRequestProvider;

    public final dagger.internal.Provider favoriteCardsRepositoryProvider;

    public final dagger.internal.Provider favoriteCardsApiProvider;

    public final dagger.internal.Provider cardsListRequestProvider;

    public final dagger.internal.Provider cardsOrderRequestProvider;

    public final dagger.internal.Provider addFavoriteCardServiceProvider;

    public final dagger.internal.Provider cardEditRequestProvider;

    public final dagger.internal.Provider cardRemoveRequestProvider;

    public final dagger.internal.Provider syncDaoWrapperProvider;

    public final dagger.internal.Provider paymethodsLoaderProvider;

    public final dagger.internal.Provider paymethodsApiProvider;

    public final dagger.internal.Provider paymethodsListRequestProvider;

    public final dagger.internal.Provider paymethodRemoveRequestProvider;

    public final dagger.internal.Provider appInfoHolderProvider;

    public final dagger.internal.Provider appsApiProvider;

    public final dagger.internal.Provider appsListRequestProvider;

    public final dagger.internal.Provider appsRemoveRequestProvider;

    public final dagger.internal.Provider feedbackWorkerProvider;

    public final dagger.internal.Provider feedbackApiProvider;

    public final dagger.internal.Provider feedbackRequestProvider;

    public final dagger.internal.Provider feedbackSubjectsListRequestProvider;

    public final dagger.internal.Provider servicesRepositoryProvider;

    public final dagger.internal.Provider servicesApiProvider;

    public final dagger.internal.Provider servicesSourceProvider;

    public final dagger.internal.Provider bannerLoaderProvider;

    public final dagger.internal.Provider bannerSourceProvider;

    public final dagger.internal.Provider bannersListRequestProvider;

    public final dagger.internal.Provider bannerRequestProvider;

    public final dagger.internal.Provider tripsHelperHolderProvider;

    public final dagger.internal.Provider tripsApiProvider;

    public final dagger.internal.Provider tripsListRequestProvider;

    public final dagger.internal.Provider virtualCipurseAPDUWorkerProvider;

    public final dagger.internal.Provider virtualCipurseCryptoWorkerProvider;

    /**
     * The constructor only wires providers: each SwitchingProvider2 receives this component and an
     * index, and no get() call is made here. Every field is final, so each must be assigned
     * exactly once in this body; the compiler rejects a missing or repeated assignment.
     */
    public AppComponent2(dagger.hilt.android.internal.modules.ApplicationContextModule module) {

        this.module = module;
        // The wrapped object stored in the field is what every later reader of that field shares.
        // A second SwitchingProvider2 for the same index would be a separate provider object.
        this.provider9 = dagger.internal.a_2.a(new SwitchingProvider2(this, 9));
        this.provider8 = dagger.internal.a_2.a(new SwitchingProvider2(this, 8));
        this.provider7 = dagger.internal.a_2.a(new SwitchingProvider2(this, 7));
        this.provider11 = dagger.internal.a_2.a(new SwitchingProvider2(this, 11));
        this.provider10 = dagger.internal.a_2.a(new SwitchingProvider2(this, 10));
        // Index 12 is stored under the name migrationHelper, so the numbered sequence has no
        // provider12.
        this.migrationHelper = dagger.internal.a_2.a(new SwitchingProvider2(this, 12));
        this.provider6 = dagger.internal.a_2.a(new SwitchingProvider2(this, 6));
        this.provider5 = dagger.internal.a_2.a(new SwitchingProvider2(this, 5));
        this.provider4 = dagger.internal.a_2.a(new SwitchingProvider2(this, 4));
        this.provider13 = dagger.internal.a_2.a(new SwitchingProvider2(this, 13));
        this.provider14 = dagger.internal.a_2.a(new SwitchingProvider2(this, 14));
        this.provider15 = dagger.internal.a_2.a(new SwitchingProvider2(this, 15));
        this.provider16 = dagger.internal.a_2.a(new SwitchingProvider2(this, 16));
        this.provider3 = dagger.internal.a_2.a(new SwitchingProvider2(this, 3));
        this.provider2 = dagger.internal.a_2.a(new SwitchingProvider2(this, 2));
        this.provider19 = dagger.internal.a_2.a(new SwitchingProvider2(this, 19));
        this.provider20 = dagger.internal.a_2.a(new SwitchingProvider2(this, 20));
        this.provider18 = dagger.internal.a_2.a(new SwitchingProvider2(this, 18));
        this.provider17 = dagger.internal.a_2.a(new SwitchingProvider2(this, 17));
        this.provider23 = dagger.internal.a_2.a(new SwitchingProvider2(this, 23));
        // Index 22 goes to regionsRequest.
        this.regionsRequest = dagger.internal.a_2.a(new SwitchingProvider2(this, 22));
        this.provider25 = dagger.internal.a_2.a(new SwitchingProvider2(this, 25));
        this.provider26 = dagger.internal.a_2.a(new SwitchingProvider2(this, 26));
        this.provider24 = dagger.internal.a_2.a(new SwitchingProvider2(this, 24));
        this.provider27 = dagger.internal.a_2.a(new SwitchingProvider2(this, 27));
        this.provider21 = dagger.internal.a_2.a(new SwitchingProvider2(this, 21));
        this.provider30 = dagger.internal.a_2.a(new SwitchingProvider2(this, 30));
        this.provider31 = dagger.internal.a_2.a(new SwitchingProvider2(this, 31));
        this.provider32 = dagger.internal.a_2.a(new SwitchingProvider2(this, 32));
        this.provider29 = dagger.internal.a_2.a(new SwitchingProvider2(this, 29));
        this.provider28 = dagger.internal.a_2.a(new SwitchingProvider2(this, 28));
        this.provider35 = dagger.internal.a_2.a(new SwitchingProvider2(this, 35));
        this.provider36 = dagger.internal.a_2.a(new SwitchingProvider2(this, 36));
        this.provider34 = dagger.internal.a_2.a(new SwitchingProvider2(this, 34));
        this.provider33 = dagger.internal.a_2.a(new SwitchingProvider2(this, 33));
        this.provider39 = dagger.internal.a_2.a(new SwitchingProvider2(this, 39));
        this.provider40 = dagger.internal.a_2.a(new SwitchingProvider2(this, 40));
        this.provider41 = dagger.internal.a_2.a(new SwitchingProvider2(this, 41));
        this.provider42 = dagger.internal.a_2.a(new SwitchingProvider2(this, 42));
        this.provider38 = dagger.internal.a_2.a(new SwitchingProvider2(this, 38));
        this.provider37 = dagger.internal.a_2.a(new SwitchingProvider2(this, 37));
        this.provider45 = dagger.internal.a_2.a(new SwitchingProvider2(this, 45));
        this.provider46 = dagger.internal.a_2.a(new SwitchingProvider2(this, 46));
        this.provider47 = dagger.internal.a_2.a(new SwitchingProvider2(this, 47));
        this.provider48 = dagger.internal.a_2.a(new SwitchingProvider2(this, 48));
        this.provider49 = dagger.internal.a_2.a(new SwitchingProvider2(this, 49));
        this.provider50 = dagger.internal.a_2.a(new SwitchingProvider2(this, 50));
        this.provider51 = dagger.internal.a_2.a(new SwitchingProvider2(this, 51));
        this.provider52 = dagger.internal.a_2.a(new SwitchingProvider2(this, 52));
        this.provider53 = dagger.internal.a_2.a(new SwitchingProvider2(this, 53));
        this.provider54 = dagger.internal.a_2.a(new SwitchingProvider2(this, 54));
        this.provider55 = dagger.internal.a_2.a(new SwitchingProvider2(this, 55));
        this.provider56 = dagger.internal.a_2.a(new SwitchingProvider2(this, 56));
        this.provider57 = dagger.internal.a_2.a(new SwitchingProvider2(this, 57));
        this.provider44 = dagger.internal.a_2.a(new SwitchingProvider2(this, 44));
        this.provider58 = dagger.internal.a_2.a(new SwitchingProvider2(this, 58));
        this.provider59 = dagger.internal.a_2.a(new SwitchingProvider2(this, 59));
        this.provider60 = dagger.internal.a_2.a(new SwitchingProvider2(this, 60));
        // Index 61 goes to virtualCardWorker.
        this.virtualCardWorker = dagger.internal.a_2.a(new SwitchingProvider2(this, 61));
        this.provider43 = dagger.internal.a_2.a(new SwitchingProvider2(this, 43));
        this.provider64 = dagger.internal.a_2.a(new SwitchingProvider2(this, 64));
        this.provider65 = dagger.internal.a_2.a(new SwitchingProvider2(this, 65));
        this.provider63 = dagger.internal.a_2.a(new SwitchingProvider2(this, 63));
        this.provider62 = dagger.internal.a_2.a(new SwitchingProvider2(this, 62));
        this.provider68 = dagger.internal.a_2.a(new SwitchingProvider2(this, 68));
        this.provider69 = dagger.internal.a_2.a(new SwitchingProvider2(this, 69));
        this.provider70 = dagger.internal.a_2.a(new SwitchingProvider2(this, 70));
        this.provider71 = dagger.internal.a_2.a(new SwitchingProvider2(this, 71));
        this.provider72 = dagger.internal.a_2.a(new SwitchingProvider2(this, 72));
        this.provider67 = dagger.internal.a_2.a(new SwitchingProvider2(this, 67));
        this.provider66 = dagger.internal.a_2.a(new SwitchingProvider2(this, 66));
        this.provider73 = dagger.internal.a_2.a(new SwitchingProvider2(this, 73));
        this.provider76 = dagger.internal.a_2.a(new SwitchingProvider2(this, 76));
        this.provider77 = dagger.internal.a_2.a(new SwitchingProvider2(this, 77));
        this.provider75 = dagger.internal.a_2.a(new SwitchingProvider2(this, 75));
        this.provider74 = dagger.internal.a_2.a(new SwitchingProvider2(this, 74));
        this.provider80 = dagger.internal.a_2.a(new SwitchingProvider2(this, 80));
        this.provider81 = dagger.internal.a_2.a(new SwitchingProvider2(this, 81));
        this.provider79 = dagger.internal.a_2.a(new SwitchingProvider2(this, 79));
        this.provider78 = dagger.internal.a_2.a(new SwitchingProvider2(this, 78));
        this.provider84 = dagger.internal.a_2.a(new SwitchingProvider2(this, 84));
        this.provider85 = dagger.internal.a_2.a(new SwitchingProvider2(this, 85));
        this.provider83 = dagger.internal.a_2.a(new SwitchingProvider2(this, 83));
        this.provider82 = dagger.internal.a_2.a(new SwitchingProvider2(this, 82));
        this.provider88 = dagger.internal.a_2.a(new SwitchingProvider2(this, 88));
        this.provider87 = dagger.internal.a_2.a(new SwitchingProvider2(this, 87));
        this.provider86 = dagger.internal.a_2.a(new SwitchingProvider2(this, 86));
        this.provider91 = dagger.internal.a_2.a(new SwitchingProvider2(this, 91));
        this.provider92 = dagger.internal.a_2.a(new SwitchingProvider2(this, 92));
        this.provider90 = dagger.internal.a_2.a(new SwitchingProvider2(this, 90));
        this.provider89 = dagger.internal.a_2.a(new SwitchingProvider2(this, 89));
        this.provider95 = dagger.internal.a_2.a(new SwitchingProvider2(this, 95));
        this.provider94 = dagger.internal.a_2.a(new SwitchingProvider2(this, 94));
        this.provider93 = dagger.internal.a_2.a(new SwitchingProvider2(this, 93));
        // Index 1 is assigned only after every index from 2 through 95.
        this.workerContainer = dagger.internal.a_2.a(new SwitchingProvider2(this, 1));
        // Indices 0 and 96 use SingleCheck.provider instead of a_2.a; see the field comments for
        // what that changes.
        this.provider0 = dagger.internal.SingleCheck.provider(new SwitchingProvider2(this, 0));
        this.provider96 = dagger.internal.SingleCheck.provider(new SwitchingProvider2(this, 96));
        this.provider98 = dagger.internal.a_2.a(new SwitchingProvider2(this, 98));
        // Index 97 is created after index 98.
        this.provider97 = dagger.internal.a_2.a(new SwitchingProvider2(this, 97));
        // The named fields share the numbered providers above, so they are set after all of them.
        this.infoRepositoryProvider = this.provider2;
        this.contentApiProvider = this.provider3;
        this.sessionHelper2Provider = this.provider4;
        this.loginApiProvider = this.provider5;
        this.sessionRepositoryProvider = this.provider6;
        this.apiServiceProvider = this.provider7;
        this.retrofitProvider = this.provider8;
        this.okHttpClientProvider = this.provider9;
        this.sodiumHolderProvider = this.provider10;
        this.lazySodiumAndroidProvider = this.provider11;
        this.migrationHelperImplProvider = this.migrationHelper;
        this.offerRequestProvider = this.provider13;
        this.regulationsRepositoryProvider = this.provider14;
        this.contactsRepositoryProvider = this.provider15;
        this.aboutRepositoryProvider = this.provider16;
        this.authCoordinatorProvider = this.provider17;
        this.signupRequestsProvider = this.provider18;
        this.signupRequestSourceProvider = this.provider19;
        this.signupRepositoryProvider = this.provider20;
        this.mapDataSourceProvider = this.provider21;
        this.signupRegionsRequestProvider = this.regionsRequest;
        this.regionsApiProvider = this.provider23;
        this.mapApiProvider = this.provider24;
        this.mapsListRepositoryProvider = this.provider25;
        this.mapItemRepositoryProvider = this.provider26;
        this.appDatabaseProvider = this.provider27;
        this.newsFetcherProvider = this.provider28;
        this.newsApiProvider = this.provider29;
        this.newsListDataSourceProvider = this.provider30;
        this.newsPinnedDataSourceProvider = this.provider31;
        this.newsItemDataSourceProvider = this.provider32;
        this.faqRepositoryProvider = this.provider33;
        this.faqLoaderProvider = this.provider34;
        this.faqListRequestProvider = this.provider35;
        this.faqDetailSourceProvider = this.provider36;
        this.profileRepositoryProvider = this.provider37;
        this.profileApiProvider = this.provider38;
        this.profileFieldRepoProvider = this.provider39;
        this.profileFieldRepo2Provider = this.provider40;
        this.profileUpdateRepoProvider = this.provider41;
        this.profileUpdateRepo2Provider = this.provider42;
        this.cardRepositoryProvider = this.provider43;
        this.cardApiProvider = this.provider44;
        this.cardKeysRepositoryProvider = this.provider45;
        this.cardStateRepositoryProvider = this.provider46;
        this.cardOptionsRepositoryProvider = this.provider47;
        this.cardPurchaseRepositoryProvider = this.provider48;
        this.cardSyncRepositoryProvider = this.provider49;
        this.cardIssueRepositoryProvider = this.provider50;
        this.cardStatusRepositoryProvider = this.provider51;
        this.cardListRepositoryProvider = this.provider52;
        this.cardDataRepositoryProvider = this.provider53;
        this.cardLoadRepositoryProvider = this.provider54;
        this.cardColorRepositoryProvider = this.provider55;
        this.cardProfileRepositoryProvider = this.provider56;
        this.cardProfileListRepositoryProvider = this.provider57;
        this.mifareTagHelperProvider = this.provider58;
        this.cipurseCardReaderProvider = this.provider59;
        this.cipurseCardWorkerProvider = this.provider60;
        // Both names below get the index-61 provider, so the widgets and SettingsFragmentViewModel
        // draw from one provider object.
        this.virtualCipurseCardWorkerProvider = this.virtualCardWorker;
        this.cardWorkerProvider = this.virtualCardWorker;
        this.operationsRunnerProvider = this.provider62;
        this.operationServiceProvider = this.provider63;
        this.operationRequestProvider = this.provider64;
        this.operationsListRequestProvider = this.provider65;
        this.favoriteCardsRepositoryProvider = this.provider66;
        this.favoriteCardsApiProvider = this.provider67;
        this.cardsListRequestProvider = this.provider68;
        this.cardsOrderRequestProvider = this.provider69;
        this.addFavoriteCardServiceProvider = this.provider70;
        this.cardEditRequestProvider = this.provider71;
        this.cardRemoveRequestProvider = this.provider72;
        this.syncDaoWrapperProvider = this.provider73;
        this.paymethodsLoaderProvider = this.provider74;
        this.paymethodsApiProvider = this.provider75;
        this.paymethodsListRequestProvider = this.provider76;
        this.paymethodRemoveRequestProvider = this.provider77;
        this.appInfoHolderProvider = this.provider78;
        this.appsApiProvider = this.provider79;
        this.appsListRequestProvider = this.provider80;
        this.appsRemoveRequestProvider = this.provider81;
        this.feedbackWorkerProvider = this.provider82;
        this.feedbackApiProvider = this.provider83;
        this.feedbackRequestProvider = this.provider84;
        this.feedbackSubjectsListRequestProvider = this.provider85;
        this.servicesRepositoryProvider = this.provider86;
        this.servicesApiProvider = this.provider87;
        this.servicesSourceProvider = this.provider88;
        this.bannerLoaderProvider = this.provider89;
        this.bannerSourceProvider = this.provider90;
        this.bannersListRequestProvider = this.provider91;
        this.bannerRequestProvider = this.provider92;
        this.tripsHelperHolderProvider = this.provider93;
        this.tripsApiProvider = this.provider94;
        this.tripsListRequestProvider = this.provider95;
        this.virtualCipurseAPDUWorkerProvider = this.provider97;
        this.virtualCipurseCryptoWorkerProvider = this.provider98;
    }

    /**
     * No module binds DisableFragmentGetContextFix, so the set is empty and Hilt keeps its default
     * (the fix disabled).
     */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // Collections.emptySet() returns a shared immutable set, so a caller that tries to add to
        // it gets UnsupportedOperationException.
        return java.util.Collections.emptySet();
    }

    /**
     * Builds the activity-retained component that each Hilt activity's ActivityRetainedComponentManager keeps.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new anonymous builder is returned on each call, and it keeps no state of its own.
        return new dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
                // The holder is only checked: a null throws NullPointerException here. A non-null
                // holder is not passed on, so build() does not depend on it.
                dagger.internal.Preconditions.checkNotNull(holder);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityRetainedComponent build() {
                // This uses self rather than this, because this is the builder here. Each build()
                // makes a fresh ApplicationComponentImpl, so two calls give two distinct
                // components that share this application component.
                return new ApplicationComponentImpl(self);
            }
        };
    }

    /**
     * Builds the service component that injects HCEService.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        // Like retainedComponentBuilder, this returns a new stateless builder on each call.
        return new dagger.hilt.android.internal.builders.ServiceComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(android.app.Service service) {
                // A null service throws NullPointerException. A non-null service is not kept, so
                // build() gives the same kind of component for any Service passed in.
                dagger.internal.Preconditions.checkNotNull(service);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                // Each call makes a new HCEServiceInjector that holds the application component
                // through self.
                return new HCEServiceInjector(self);
            }
        };
    }

    @Override
    public void injectCardWidget(ru.cyvezo.transport.widget.CardWidget cardWidget) {
        // cardWorkerProvider is the index-61 provider. The cast throws ClassCastException if that
        // binding yields anything other than VirtualCipurseCardWorker, and the widget field is
        // overwritten on every injection.
        cardWidget.cardWorker = (ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker) cardWorkerProvider.get();
    }

    @Override
    public void injectCardShortcutWidget(ru.cyvezo.transport.widget.CardShortcutWidget cardShortcutWidget) {
        // Uses the same source and cast as injectCardWidget, so both widget types read the one
        // index-61 provider.
        cardShortcutWidget.cardWorker = (ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker) cardWorkerProvider.get();
    }
}
