/*
 * Looks up a card VID by number and stores it in a shared Ref for the caller.
 */
package app.ui

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.fragment.VirtualCardViewModel

class LoadCardVidJob(
    private val resultHolder: Ref.ObjectRef<Any>,
    private val viewModel: VirtualCardViewModel,
    private val cardNumber: String,
) {

    suspend fun run() {
        try {
            val result = viewModel.cityExport.virtualCipurseCardWorker.findCardVidByNumber(cardNumber)
            // On an exception the Ref keeps its previous element.
            resultHolder.element = result
        } catch (e: Exception) {
            // Ignore
        }
    }
}
