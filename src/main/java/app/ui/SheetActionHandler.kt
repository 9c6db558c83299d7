/*
 * Handles bottom-sheet results from the settings fragment by launching the matching coroutine,
 * then dismissing the sheet that produced the result.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.screens.LanguageChangeCoroutine

/** Kind 0 applies the language picked in the sheet; any other kind confirms profile removal. */
class SheetActionHandler(private val kind: Int, private val fragment: SettingsFragment) : Function1<Any?, Unit> {
    private fun handleLanguageApply(s: String) {
        // Only a string equal to the ruLanguage resource selects "ru"; every other value falls
        // back to "en".
        if (s == fragment.requireContext().resources.getString(R.string.ruLanguage)) {
            val activity = fragment.activity as NewMainActivity
            // Launched in the activity's scope, so the change is not cancelled when the fragment
            // or its sheet goes away.
            activity.lifecycleScope.launch { LanguageChangeCoroutine(activity, "ru")() }
        } else {
            val activity = fragment.activity as NewMainActivity
            activity.lifecycleScope.launch { LanguageChangeCoroutine(activity, "en")() }
        }
        fragment.languageSheet?.dismiss()
    }

    private fun handleRemoveConfirmation() {
        // Launched in the fragment's scope, so it is cancelled once the fragment's lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch(block = RemoveProfileDialogCoroutine(fragment, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        fragment.otherSheet?.dismiss()
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> handleLanguageApply(o as String)
            else -> handleRemoveConfirmation()
        }
    }
}
