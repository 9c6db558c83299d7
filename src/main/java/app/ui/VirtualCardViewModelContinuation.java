/*
 * Holds the suspended state of VirtualCardViewModel.pollStatus: the view model, a saved model
 * slot, the resumed result and the label. On resumption it stores the result and calls pollStatus
 * again with itself.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class VirtualCardViewModelContinuation extends ContinuationImpl {
    public int label;
    public ru.cyvezo.transport.fragment.VirtualCardViewModel model;
    public Object result;
    public final ru.cyvezo.transport.fragment.VirtualCardViewModel viewModel;

    public VirtualCardViewModelContinuation(ru.cyvezo.transport.fragment.VirtualCardViewModel virtualCardViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return ru.cyvezo.transport.fragment.VirtualCardViewModel.pollStatus(this.viewModel, this);
    }
}
