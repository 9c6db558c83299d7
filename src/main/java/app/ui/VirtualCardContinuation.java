/*
 * Continuation that holds resume state for VirtualCardViewModel.loadCards and re-enters that
 * method when resumed.
 */
package app.ui;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;

public final class VirtualCardContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public VirtualCardViewModel cachedViewModel;

  public Object result;

  public VirtualCardViewModel viewModel;

  public int label;

  public boolean forceFlag;

  public final VirtualCardViewModel model;

  public VirtualCardContinuation(
      VirtualCardViewModel viewModel, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.model = viewModel;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label while keeping its lower bits, then re-enters loadCards with false
    // and this continuation.
    this.label |= 0x80000000;
    return VirtualCardViewModel.loadCards(this.model, false, this);
  }
}
