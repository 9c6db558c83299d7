/*
 * LiveData observer that drives the splash screen's start-up decisions, with $field choosing
 * between two behaviours. Mode 0 reacts to a Boolean. On true, it schedules a SplashInitializer
 * run on the splash view model's scope and registers a mode 1 observer on the view model's ready
 * LiveData. On false, it goes online when internet is available and otherwise chooses offline or
 * online from the registration state. Mode 1 acts only on Boolean.FALSE. It then either enters
 * offline mode, goes online, or starts loading region data and passes the result to a
 * ScreenObserver.
 */
package app.screens;

import app.settings.Settings;
import app.settings.SettingsStore;
import app.settings.UiUtils;

import ru.cyvezo.transport.activity.SplashFragmentViewModel;

public final class SplashObserver implements androidx.lifecycle.Observer {
    /**
     * 0 selects the first branch; every other value takes the default branch, which is the mode
     * given to the ready observer created below.
     */
    public final int $field;
    public final SplashFragment owner;
    /**
     * Lifecycle owner used for the further observe calls, so the chained observers are tied to its
     * lifecycle.
     */
    public final androidx.lifecycle.LifecycleOwner $owner;

    public SplashObserver(SplashFragment splashFragment, androidx.lifecycle.LifecycleOwner lifecycleOwner, int field) {
        $field = field;
        this.owner = splashFragment;
        $owner = lifecycleOwner;
    }

    @Override
    public final void onChanged(Object obj) {
        int field = $field;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = $owner;
        SplashFragment splashFragment = owner;
        switch (field) {
            case 0: {
                Boolean value = (Boolean) obj;
                var code = SplashFragment.UNSET_CODE;
                androidx.work.impl.utils.futures.a_2.q(splashFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.q(lifecycleOwner, "$owner");
                androidx.work.impl.utils.futures.a_2.m(value);
                if (value.booleanValue()) {
                    SplashFragmentViewModel splashViewModel = splashFragment.getSplashViewModel();
                    androidx.work.impl.utils.i_2.X(androidx.lifecycle.ViewModelKt.getViewModelScope(splashViewModel), null, 0, (scope, continuation) -> new SplashInitializer(splashViewModel).run((kotlin.coroutines.Continuation) continuation), 3);
                    // The ready observer is registered only after the initializer has been
                    // scheduled, and it reuses the same fragment and owner with mode 1.
                    splashFragment.getSplashViewModel().ready.observe(lifecycleOwner, new SplashObserver(splashFragment, lifecycleOwner, 1));
                } else if (!UiUtils.hasInternetAccess()) {
                    SettingsStore store = Settings.store;
                    // Offline mode needs no internet, a launch that is not the first, and either
                    // unregistered mode or a registered state. For example, a first launch with no
                    // internet still goes online. connectionState is set to 0 before offline mode
                    // is entered.
                    if (!Settings.firstLaunch && (SettingsStore.isUnregisteredMode(false) || SettingsStore.isRegistered())) {
                        splashFragment.connectionState = 0;
                        splashFragment.enterOfflineMode();
                    } else {
                        splashFragment.goOnline();
                    }
                } else {
                    splashFragment.goOnline();
                }
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                var code = SplashFragment.UNSET_CODE;
                androidx.work.impl.utils.futures.a_2.q(splashFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.q(lifecycleOwner, "$owner");
                if (androidx.work.impl.utils.futures.a_2.c(value, Boolean.FALSE)) {
                    SettingsStore store = Settings.store;
                    // Inside this branch firstLaunch is false and unregistered mode is on, so,
                    // given the same answers from these checks, the test below comes down to
                    // hasInternetAccess(). With internet the fragment goes online; without it, it
                    // goes offline.
                    if (SettingsStore.isUnregisteredMode(false) && !Settings.firstLaunch) {
                        if (UiUtils.hasInternetAccess() || Settings.firstLaunch || !SettingsStore.isUnregisteredMode(false) && !SettingsStore.isRegistered()) {
                            splashFragment.goOnline();
                        } else {
                            splashFragment.connectionState = 0;
                            splashFragment.enterOfflineMode();
                        }
                    } else {
                        // Any other FALSE case, such as a first launch, turns checkEnabled off and
                        // starts loading regions. The next step is then left to ScreenObserver
                        // with type 14 once regionDataReady changes.
                        splashFragment.checkEnabled = false;
                        splashFragment.getRegionMapViewModel().startLoadingRegions();
                        var regionDataReady = splashFragment.getRegionMapViewModel().regionDataReady;
                        regionDataReady.observe(lifecycleOwner, new ScreenObserver(splashFragment, 14));
                    }
                }
                return;
            }
        }
    }
}
