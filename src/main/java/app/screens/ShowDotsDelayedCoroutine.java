/*
 * Coroutine body that reveals the splash fragment's two dot views, marks the fragment as past its
 * first launch and schedules a follow-up BackgroundTask on the main looper. invoke creates a new
 * instance bound to the same fragment and runs invokeSuspend straight through once, with no
 * suspension point.
 */
package app.screens;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ShowDotsDelayedCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final SplashFragment fragment;

    public ShowDotsDelayedCoroutine(SplashFragment splashFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = splashFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowDotsDelayedCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        ShowDotsDelayedCoroutine coroutine = (ShowDotsDelayedCoroutine) create((CoroutineScope) obj, (Continuation) continuation2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * The steps run in order: front dots, back dots, the firstLaunch flag, then the posted task.
     * The task therefore finds firstLaunch already false when it runs, no sooner than 3000 ms
     * later.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        
        SplashFragment fragment = this.fragment;
        
        // Show front dots view
        View frontDots = fragment.dotsFront;
        // A null view field goes to a_2.X with its name, followed by throw null, so none of the
        // later steps run.
        if (frontDots == null) {
            a_2.X("dotsFront");
            throw null;
        }
        frontDots.setVisibility(View.VISIBLE);
        
        // Show back dots view
        View backDots = this.fragment.dotsBack;
        if (backDots == null) {
            a_2.X("dotsBack");
            throw null;
        }
        backDots.setVisibility(View.VISIBLE);
        
        // Update first launch flag
        this.fragment.firstLaunch = false;
        
        // Post a task to the main thread after 3 seconds
        new Handler(Looper.getMainLooper()).postDelayed(
                new BackgroundTask(this.fragment, 5), 3000L);
        
        return Unit.INSTANCE;
    }
}
