/*
 * Shared base for thirteen fragment types, one for each componentIndex from 0 to 11 plus a default
 * for any other value. Each lifecycle hook switches on componentIndex, yet every branch of
 * getContext, onAttach and onGetLayoutInflater does the same work, because the thirteen ensure
 * methods have identical bodies: while componentManager2 is null they build the Hilt context
 * wrapper and record injected2. Only inject differs per index, casting generatedComponent() and
 * this to that index's component and fragment types. Attaching builds the wrapper and then calls
 * inject; getContext returns the wrapper, or null before any context exists.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.work.impl.utils.futures.a_2;

public abstract class HiltFragmentBase extends BottomSheetFragment {
    // Selects which generated component and fragment type this instance belongs to.
    public final int componentIndex;
    /**
     * Hilt context wrapper around the host context; null until an ensure method runs, then
     * returned by getContext.
     */
    public android.content.ContextWrapper componentManager2;
    /**
     * Copied from a_2.J on the host context when the wrapper is built; getContext treats true as
     * enough to return the wrapper even when super.getContext() is null.
     */
    public boolean injected2;
    /**
     * Shared by all thirteen inject branches, so the casts run only on the first call, although
     * both onAttach overloads call inject.
     */
    public boolean injectedOnce = false;

    /**
     * Passes the layout resource and false to BottomSheetFragment's constructor.
     */
    public HiltFragmentBase(int layoutRes, int componentIndex) {
        super(layoutRes, false);
        this.componentIndex = componentIndex;
    }

    /**
     * Same as the two-argument form but passes true; variant's value is not stored, so only the
     * choice of this overload matters.
     */
    public HiltFragmentBase(int layoutRes, int componentIndex, int variant) {
        super(layoutRes, true);
        this.componentIndex = componentIndex;
    }

    /**
     * Uses BottomSheetFragment's no-argument constructor; only componentIndex is set here.
     */
    public HiltFragmentBase(int componentIndex) {
        super();
        this.componentIndex = componentIndex;
    }

    @Override
    public final Context getContext() {
        // Each branch returns null only when super.getContext() is null and injected2 is false;
        // otherwise it lets that index's ensure method build or keep componentManager2 and returns
        // it.
        int index = this.componentIndex;
        // Worked case for index 0: before attach, with super.getContext() null and injected2
        // false, this returns null without building anything; after attach the same call reuses
        // componentManager2 through ensureComponentManagerL.
        if (index == 0) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerL();
                return this.componentManager2;
            }
            return null;
        } else if (index == 1) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerM();
                return this.componentManager2;
            }
            return null;
        } else if (index == 2) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManager();
                return this.componentManager2;
            }
            return null;
        } else if (index == 3) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerB();
                return this.componentManager2;
            }
            return null;
        } else if (index == 4) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerC();
                return this.componentManager2;
            }
            return null;
        } else if (index == 5) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerD();
                return this.componentManager2;
            }
            return null;
        } else if (index == 6) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerE();
                return this.componentManager2;
            }
            return null;
        } else if (index == 7) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerF();
                return this.componentManager2;
            }
            return null;
        } else if (index == 8) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerG();
                return this.componentManager2;
            }
            return null;
        } else if (index == 9) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerH();
                return this.componentManager2;
            }
            return null;
        } else if (index == 10) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerI();
                return this.componentManager2;
            }
            return null;
        } else if (index == 11) {
            if (super.getContext() != null || this.injected2) {
                ensureComponentManagerJ();
                return this.componentManager2;
            }
            return null;
        } else if (super.getContext() != null || this.injected2) {
            ensureComponentManagerK();
            return this.componentManager2;
        } else {
            return null;
        }
    }

    /**
     * Builds the wrapper only while componentManager2 is null, so repeated calls from getContext
     * and both onAttach overloads keep the first wrapper; injected2 is read from the same host
     * context at that moment. Used for componentIndex 2.
     */
    public final void ensureComponentManager() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 3.
     */
    public final void ensureComponentManagerB() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 4.
     */
    public final void ensureComponentManagerC() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 5.
     */
    public final void ensureComponentManagerD() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 6.
     */
    public final void ensureComponentManagerE() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 7.
     */
    public final void ensureComponentManagerF() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 8.
     */
    public final void ensureComponentManagerG() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 9.
     */
    public final void ensureComponentManagerH() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 10.
     */
    public final void ensureComponentManagerI() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 11.
     */
    public final void ensureComponentManagerJ() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for every componentIndex outside 0 to 11.
     */
    public final void ensureComponentManagerK() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 0.
     */
    public final void ensureComponentManagerL() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager; used for componentIndex 1.
     */
    public final void ensureComponentManagerM() {
        if (this.componentManager2 == null) {
            this.componentManager2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = a_2.J(super.getContext());
        }
    }

    @Override
    public final void inject() {
        // Each branch sets injectedOnce and then makes two casts, which are its whole work; a cast
        // throws ClassCastException if generatedComponent() or this is not the listed type.
        switch (this.componentIndex) {
            // Index 0 expects CompleteOperationComponent and
            // CompleteOperationBottomSheetDialogFragment.
            case 0:
                if (!this.injectedOnce) {
                    // The flag is set before the casts, so if a cast throws, later calls skip the
                    // casts rather than retrying them.
                    this.injectedOnce = true;
                    CompleteOperationComponent modedComponent = (CompleteOperationComponent) generatedComponent();
                    CompleteOperationBottomSheetDialogFragment modedComponent2 = (CompleteOperationBottomSheetDialogFragment) this;
                }
                return;
            // Index 1 expects SessionHelper and DrawerBottomSheetFragment.
            case 1:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    SessionHelper modedComponent3 = (SessionHelper) generatedComponent();
                    DrawerBottomSheetFragment modedComponent4 = (DrawerBottomSheetFragment) this;
                }
                return;
            // Index 2 expects FavoriteCardComponent and FavoriteCardBottomSheet.
            case 2:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    FavoriteCardComponent cardComponent = (FavoriteCardComponent) generatedComponent();
                    FavoriteCardBottomSheet cardBottomSheet = (FavoriteCardBottomSheet) this;
                }
                return;
            // Index 3 expects MarkerInterface and LanguageBottomSheetDialogFragment.
            case 3:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    MarkerInterface markerInterface = (MarkerInterface) generatedComponent();
                    LanguageBottomSheetDialogFragment languageBottomSheetDialogFragment = (LanguageBottomSheetDialogFragment) this;
                }
                return;
            // Index 4 expects EmptyMarkerFour and OtherBottomSheetFragment.
            case 4:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    EmptyMarkerFour emptyMarkerFour = (EmptyMarkerFour) generatedComponent();
                    OtherBottomSheetFragment otherBottomSheetFragment = (OtherBottomSheetFragment) this;
                }
                return;
            // Index 5 expects PaymethodsComponent and PaymethodsBottomSheetFragment.
            case 5:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    PaymethodsComponent paymethodsComponent = (PaymethodsComponent) generatedComponent();
                    PaymethodsBottomSheetFragment paymethodsBottomSheetFragment = (PaymethodsBottomSheetFragment) this;
                }
                return;
            // Index 6 expects ServerConnectComponent and ServerConnectAvailableBottomSheet.
            case 6:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    ServerConnectComponent serverConnectComponent = (ServerConnectComponent) generatedComponent();
                    ServerConnectAvailableBottomSheet serverConnectAvailableBottomSheet = (ServerConnectAvailableBottomSheet) this;
                }
                return;
            // Index 7 expects EmptyMarkerTwo and ServicePointBottomSheetDialogFragment.
            case 7:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    EmptyMarkerTwo emptyMarkerTwo = (EmptyMarkerTwo) generatedComponent();
                    ServicePointBottomSheetDialogFragment servicePointBottomSheetDialogFragment = (ServicePointBottomSheetDialogFragment) this;
                }
                return;
            // Index 8 expects Marker and VirtualCardBottomSheetDialogFragment.
            case 8:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    Marker marker = (Marker) generatedComponent();
                    VirtualCardBottomSheetDialogFragment virtualCardBottomSheetDialogFragment = (VirtualCardBottomSheetDialogFragment) this;
                }
                return;
            // Index 9 expects ViewStateCallback and VirtualCardContinueDialog.
            case 9:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    ViewStateCallback callback = (ViewStateCallback) generatedComponent();
                    VirtualCardContinueDialog virtualCardContinueDialog = (VirtualCardContinueDialog) this;
                }
                return;
            // Index 10 expects ShadowMarker and VirtualCardFirstBannerBottomSheet.
            case 10:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    ShadowMarker shadowMarker = (ShadowMarker) generatedComponent();
                    VirtualCardFirstBannerBottomSheet virtualCardFirstBannerBottomSheet = (VirtualCardFirstBannerBottomSheet) this;
                }
                return;
            // Index 11 expects ScrollableMarker and VirtualCardRestoreBottomSheet.
            case 11:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    ScrollableMarker scrollableMarker = (ScrollableMarker) generatedComponent();
                    VirtualCardRestoreBottomSheet virtualCardRestoreBottomSheet = (VirtualCardRestoreBottomSheet) this;
                }
                return;
            // Any other index expects MarkerInterface3 and VirtualCardRestoreMessageFragment.
            default:
                if (!this.injectedOnce) {
                    this.injectedOnce = true;
                    MarkerInterface3 markerInterface32 = (MarkerInterface3) generatedComponent();
                    VirtualCardRestoreMessageFragment virtualCardRestoreMessageFragment = (VirtualCardRestoreMessageFragment) this;
                }
                return;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // Every branch follows one order: attach the superclass, call a_2.t with a condition that
        // holds when no wrapper exists yet or the wrapper's activity is this activity, build or
        // keep the wrapper through that index's ensure method, then run inject.
        switch (this.componentIndex) {
            case 0:
                super.onAttach(activity);
                // Thanks to the short-circuit ||, findActivity is reached only when
                // componentManager2 is already set; on a first attach the condition is true
                // without it.
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerL();
                inject();
                return;
            // Index 1 pairs ensureComponentManagerM with the SessionHelper cast in inject.
            case 1:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerM();
                inject();
                return;
            // Index 2 is the one that uses the unsuffixed ensureComponentManager.
            case 2:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                inject();
                return;
            case 3:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerB();
                inject();
                return;
            case 4:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerC();
                inject();
                return;
            case 5:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerD();
                inject();
                return;
            case 6:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerE();
                inject();
                return;
            case 7:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerF();
                inject();
                return;
            case 8:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerG();
                inject();
                return;
            case 9:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerH();
                inject();
                return;
            case 10:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerI();
                inject();
                return;
            case 11:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerJ();
                inject();
                return;
            // Default covers every index outside 0 to 11 and uses ensureComponentManagerK.
            default:
                super.onAttach(activity);
                a_2.t(this.componentManager2 == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManagerK();
                inject();
                return;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same order as the Activity overload without the a_2.t check; the wrapper always exists
        // before inject runs.
        switch (this.componentIndex) {
            case 0:
                super.onAttach(context);
                ensureComponentManagerL();
                inject();
                return;
            case 1:
                super.onAttach(context);
                ensureComponentManagerM();
                inject();
                return;
            case 2:
                super.onAttach(context);
                ensureComponentManager();
                inject();
                return;
            case 3:
                super.onAttach(context);
                ensureComponentManagerB();
                inject();
                return;
            case 4:
                super.onAttach(context);
                ensureComponentManagerC();
                inject();
                return;
            // Example for index 5: on the first attach componentManager2 is null, so
            // ensureComponentManagerD builds it, then inject casts to PaymethodsComponent and
            // PaymethodsBottomSheetFragment and sets injectedOnce; a second attach keeps the
            // wrapper and inject returns at once.
            case 5:
                super.onAttach(context);
                ensureComponentManagerD();
                inject();
                return;
            case 6:
                super.onAttach(context);
                ensureComponentManagerE();
                inject();
                return;
            case 7:
                super.onAttach(context);
                ensureComponentManagerF();
                inject();
                return;
            case 8:
                super.onAttach(context);
                ensureComponentManagerG();
                inject();
                return;
            case 9:
                super.onAttach(context);
                ensureComponentManagerH();
                inject();
                return;
            case 10:
                super.onAttach(context);
                ensureComponentManagerI();
                inject();
                return;
            case 11:
                super.onAttach(context);
                ensureComponentManagerJ();
                inject();
                return;
            // Default covers every index outside 0 to 11 and uses ensureComponentManagerK.
            default:
                super.onAttach(context);
                ensureComponentManagerK();
                inject();
                return;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // All thirteen branches are identical: the superclass inflater is cloned with a new
        // wrapper built around that inflater, so inflated views get that wrapper and not
        // componentManager2; a fresh wrapper is made on every call.
        switch (this.componentIndex) {
            case 0: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 1: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 2: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 3: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 4: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 5: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 6: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 7: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 8: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 9: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 10: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            case 11: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
            // Any index outside 0 to 11 takes this branch, with the same result as the others.
            default: {
                LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
            }
        }
    }
}
