package ru.cyvezo.transport.activity

import net.payiq.ekarta.R

/**
 * Shows the status of the running card operation (1 read, 2 write, 3 success, -2 error; 0 and -1
 * none) on the activity; callable from any thread.
 */
class StatusController(private val activity: BaseActivity) {

    private var shownStatus = 0

    fun showStatus(status: Int) {
        activity.runOnUiThread {
            // Each APDU of an operation posts its status again; only a change is shown.
            if (status == shownStatus) return@runOnUiThread
            shownStatus = status
            when (status) {
                1 -> activity.showSnackbar(-2, activity.getString(R.string.cardOperationRead))
                2 -> activity.showSnackbar(-2, activity.getString(R.string.cardOperationWrite))
                3 -> activity.showSnackbar(0, activity.getString(R.string.cardOperationSuccess))
                -2 -> activity.showSnackbar(0, activity.getString(R.string.cardOperationError))
                else -> activity.snackbar?.dismissSheet()
            }
        }
    }
}
