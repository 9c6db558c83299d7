package app.screens

import app.settings.UiUtils
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * Switches the app to [language] ("ru" or "en"): the choice is stored and made the default
 * locale, and the activity starts again so that its screens show the new language.
 */
class LanguageChangeCoroutine(
    private val activity: NewMainActivity,
    private val language: String,
) {
    suspend operator fun invoke() {
        UiUtils.applyLocale(activity, language)
        activity.restart()
    }
}
