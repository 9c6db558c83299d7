/*
 * Handles clicks on the support screen's contact controls with one listener class, where kind
 * picks the action. Most kinds call the support view model with the fragment's context to open the
 * phone, email, site, or a social network named by a key string. One kind instead asks the main
 * activity to go back. Several kinds share an action, so different views can trigger the same
 * handler.
 */
package app.ui

import android.view.View
import ru.cyvezo.transport.activity.NewMainActivity

class SocialLinksClickListener(
    val owner: SupportFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mapping: 0 and 7 open the phone, 8 and 9 open email, and 10 and 11 open the site. 6 goes
        // back, and 1 to 5 and 12 to 14 each send a fixed network key. Every other value,
        // negatives included, falls to telegram, so an unlisted kind opens telegram rather than
        // doing nothing.
        when (kind) {
            0 -> {
                val i = SupportFragment.VISIBLE
                // requireContext throws when the fragment is detached, so every branch but 6
                // assumes the click arrives while the fragment is attached.
                owner.supportViewModel.openPhone(
                    owner.requireContext()
                )
            }
            1 -> {
                val i = SupportFragment.VISIBLE
                // The key string is passed to openSocial as written, so kind 1 sends whatsapp and
                // a key must match what openSocial accepts.
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "whatsapp"
                )
            }
            2 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "vk"
                )
            }
            3 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "facebook"
                )
            }
            4 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "zen"
                )
            }
            5 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "youtube"
                )
            }
            6 -> {
                val i = SupportFragment.VISIBLE
                // The cast throws if the fragment is detached or hosted by any other activity;
                // goBack is then called with false.
                val mainActivity = owner.activity as NewMainActivity
                val state = NewMainActivity.DEFAULT_STATE
                mainActivity.goBack(false)
            }
            7 -> {
                val i = SupportFragment.VISIBLE
                // Gives the same action as kind 0.
                owner.supportViewModel.openPhone(
                    owner.requireContext()
                )
            }
            8 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openEmail(
                    owner.requireContext()
                )
            }
            9 -> {
                val i = SupportFragment.VISIBLE
                // Gives the same action as kind 8.
                owner.supportViewModel.openEmail(
                    owner.requireContext()
                )
            }
            10 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSite(
                    owner.requireContext()
                )
            }
            11 -> {
                val i = SupportFragment.VISIBLE
                // Gives the same action as kind 10.
                owner.supportViewModel.openSite(
                    owner.requireContext()
                )
            }
            12 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "ok"
                )
            }
            13 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "viber"
                )
            }
            14 -> {
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "instagram"
                )
            }
            else -> {
                // Reached by any kind not listed above.
                val i = SupportFragment.VISIBLE
                owner.supportViewModel.openSocial(
                    owner.requireContext(),
                    "telegram"
                )
            }
        }
    }
}
