/*
 * Fetches the card color for colorIndex through the city's card manager and stores it in
 * cardColorRef.
 */
package app.ui

import ru.cyvezo.transport.fragment.VirtualCardViewModel

internal class CardColorUpdater(
    private val cardColorRef: kotlin.jvm.internal.Ref.ObjectRef<ru.cyvezo.transport.virtualcard.CardColor?>,
    private val viewModel: VirtualCardViewModel,
    private val colorIndex: Int?
) {
    suspend operator fun invoke() {
        try {
            // A null colorIndex or a failed fetch is swallowed, so the reference keeps its
            // previous value.
            cardColorRef.element = app.sync2.CardManager.fetchCardColor(viewModel.cityExport.cardRepository.cardManager, colorIndex!!)
        } catch (ignored: Exception) {
        }
    }
}
