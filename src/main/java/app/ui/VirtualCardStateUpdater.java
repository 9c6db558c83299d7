package app.ui;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;

/**
 * Posts cardId to cardErrorLiveData. For values other than stateActive and stateInactive it also
 * clears App.versionLabel first.
 */
public final class VirtualCardStateUpdater extends h2.i_2 implements m2.p_2 {
    public final int cardId;
    public final VirtualCardViewModel viewModel;

    public VirtualCardStateUpdater(int i, f2.f_2 continuation2, VirtualCardViewModel virtualCardViewModel) {
        super(2, continuation2);
        this.cardId = i;
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation2) {
        return new VirtualCardStateUpdater(this.cardId, continuation2, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((VirtualCardStateUpdater) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
        return b2.n_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        try {
            int i = this.cardId;
            VirtualCardViewModel virtualCardViewModel = this.viewModel;
            if (i != virtualCardViewModel.stateActive && i != virtualCardViewModel.stateInactive) {
                // Written under App.lock so other code holding that lock sees the cleared label.
                synchronized (App.lock) {
                    App.versionLabel = null;
                }
            }
        } catch (Exception unused) {
        }
        // Runs even if the clearing above threw, so the error is always posted.
        this.viewModel.cardErrorLiveData.k(new Integer(this.cardId));
        return b2.n_2.a;
    }
}
