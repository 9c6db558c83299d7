/*
 * Opens a service's URL in a WebServiceFragment that replaces the host fragment's content
 * container. Before that it clears loading and hides two menu items. Afterwards it tells the host
 * activity that a web service is shown and sets the toolbar title to the service name. Any
 * exception, including a null URL, ends the run with no further effect.
 */
package app.ui

import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.service.ServiceItem

class OpenWebServiceTask(
    private val serviceItem: ServiceItem,
    private val fragment: ServicesFragment
) {

    suspend fun run() {

        try {

            // a service without a URL cannot be opened
            serviceItem.url!!
            fragment.isLoading = false
            // Hiding the menu items has its own catch, so a failure there does not stop the
            // fragment from opening.
            try {
                fragment.getPrimaryMenuItem().isVisible = false
                fragment.getSecondaryMenuItem().isVisible = false
            } catch (exception: Exception) {
            }

            val url = serviceItem.url!!
            // The filter value is passed only when it is a List; any other value, including null,
            // becomes an empty list.
            fragment.webDialog = WebServiceFragment(
                url,
                fragment.viewModel.servicesFilter.value as? List<*> ?: emptyList<Any>()
            )
            val fragmentManager = fragment.childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The new fragment slides in from the top, while the outgoing one leaves without
            // animation.
            transaction.setCustomAnimations(
                R.anim.fragment_transition_slide_in_top,
                R.anim.fragment_transition_without_anim
            )
            val webDialog = fragment.webDialog
            val fragmentId =  R.id.content
            transaction.replace(fragmentId, webDialog!!, "web_service_fragment")
            transaction.commit()
            // A host of any other activity type throws here, after the transaction is already
            // committed, so the fragment is still shown.
            val activity = fragment.activity as NewMainActivity
            val shown = true

            activity.setWebServiceShown(shown);
            val activity2 = fragment.activity as NewMainActivity
            activity2.updateToolbar(serviceItem.name, null, false, false);

        } catch (exception: Exception) {
        }


    }

}
