package app.ui

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.fragment.VirtualCardViewModel

suspend fun loadCardProfile(
    resultHolder: Ref.ObjectRef<ru.cyvezo.transport.virtualcard.CardProfile?>,
    viewModel: VirtualCardViewModel,
    cardId: Int?) {
    try {
        // A null cardId throws NullPointerException here, which is caught below like any load
        // error.
        resultHolder.element = viewModel.appServices.virtualCipurseCardWorker.getCardProfile(cardId!!)
    } catch (e: Exception) {
        // Loading errors are ignored; the holder keeps its previous value
    }
}
