/*
 * Callback for a pending Firebase dynamic link: it logs the link and passes it to
 * PromoCampaignHelper.storePromoFromUri, ignoring any exception. Both kind branches do the same
 * work, and the companion holds one instance for each kind.
 */
package app.screens

import android.net.Uri
import android.util.Log
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import ru.cyvezo.transport.utils.PromoCampaignHelper

class DynamicLinkHandler(private val kind: Int) : Function1<PendingDynamicLinkData?, Unit> {

    override fun invoke(data: PendingDynamicLinkData?) {
        when(kind) {
            0 -> {
                try {
                    // When data is null, deepLink is null, and the null is still logged and passed
                    // to the helper.
                    val deepLink: Uri? = data?.link
                    Log.d("DynamicLinks", "SUCCESS | $deepLink")
                    PromoCampaignHelper.storePromoFromUri(deepLink)
                } catch (e: Exception) {

                }
            }
            else -> {
                try {
                    val deepLink: Uri? = data?.link
                    Log.d("DynamicLinks", "SUCCESS | $deepLink")
                    PromoCampaignHelper.storePromoFromUri(deepLink)
                } catch (e: Exception) {

                }
            }
        }
    }

    companion object {

        @JvmField
        val primary = DynamicLinkHandler(0)

        @JvmField
        val secondary = DynamicLinkHandler(1)

    }

}
