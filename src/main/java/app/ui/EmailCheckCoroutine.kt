package app.ui

import app.settings.SettingsStore
import app.sync2.EmailUpdater
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.EmailEditFragmentViewModel

suspend fun CoroutineScope.EmailCheckCoroutine(s: String, model: EmailEditFragmentViewModel) {
  try {
    // An address equal to the stored one, ignoring case, skips validation and the server update
    // and is marked as the old one.
    if (SettingsStore.getEmail().lowercase(Locale.getDefault()) == s.lowercase(Locale.getDefault())) return model.checkSameEmail(s)

    model.validateEmail(s)
    // A null invalidEmail also stops here; only an explicit false continues.
    if (model.invalidEmail.d() != false) return

    model.loading.k(true)
    val userRepository = model.cityExport.profileRepository
    withContext(Dispatchers.IO) {
      EmailUpdater(userRepository, s).update()
    }
    model.saved.k(true)
    model.loading.k(false)
  } catch (e: Exception) { if (isActive) { model.loading.k(false)
    org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.emailError) } }
}
