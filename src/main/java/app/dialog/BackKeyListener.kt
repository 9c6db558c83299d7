/*
 * Decides whether a key event on a dialog is passed on to the current activity's onBackPressed or
 * reported as unhandled. Only KEYCODE_BACK is ever passed on. App.isFastPayMode picks the branch,
 * and the branch decides whether App.currentActivity is cast to FastPayActivity or
 * NewMainActivity. Each branch then checks the activity's blocked flag and the visibility and
 * pending flags of its fragments.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity

class BackKeyListener : DialogInterface.OnKeyListener {

    /**
     * Returns true only after onBackPressed has been called on the current activity; false tells
     * the dialog the key was not handled.
     */
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        return try {
            if (App.isFastPayMode) {
                // Для фастпей
                if (i != KeyEvent.KEYCODE_BACK) {
                    return false
                }
                // Нажатие передаётся активити, если она заблокирована или идёт оплата
                if (!(App.currentActivity as FastPayActivity).isBlocked) {
                    val activity = App.currentActivity as FastPayActivity
                    val fragment = activity.currentFragment
                    // When the activity is not blocked, the key is passed on only if all three
                    // hold: a current fragment exists, it is visible, and isPayPending is true.
                    // For example, a visible fragment with isPayPending false returns false
                    // without calling onBackPressed.
                    if (fragment == null || !fragment.isVisible || !activity.isPayPending) {
                        // В противном случае, игнорируем нажатие на кнопку назад
                        return false
                    }
                }
                (App.currentActivity as FastPayActivity).onBackPressed()
            } else {
                // Для новой главной активити
                if (i != KeyEvent.KEYCODE_BACK) {
                    return false
                }
                // Нажатие передаётся активити, если она заблокирована или идёт оплата
                var goBack = (App.currentActivity as NewMainActivity).isBlocked
                if (!goBack) {
                    val activity = App.currentActivity as NewMainActivity
                    try {
                        val fragment = activity.transportCardFragment
                        if (fragment != null) {
                            // An exception while reading webFragment leaves goBack false, so the
                            // childFragmentHost check below still runs.
                            try {
                                val webFragment = fragment.webFragment
                                goBack = webFragment != null && webFragment.isVisible && fragment.payExitPending
                            } catch (ignored: Exception) {
                            }
                        }
                        if (!goBack) {
                            val fragment2 = activity.childFragmentHost
                            if (fragment2 != null) {
                                val childFragment = fragment2.childFragment
                                goBack = childFragment != null && childFragment.isVisible && fragment2.exitPending
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // Или если показан фрагмент, у которого идёт анимация
                if (!goBack) {
                    // This check has its own try, so it still runs when the lookups above threw.
                    val activity = App.currentActivity as NewMainActivity
                    try {
                        val fragment = activity.transportCardFragment
                        if (fragment != null) {
                            // A null backExitFragment makes both comparisons false, so goBack
                            // stays false.
                            goBack = fragment.backExitFragment?.isVisible == true &&
                                fragment.backExitFragment?.isAnimationRunning == true
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // Иначе решение принимает сама активити
                if (!goBack && !(App.currentActivity as NewMainActivity).handleBackPress()) {
                    // В противном случае, игнорируем нажатие на кнопку
                    return false
                }
                (App.currentActivity as NewMainActivity).onBackPressed()
            }
            true
        } catch (ignored: Exception) {
            // Any exception returns false and reports the key as unhandled. This includes a failed
            // cast of App.currentActivity when the mode flag does not match the activity's type.
            false
        }
    }
}
