/*
 * Abstract Fragment base that gives each screen a Hilt component, with the screen chosen by the
 * variant number passed to the constructor. On attach it wraps the host context once in a
 * component-aware ContextWrapper, then runs a one-time injection step whose cast types depend on
 * variant. The FragmentComponentManager behind generatedComponent is created lazily with
 * double-checked locking on lock. The wrapped context is shared by getContext, layout inflation
 * and the injection path. Variants 0 to 6 have their own switch arms and any other value, negative
 * included, takes the default arm; the arms differ only in injectIfNeeded.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.ui.CardBalanceFragmentInjector;
import app.ui.CardClickListenerStub;
import app.ui.SignupConfirmFragment;
import app.ui.SignupConfirmFragmentInjector;
import app.ui.SignupEmailFragment;
import app.ui.SignupEmailFragmentInjector;
import app.ui.SignupProfileFragment;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Chooses the switch arm in every overridden method; it is final and set only in the
     * constructor, so it stays fixed for the life of the fragment.
     */
    public final int variant;
    /**
     * Wrapper around the host context, made by the first ensureContext call; once non-null it is
     * never replaced, so later attaches keep the first wrapper.
     */
    public ContextWrapper componentContext;
    /**
     * Set from a_2.J on the host context when the wrapper is made; while it is true, getContext
     * keeps returning the wrapper even when the base Fragment context is null.
     */
    public boolean contextCreated;
    /**
     * Lazily built manager; volatile so the unlocked null check in the lazy getters sees a fully
     * constructed object published by another thread.
     */
    public volatile FragmentComponentManager component;
    /**
     * Monitor for the second, locked null check, which stops two threads from each building a
     * component manager.
     */
    public final Object lock;
    /**
     * One-shot guard for injectIfNeeded, so repeated attaches, or both onAttach overloads running,
     * inject only once.
     */
    public boolean injected;

    /**
     * Subclasses pass their variant here; injected starts false so that the first attach runs
     * injection.
     */
    public HiltBaseFragment(int v) {
        this.variant = v;
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Returns the component wrapper instead of the plain host context, building the wrapper on
     * first use. Example: before attach, with super.getContext() null and contextCreated false,
     * every arm returns null; after attach every arm returns componentContext.
     */
    @Override
    public final Context getContext() {
        switch (variant) {
            case 0:
                // The wrapper is built or reused only when the base fragment has a context or the
                // flag was set on an earlier pass.
                if (super.getContext() != null || contextCreated) {
                    ensureContext0();
                    return componentContext;
                }
                return null;
            case 1:
                if (super.getContext() != null || contextCreated) {
                    ensureContext1();
                    return componentContext;
                }
                return null;
            case 2:
                if (super.getContext() != null || contextCreated) {
                    ensureContext2();
                    return componentContext;
                }
                return null;
            case 3:
                if (super.getContext() != null || contextCreated) {
                    ensureContext3();
                    return componentContext;
                }
                return null;
            case 4:
                if (super.getContext() != null || contextCreated) {
                    ensureContext4();
                    return componentContext;
                }
                return null;
            case 5:
                if (super.getContext() != null || contextCreated) {
                    ensureContext5();
                    return componentContext;
                }
                return null;
            case 6:
                if (super.getContext() != null || contextCreated) {
                    ensureContext6();
                    return componentContext;
                }
                return null;
            // Any variant outside 0 to 6 lands here, and it behaves exactly like the numbered
            // arms.
            default:
                if (super.getContext() != null || contextCreated) {
                    ensureContext7();
                    return componentContext;
                }
                return null;
        }
    }

    /**
     * Builds a new manager bound to this fragment, the same in every arm; callers reach it through
     * component, which stores at most one.
     */
    public final FragmentComponentManager createComponent() {
        switch (variant) {
            case 0:
                return new FragmentComponentManager(this);
            case 1:
                return new FragmentComponentManager(this);
            case 2:
                return new FragmentComponentManager(this);
            case 3:
                return new FragmentComponentManager(this);
            case 4:
                return new FragmentComponentManager(this);
            case 5:
                return new FragmentComponentManager(this);
            case 6:
                return new FragmentComponentManager(this);
            default:
                return new FragmentComponentManager(this);
        }
    }

    /**
     * Routes variant to its lazy getter; the default arm inlines the same double-checked creation,
     * so each fragment instance gets one manager.
     */
    public final FragmentComponentManager component() {
        switch (variant) {
            case 0:
                return lazyComponentA();
            case 1:
                return lazyComponentB();
            case 2:
                return lazyComponentC();
            case 3:
                return lazyComponentD();
            case 4:
                return lazyComponentE();
            case 5:
                return lazyComponentF();
            case 6:
                return lazyComponentG();
            default:
                // Fast path with no locking once the manager exists.
                if (this.component == null) {
                    synchronized (this.lock) {
                        // Re-check under the lock, because another thread may have created the
                        // manager between the first check and acquiring lock.
                        if (this.component == null) {
                            this.component = createComponent();
                        }
                    }
                }
                return this.component;
        }
    }

    /**
     * Same double-checked lazy creation as the default arm of component, used for variant 0;
     * lazyComponentB to lazyComponentG serve variants 1 to 6 the same way.
     */
    private final FragmentComponentManager lazyComponentA() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    private final FragmentComponentManager lazyComponentB() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    private final FragmentComponentManager lazyComponentC() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    private final FragmentComponentManager lazyComponentD() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    private final FragmentComponentManager lazyComponentE() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    private final FragmentComponentManager lazyComponentF() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    private final FragmentComponentManager lazyComponentG() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    /**
     * Asks the lazily created manager for its generated component; the first call also builds the
     * manager.
     */
    @Override
    public final Object generatedComponent() {
        switch (variant) {
            case 0:
                return component().generatedComponent();
            case 1:
                return component().generatedComponent();
            case 2:
                return component().generatedComponent();
            case 3:
                return component().generatedComponent();
            case 4:
                return component().generatedComponent();
            case 5:
                return component().generatedComponent();
            case 6:
                return component().generatedComponent();
            default:
                return component().generatedComponent();
        }
    }

    /**
     * Runs once per instance on attach, after the context wrapper exists. Each arm casts the
     * generated component to the injector interface for its variant. Arms 1, 2, 5, 6 and default
     * also cast this to a concrete fragment class, so a variant that does not match the subclass
     * throws ClassCastException here.
     */
    public final void injectIfNeeded() {
        switch (variant) {
            case 0:
                // injected is set before the casts, so a second call returns at once whatever the
                // first call did.
                if (!this.injected) {
                    this.injected = true;
                    // Variant 0 does not cast this, so any Fragment subclass passes this arm.
                    ProfileFragmentInjector profileInjector = (ProfileFragmentInjector) generatedComponent();
                    Fragment profileFragment = this;
                    profileInjector.getClass();
                    return;
                }
                return;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    MarkerInterface markerInterface = (MarkerInterface) generatedComponent();
                    SignupFragment signupFragment = (SignupFragment) this;
                    markerInterface.getClass();
                    return;
                }
                return;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    SplashFragmentInjector splashInjector = (SplashFragmentInjector) generatedComponent();
                    SplashFragment splashFragment = (SplashFragment) this;
                    splashInjector.getClass();
                    return;
                }
                return;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    // Like variant 0, this arm keeps this as a plain Fragment, so only the
                    // component cast can fail.
                    OperationMarker operationMarker = (OperationMarker) generatedComponent();
                    Fragment transportCardFragment = this;
                    operationMarker.getClass();
                    return;
                }
                return;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    CardBalanceFragmentInjector cardBalanceInjector = (CardBalanceFragmentInjector) generatedComponent();
                    Fragment cardBalanceFragment = this;
                    cardBalanceInjector.getClass();
                    return;
                }
                return;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    SignupConfirmFragmentInjector signupConfirmInjector = (SignupConfirmFragmentInjector) generatedComponent();
                    SignupConfirmFragment signupConfirmFragment = (SignupConfirmFragment) this;
                    signupConfirmInjector.getClass();
                    return;
                }
                return;
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    SignupEmailFragmentInjector signupEmailInjector = (SignupEmailFragmentInjector) generatedComponent();
                    SignupEmailFragment signupEmailFragment = (SignupEmailFragment) this;
                    signupEmailInjector.getClass();
                    return;
                }
                return;
            default:
                // Variant 7 and every unlisted value reach this arm.
                if (!this.injected) {
                    this.injected = true;
                    CardClickListenerStub cardClickListenerStub = (CardClickListenerStub) generatedComponent();
                    SignupProfileFragment signupProfileFragment = (SignupProfileFragment) this;
                    cardClickListenerStub.getClass();
                    return;
                }
                return;
        }
    }

    /**
     * Creates the wrapper only while componentContext is null. It reads super.getContext() rather
     * than getContext, because the override calls back into this method while the wrapper is still
     * null and would recurse without end. ensureContext1 to ensureContext7 repeat this for the
     * other variants.
     */
    public final void ensureContext0() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Computed from the host context in the same pass, so the flag and the wrapper are set
            // together.
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext1() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext2() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext3() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext4() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext5() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext6() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    public final void ensureContext7() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = a_2.J(super.getContext());
        }
    }

    /**
     * The order is base attach, then wrapper, then injection, so injectIfNeeded and anything it
     * triggers can already use getContext. If both onAttach overloads run for one attach, the null
     * check in ensureContext and the injected flag keep the wrapper and the injection to one each.
     */
    @Override
    public final void onAttach(Context context) {
        switch (variant) {
            case 0:
                super.onAttach(context);
                ensureContext0();
                injectIfNeeded();
                return;
            case 1:
                super.onAttach(context);
                ensureContext1();
                injectIfNeeded();
                return;
            case 2:
                super.onAttach(context);
                ensureContext2();
                injectIfNeeded();
                return;
            case 3:
                super.onAttach(context);
                ensureContext3();
                injectIfNeeded();
                return;
            case 4:
                super.onAttach(context);
                ensureContext4();
                injectIfNeeded();
                return;
            case 5:
                super.onAttach(context);
                ensureContext5();
                injectIfNeeded();
                return;
            case 6:
                super.onAttach(context);
                ensureContext6();
                injectIfNeeded();
                return;
            default:
                super.onAttach(context);
                ensureContext7();
                injectIfNeeded();
                return;
        }
    }

    /**
     * Activity overload; before reusing an existing wrapper it checks that the wrapper belongs to
     * this same activity, since the wrapper is never rebuilt.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (variant) {
            case 0:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper = this.componentContext;
                // The condition holds when no wrapper exists yet or when the existing wrapper
                // resolves to the activity now being attached; the condition and the message go to
                // a_2.t before the wrapper is reused.
                a_2.t(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext0();
                injectIfNeeded();
                return;
            case 1:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper2 = this.componentContext;
                a_2.t(componentContextWrapper2 == null || FragmentComponentManager.findActivity(componentContextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext1();
                injectIfNeeded();
                return;
            case 2:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper3 = this.componentContext;
                a_2.t(componentContextWrapper3 == null || FragmentComponentManager.findActivity(componentContextWrapper3) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext2();
                injectIfNeeded();
                return;
            case 3:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper4 = this.componentContext;
                a_2.t(componentContextWrapper4 == null || FragmentComponentManager.findActivity(componentContextWrapper4) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext3();
                injectIfNeeded();
                return;
            case 4:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper5 = this.componentContext;
                a_2.t(componentContextWrapper5 == null || FragmentComponentManager.findActivity(componentContextWrapper5) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext4();
                injectIfNeeded();
                return;
            case 5:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper6 = this.componentContext;
                a_2.t(componentContextWrapper6 == null || FragmentComponentManager.findActivity(componentContextWrapper6) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext5();
                injectIfNeeded();
                return;
            case 6:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper7 = this.componentContext;
                a_2.t(componentContextWrapper7 == null || FragmentComponentManager.findActivity(componentContextWrapper7) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext6();
                injectIfNeeded();
                return;
            default:
                super.onAttach(activity);
                ContextWrapper componentContextWrapper8 = this.componentContext;
                a_2.t(componentContextWrapper8 == null || FragmentComponentManager.findActivity(componentContextWrapper8) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContext7();
                injectIfNeeded();
                return;
        }
    }

    /**
     * Clones the base inflater with a fresh component wrapper built around the inflater itself, so
     * views inflated for this fragment get a context tied to its component. The wrapper is created
     * on each call and is not stored in componentContext.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (variant) {
            case 0:
                LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
            case 1:
                LayoutInflater onGetLayoutInflater2 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater2.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater2, this));
            case 2:
                LayoutInflater onGetLayoutInflater3 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater3.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater3, this));
            case 3:
                LayoutInflater onGetLayoutInflater4 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater4.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater4, this));
            case 4:
                LayoutInflater onGetLayoutInflater5 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater5.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater5, this));
            case 5:
                LayoutInflater onGetLayoutInflater6 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater6.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater6, this));
            case 6:
                LayoutInflater onGetLayoutInflater7 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater7.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater7, this));
            default:
                LayoutInflater onGetLayoutInflater8 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater8.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater8, this));
        }
    }

    /**
     * Passes this fragment and the base default factory to i_2.I, and in every variant returns
     * that result as the default ViewModel factory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            case 5:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            case 6:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
            default:
                return i_2.I(this, super.getDefaultViewModelProviderFactory());
        }
    }
}
