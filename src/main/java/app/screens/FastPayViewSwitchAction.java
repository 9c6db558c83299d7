/*
 * Coroutine body that marks a FastPayActivity as loading and, on a normal return, leaves exactly
 * one of its two loader views visible. It walks six payment fragments in a fixed order and stops
 * at the first one that exists and is visible. If one is found and $showBlue is false,
 * loadViewBlue is shown and loadView hidden. In every other case loadView is shown and
 * loadViewBlue hidden. ResetFastPayViewsAction clears the same loading flag and hides both views.
 */
package app.screens;

import android.view.View;

import ru.cyvezo.transport.activity.FastPayActivity;

public final class FastPayViewSwitchAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity this$0;
    /**
     * This flag matters only when one of the checked fragments is visible; when it is true, the
     * plain loadView is chosen even then.
     */
    public final boolean $showBlue;

    public FastPayViewSwitchAction(FastPayActivity fastPayActivity, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = fastPayActivity;
        $showBlue = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FastPayViewSwitchAction(this$0, $showBlue, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FastPayViewSwitchAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var fastPayActivity = this$0;
        // The flag is set before any view lookup, so it stays true even if a loader view is
        // missing and the method ends in a throw.
        fastPayActivity.loading = true;
        androidx.fragment.app.Fragment fragment;
        // The blue loader is used only while one of these fragments is visible
        checkFragments:
        {
            fragment = fastPayActivity.purchaseFragment;
            if (fragment == null || !fragment.isVisible()) {
                fragment = fastPayActivity.selectPaymentFragment;
                if (fragment == null || !fragment.isVisible()) {
                    fragment = fastPayActivity.payErrorFragment;
                    if (fragment == null || !fragment.isVisible()) {
                        fragment = fastPayActivity.balanceFragment;
                        if (fragment == null || !fragment.isVisible()) {
                            fragment = fastPayActivity.amountFragment;
                            if (fragment == null || !fragment.isVisible()) {
                                fragment = fastPayActivity.payWaitingFragment;
                                if (fragment == null || !fragment.isVisible()) {
                                    // Leaving the block skips the $showBlue test entirely and
                                    // falls through to the plain loader below.
                                    break checkFragments;
                                }
                            }
                        }
                    }
                }
            }

            // Example: payErrorFragment is visible, purchaseFragment and selectPaymentFragment are
            // not, and $showBlue is false. The walk stops at payErrorFragment, loadViewBlue
            // becomes VISIBLE and loadView becomes GONE.
            if (!$showBlue) {
                var view = fastPayActivity.loadViewBlue;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    // If loadView is null here, loadViewBlue has already been made visible, and
                    // the method ends with a throw instead of returning.
                    view = fastPayActivity.loadView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return kotlin.Unit.INSTANCE;
                    }

                    androidx.work.impl.utils.futures.a_2.X("loadView");
                    throw null;
                }

                androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
                throw null;
            }
        }

        // Reached when no checked fragment is visible, or when one is visible and $showBlue is
        // true.
        var view = fastPayActivity.loadView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view = fastPayActivity.loadViewBlue;
            if (view != null) {
                view.setVisibility(View.GONE);
                return kotlin.Unit.INSTANCE;
            }

            androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
            throw null;
        } else {
            androidx.work.impl.utils.futures.a_2.X("loadView");
            throw null;
        }
    }
}
