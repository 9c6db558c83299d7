/*
 * Loads first name, last name and email on the IO dispatcher, one after another. The two name
 * loads run only when the profile flag is on, and email always loads. phoneValid is true during
 * the work. On success it ends false with isSaving set true. On failure, while the scope is
 * active, phoneValid goes false and the exception goes to a_2.r with saveResult.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.spongycastle.jcajce.provider.digest.a_2
import app.sync2.EmailLoader
import app.sync2.FirstNameLoader
import app.sync2.LastNameLoader
import ru.cyvezo.transport.fragment.PersonalEditFragmentViewModel
import app.settings.FeatureFlags

class PersonalEditSaveContinuation(
    private val model: PersonalEditFragmentViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        try {

            model.phoneValid.setValue(true)

            // =====================
            // 🔥 FIRST NAME
            // =====================
            if (FeatureFlags.isProfileEnabled()) {

                // Each load has its own withContext, so a failure in one skips every later load
                // and jumps to the catch.
                withContext(
                    Dispatchers.IO,
                    { FirstNameLoader(model.cityExport.profileRepository).load() }
                )

                // =====================
                // 🔥 LAST NAME
                // =====================
                withContext(
                    Dispatchers.IO,
                    { LastNameLoader(model.cityExport.profileRepository).load() }
                )

            }

            // =====================
            // 🔥 EMAIL
            // =====================
            withContext(
                Dispatchers.IO,
                { EmailLoader(model.cityExport.profileRepository).load() }
            )

            model.phoneValid.setValue(false)
            // isSaving is set only on success. The failure path leaves it at whatever value it
            // already had.
            model.isSaving.setValue(true)

        } catch (e: Exception) {

            if (scope.coroutineContext.isActive) {
                model.phoneValid.setValue(false)
                a_2.r(e, true, model.saveResult)
            }

        }

    }

}
