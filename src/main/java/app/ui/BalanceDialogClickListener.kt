/*
 * Whatever id it was built with, a click casts the dialog's parent fragment to
 * CardBalanceFragment, asks it to check the card for the dialog's operationNumber, then dismisses
 * the dialog. requireParentFragment throws IllegalStateException when the dialog has no parent
 * fragment, and the cast throws ClassCastException when the parent is some other fragment type.
 */
package app.ui

import android.view.View

class BalanceDialogClickListener(private val dialog: CompleteOperationBottomSheetDialogFragment, id: Int) : View.OnClickListener {
    /**
     * Assigned once in the init block from the constructor argument and read only by onClick.
     */
    private val id: Int

    override fun onClick(v: View) {
        // Every branch, including else, runs the same two calls, so the value of id does not
        // change what a click does.
        when (id) {
            0 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                // The parent is looked up and checkCard is called while the dialog is still
                // attached; dismiss comes only afterwards.
                dialog.dismiss()
            }

            1 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }

            2 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }

            3 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }

            4 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }

            5 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }

            6 -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }

            else -> {
                (dialog.requireParentFragment() as CardBalanceFragment).checkCard(
                    dialog.operationNumber
                )
                dialog.dismiss()
            }
        }
    }

    init {
        this.id = id
    }
}
