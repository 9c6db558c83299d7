/*
 * Acts on an option chosen on the card balance screen. It empties the shared view model's card
 * cache, records the option as selectedColorId, and then moves on through the FastPay activity
 * when App.isFastPayMode is set, or otherwise through the parent TransportCardFragment. Variant 0
 * takes the first type 0 operation from that option's check result and either confirms a fixed
 * amount or starts attachCardLoop. Any other variant opens the card list.
 */
package app.ui

import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.api.models.card.CardCheckResult
import app.screens.TransportCardFragment
import java.util.HashMap
import java.util.NoSuchElementException

/**
 * Invoked with the index of the chosen option; fragment supplies both the shared view model and
 * the screens to navigate with, and variant fixes the branch for every call.
 */
class CardOperationCallback(
    val fragment: CardBalanceFragment,
    val variant: Int,
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        when (variant) {
            // The option must key a CardCheckResult in checkResults, and options and
            // availableOperations must be non-null, or the cast or a !! throws before any
            // navigation happens.
            0 -> {
                // Reset caches
                fragment.sharedCardInfoViewModel.cachedCards = HashMap<Int, Any>()

                // Remember the selected option
                fragment.sharedCardInfoViewModel.selectedColorId = option

                // Get Check
                val result = fragment.sharedCardInfoViewModel.checkResults[option] as CardCheckResult

                // Find Preferred Operation
                for (operation in result.options!!.availableOperations!!) {
                    if (operation.type == 0) {
                        // Example: an operation with min 500 and max 500 is a fixed amount, so 500
                        // becomes selectedTypeId and confirmation starts at once; min 100 and max
                        // 1000 leaves selectedTypeId alone and starts attachCardLoop instead.
                        fragment.sharedCardInfoViewModel.selectedOperation = operation

                        // If topUp min == max
                        if (fragment.sharedCardInfoViewModel.selectedOperation!!.min == fragment.sharedCardInfoViewModel.selectedOperation!!.max) {
                            // Set value min=max
                            fragment.sharedCardInfoViewModel.selectedTypeId = fragment.sharedCardInfoViewModel.selectedOperation!!.min
                            // Start Confirmation
                            if (App.isFastPayMode) {
                                (fragment.activity as FastPayActivity).checkCardOperation(skipOperation = false)
                            } else {
                                (fragment.requireParentFragment() as TransportCardFragment).checkCardOperation(
                                    isAttachCard = false
                                )
                            }
                        } else {
                            // Start FastPay Selector
                            if (App.isFastPayMode) {
                                (fragment.activity as FastPayActivity).attachCardLoop(skipCheck = false)
                            } else {
                                (fragment.requireParentFragment() as TransportCardFragment).attachCardLoop(
                                    isReconnect = false
                                )
                            }
                        }

                        return
                    }
                }
                // Reached only when no operation has type 0, including an empty list; by then the
                // cache and selectedColorId have already been changed.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }

            else -> {
                // Reset caches
                fragment.sharedCardInfoViewModel.cachedCards = HashMap<Int, Any>()

                // Remember the selected option
                fragment.sharedCardInfoViewModel.selectedColorId = option

                // Start Entry
                if (App.isFastPayMode) {
                    (fragment.activity as FastPayActivity).openCardList(skipEntry = false)
                } else {
                    (fragment.requireParentFragment() as TransportCardFragment).openCardList(
                        isReload = false
                    )
                }
            }
        }
    }
}
