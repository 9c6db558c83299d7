/*
 * Builds the view-model bindings for one Hilt view-model component and hands them to Hilt's
 * view-model factory. The constructor creates one ViewModelFactoryProvider per binding index from
 * 0 to 51, and gives each the same module, this graph and its own index. Indexes 22 and 27 are
 * wrapped in Dagger's SingleCheck and are also published under the two dependency field names.
 * getHiltViewModelMap pairs each provider with its class in VIEW_MODELS by position and skips the
 * two dependency slots, so the providers array and VIEW_MODELS must keep the same length and
 * order. Hilt reads both maps through the ViewModelFactoriesEntryPoint interface this class
 * implements.
 */
package ru.cyvezo.transport;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.ViewModel;

public final class ComponentGraph implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  /**
   * providerN builds the class at VIEW_MODELS[N] and sits at slot N of the array in
   * getHiltViewModelMap. Each is set once in the constructor and never replaced.
   */
  public final ViewModelFactoryProvider provider0;

  public final ViewModelFactoryProvider provider1;

  public final ViewModelFactoryProvider provider2;

  public final ViewModelFactoryProvider provider3;

  public final ViewModelFactoryProvider provider4;

  public final ViewModelFactoryProvider provider5;

  public final ViewModelFactoryProvider provider6;

  public final ViewModelFactoryProvider provider7;

  public final ViewModelFactoryProvider provider8;

  public final ViewModelFactoryProvider provider9;

  public final ViewModelFactoryProvider provider10;

  public final ViewModelFactoryProvider provider11;

  public final ViewModelFactoryProvider provider12;

  public final ViewModelFactoryProvider provider13;

  public final ViewModelFactoryProvider provider14;

  public final ViewModelFactoryProvider provider15;

  public final ViewModelFactoryProvider provider16;

  public final ViewModelFactoryProvider provider17;

  public final ViewModelFactoryProvider provider18;

  public final ViewModelFactoryProvider provider19;

  public final ViewModelFactoryProvider provider20;

  public final ViewModelFactoryProvider provider21;

  /**
   * Binding 22 behind Dagger's SingleCheck, which keeps the first object the inner provider
   * returns and hands back that same object on every later get, so this graph shares one instance
   * of it. It has no key in the view-model map.
   */
  public final dagger.internal.Provider lazyProvider22;

  public final ViewModelFactoryProvider provider23;

  public final ViewModelFactoryProvider provider24;

  public final ViewModelFactoryProvider provider25;

  public final ViewModelFactoryProvider provider26;

  /**
   * Binding 27, cached through SingleCheck the same way as lazyProvider22 and likewise left out of
   * the view-model map.
   */
  public final dagger.internal.Provider lazyProvider27;

  /**
   * The names ViewModelFactoryProvider reads for the two paging dependencies: the same objects as
   * lazyProvider22 and lazyProvider27.
   */
  public final dagger.internal.Provider newsListDependenciesProvider;

  public final dagger.internal.Provider operationsListDependenciesProvider;

  /**
   * The view model each binding index builds. Indexes 22 and 27 build paging dependencies, not view
   * models. ViewModelMapProvider takes the Hilt view-model keys from this list.
   */
  public static final Class<?>[] VIEW_MODELS = {
      ru.cyvezo.transport.fragment.AttachCardFragmentViewModel.class, // 0
      ru.cyvezo.transport.fragment.BannersViewModel.class, // 1
      ru.cyvezo.transport.fragment.CardBalanceFragmentViewModel.class, // 2
      ru.cyvezo.transport.fragment.CardNfcFragmentViewModel.class, // 3
      ru.cyvezo.transport.fragment.CardNumberFragmentViewModel.class, // 4
      ru.cyvezo.transport.fragment.DeviceListFragmentViewModel.class, // 5
      ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel.class, // 6
      ru.cyvezo.transport.fragment.EmailEditConfirmFragmentViewModel.class, // 7
      ru.cyvezo.transport.fragment.EmailEditFragmentViewModel.class, // 8
      ru.cyvezo.transport.fragment.FaqFragmentViewModel.class, // 9
      ru.cyvezo.transport.fragment.FaqViewModel.class, // 10
      ru.cyvezo.transport.fragment.FavoriteCardsViewModel.class, // 11
      ru.cyvezo.transport.fragment.FavoriteListFragmentViewModel.class, // 12
      ru.cyvezo.transport.fragment.FeedbackFragmentViewModel.class, // 13
      ru.cyvezo.transport.fragment.HomeFragmentViewModel.class, // 14
      ru.cyvezo.transport.fragment.InfoViewModel.class, // 15
      ru.cyvezo.transport.fragment.LocationFragmentViewModel.class, // 16
      ru.cyvezo.transport.activity.LocationViewModel.class, // 17
      ru.cyvezo.transport.fragment.MapFragmentViewModel.class, // 18
      ru.cyvezo.transport.fragment.NewsFragmentViewModel.class, // 19
      ru.cyvezo.transport.fragment.NewsIconsViewModel.class, // 20
      ru.cyvezo.transport.fragment.NewsListFragmentViewModel.class, // 21
      null, // 22: NewsListDependencies
      ru.cyvezo.transport.fragment.NewsViewModel.class, // 23
      ru.cyvezo.transport.fragment.NotificationsFragmentViewModel.class, // 24
      ru.cyvezo.transport.fragment.OperationFragmentViewModel.class, // 25
      ru.cyvezo.transport.fragment.OperationsListFragmentViewModel.class, // 26
      null, // 27: OperationsListDependencies
      ru.cyvezo.transport.fragment.PaymethodListFragmentViewModel.class, // 28
      ru.cyvezo.transport.fragment.PersonalEditFragmentViewModel.class, // 29
      ru.cyvezo.transport.fragment.ProfileViewModel.class, // 30
      ru.cyvezo.transport.fragment.PurchaseFragmentViewModel.class, // 31
      ru.cyvezo.transport.fragment.RegionMapViewModel.class, // 32
      ru.cyvezo.transport.activity.ServerConnectViewModel.class, // 33
      ru.cyvezo.transport.fragment.ServicesFragmentViewModel.class, // 34
      ru.cyvezo.transport.fragment.ServicesViewModel.class, // 35
      ru.cyvezo.transport.fragment.SettingsFragmentViewModel.class, // 36
      ru.cyvezo.transport.activity.SharedCardInfoViewModel.class, // 37
      ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel.class, // 38
      ru.cyvezo.transport.activity.SharedVirtualCardRestoreViewModel.class, // 39
      ru.cyvezo.transport.fragment.SignupCityFragmentViewModel.class, // 40
      ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel.class, // 41
      ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel.class, // 42
      ru.cyvezo.transport.activity.SignupFragmentViewModel.class, // 43
      ru.cyvezo.transport.fragment.SignupProfileFragmentViewModel.class, // 44
      ru.cyvezo.transport.fragment.SignupRegionFragmentViewModel.class, // 45
      ru.cyvezo.transport.fragment.SignupSecureFragmentViewModel.class, // 46
      ru.cyvezo.transport.activity.SplashFragmentViewModel.class, // 47
      ru.cyvezo.transport.fragment.SupportFragmentViewModel.class, // 48
      ru.cyvezo.transport.activity.TransportCardFragmentViewModel.class, // 49
      ru.cyvezo.transport.fragment.VirtualCardFragmentViewModel.class, // 50
      ru.cyvezo.transport.fragment.VirtualCardViewModel.class, // 51
  };

  public final ViewModelFactoryProvider provider28;

  public final ViewModelFactoryProvider provider29;

  public final ViewModelFactoryProvider provider30;

  public final ViewModelFactoryProvider provider31;

  public final ViewModelFactoryProvider provider32;

  public final ViewModelFactoryProvider provider33;

  public final ViewModelFactoryProvider provider34;

  public final ViewModelFactoryProvider provider35;

  public final ViewModelFactoryProvider provider36;

  public final ViewModelFactoryProvider provider37;

  public final ViewModelFactoryProvider provider38;

  public final ViewModelFactoryProvider provider39;

  public final ViewModelFactoryProvider provider40;

  public final ViewModelFactoryProvider provider41;

  public final ViewModelFactoryProvider provider42;

  public final ViewModelFactoryProvider provider43;

  public final ViewModelFactoryProvider provider44;

  public final ViewModelFactoryProvider provider45;

  public final ViewModelFactoryProvider provider46;

  public final ViewModelFactoryProvider provider47;

  public final ViewModelFactoryProvider provider48;

  public final ViewModelFactoryProvider provider49;

  public final ViewModelFactoryProvider provider50;

  public final ViewModelFactoryProvider provider51;

  /**
   * Each ViewModelFactoryProvider receives the module, this graph and an index equal to its field
   * number and its VIEW_MODELS slot. Passing this gives every provider a reference to the graph
   * while it is still being built, so fields assigned later in this constructor are still null at
   * that moment. Indexes 22 and 27 are created ahead of 21 and 26, and the two named dependency
   * fields are assigned last, once the cached providers exist.
   */
  public ComponentGraph(AppComponent2 module, ApplicationComponentImpl impl) {
    this.provider0 = new ViewModelFactoryProvider(module, this, 0);
    this.provider1 = new ViewModelFactoryProvider(module, this, 1);
    this.provider2 = new ViewModelFactoryProvider(module, this, 2);
    this.provider3 = new ViewModelFactoryProvider(module, this, 3);
    this.provider4 = new ViewModelFactoryProvider(module, this, 4);
    this.provider5 = new ViewModelFactoryProvider(module, this, 5);
    this.provider6 = new ViewModelFactoryProvider(module, this, 6);
    this.provider7 = new ViewModelFactoryProvider(module, this, 7);
    this.provider8 = new ViewModelFactoryProvider(module, this, 8);
    this.provider9 = new ViewModelFactoryProvider(module, this, 9);
    this.provider10 = new ViewModelFactoryProvider(module, this, 10);
    this.provider11 = new ViewModelFactoryProvider(module, this, 11);
    this.provider12 = new ViewModelFactoryProvider(module, this, 12);
    this.provider13 = new ViewModelFactoryProvider(module, this, 13);
    this.provider14 = new ViewModelFactoryProvider(module, this, 14);
    this.provider15 = new ViewModelFactoryProvider(module, this, 15);
    this.provider16 = new ViewModelFactoryProvider(module, this, 16);
    this.provider17 = new ViewModelFactoryProvider(module, this, 17);
    this.provider18 = new ViewModelFactoryProvider(module, this, 18);
    this.provider19 = new ViewModelFactoryProvider(module, this, 19);
    this.provider20 = new ViewModelFactoryProvider(module, this, 20);
    // The new provider is wrapped once here and stored. The wrapper, not the raw provider, is what
    // every later reader of lazyProvider22 or newsListDependenciesProvider gets, so they all see
    // the one cached object.
    this.lazyProvider22 = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider(module, this, 22));
    this.provider21 = new ViewModelFactoryProvider(module, this, 21);
    this.provider23 = new ViewModelFactoryProvider(module, this, 23);
    this.provider24 = new ViewModelFactoryProvider(module, this, 24);
    this.provider25 = new ViewModelFactoryProvider(module, this, 25);
    // Same wrapping for index 27; operationsListDependenciesProvider later points to this same
    // wrapper.
    this.lazyProvider27 = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider(module, this, 27));
    this.provider26 = new ViewModelFactoryProvider(module, this, 26);
    this.provider28 = new ViewModelFactoryProvider(module, this, 28);
    this.provider29 = new ViewModelFactoryProvider(module, this, 29);
    this.provider30 = new ViewModelFactoryProvider(module, this, 30);
    this.provider31 = new ViewModelFactoryProvider(module, this, 31);
    this.provider32 = new ViewModelFactoryProvider(module, this, 32);
    this.provider33 = new ViewModelFactoryProvider(module, this, 33);
    this.provider34 = new ViewModelFactoryProvider(module, this, 34);
    this.provider35 = new ViewModelFactoryProvider(module, this, 35);
    this.provider36 = new ViewModelFactoryProvider(module, this, 36);
    this.provider37 = new ViewModelFactoryProvider(module, this, 37);
    this.provider38 = new ViewModelFactoryProvider(module, this, 38);
    this.provider39 = new ViewModelFactoryProvider(module, this, 39);
    this.provider40 = new ViewModelFactoryProvider(module, this, 40);
    this.provider41 = new ViewModelFactoryProvider(module, this, 41);
    this.provider42 = new ViewModelFactoryProvider(module, this, 42);
    this.provider43 = new ViewModelFactoryProvider(module, this, 43);
    this.provider44 = new ViewModelFactoryProvider(module, this, 44);
    this.provider45 = new ViewModelFactoryProvider(module, this, 45);
    this.provider46 = new ViewModelFactoryProvider(module, this, 46);
    this.provider47 = new ViewModelFactoryProvider(module, this, 47);
    this.provider48 = new ViewModelFactoryProvider(module, this, 48);
    this.provider49 = new ViewModelFactoryProvider(module, this, 49);
    this.provider50 = new ViewModelFactoryProvider(module, this, 50);
    this.provider51 = new ViewModelFactoryProvider(module, this, 51);
    // These two assignments copy references only, so each named field and its lazyProvider twin
    // share one SingleCheck cache. They must run after the wrappers are built, or they would store
    // null.
    this.newsListDependenciesProvider = this.lazyProvider22;
    this.operationsListDependenciesProvider = this.lazyProvider27;
  }

  /**
   * Hilt's view-model map: each view model class to the provider that builds it.
   */
  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // Slot i holds providerI, with null at 22 and 27 to match the null entries in VIEW_MODELS.
    // Inserting or removing a provider here without the same change in VIEW_MODELS shifts every
    // later pairing. The array is rebuilt on each call.
    dagger.internal.Provider[] providers = {provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, null, provider23, provider24, provider25, provider26, null, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36, provider37, provider38, provider39, provider40, provider41, provider42, provider43, provider44, provider45, provider46, provider47, provider48, provider49, provider50, provider51};
    Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
    // Walks VIEW_MODELS by index and reads providers at the same index, so providers must be at
    // least as long as VIEW_MODELS; both hold 52 entries.
    for (int i = 0; i < VIEW_MODELS.length; i++) {
      // Skips the two dependency slots. For example, i = 21 puts NewsListFragmentViewModel.class
      // with provider21, i = 22 adds nothing, and i = 23 puts NewsViewModel.class with provider23,
      // which gives 50 entries in all.
      if (VIEW_MODELS[i] != null) {
        map.put(VIEW_MODELS[i], providers[i]);
      }
    }
    // A new HashMap is made on every call, so a caller may change its copy without affecting later
    // calls.
    return map;
  }

  /**
   * No view model here takes assisted arguments.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Collections.emptyMap is immutable, so any attempt to add to the returned map throws
    // UnsupportedOperationException.
    return Collections.emptyMap();
  }
}
