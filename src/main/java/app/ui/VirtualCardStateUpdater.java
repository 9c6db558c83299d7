/*
 * Coroutine body that publishes a value to the view model's cardErrorLiveData. Before publishing,
 * when that value matches neither stateActive nor stateInactive, it clears App.versionLabel. Any
 * exception thrown during that check and clear is caught and dropped, so the publish step still
 * runs.
 */
package app.ui;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;

public final class VirtualCardStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Despite its name, this value is compared against the view model's stateActive and
     * stateInactive codes and is the value sent to cardErrorLiveData.
     */
    public final int cardId;
    public final VirtualCardViewModel viewModel;

    public VirtualCardStateUpdater(int i, kotlin.coroutines.Continuation continuation2, VirtualCardViewModel virtualCardViewModel) {
        super(2, continuation2);
        this.cardId = i;
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new VirtualCardStateUpdater(this.cardId, continuation2, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((VirtualCardStateUpdater) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        try {
            int i = this.cardId;
            VirtualCardViewModel virtualCardViewModel = this.viewModel;
            // For example, a value equal to stateActive or stateInactive skips the block and
            // leaves versionLabel as it was.
            if (i != virtualCardViewModel.stateActive && i != virtualCardViewModel.stateInactive) {
                // Written under App.lifecycleTracker so other code holding that lock sees the cleared label.
                synchronized (App.lifecycleTracker) {
                    App.versionLabel = null;
                }
            }
        } catch (Exception unused) {
        }
        // The value is boxed afresh on each call and set whether or not the label was cleared.
        this.viewModel.cardErrorLiveData.setValue(new Integer(this.cardId));
        return kotlin.Unit.INSTANCE;
    }
}
