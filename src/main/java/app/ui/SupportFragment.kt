/*
 * Builds a support sheet that shows a contact phone, email, site and up to seven social icons, all
 * read from the contact item reached through the view model's info repository. A contact row is
 * shown only when its value is non-empty; otherwise its icon, text and any divider are hidden.
 * Social types are kept only if they appear in the socials string-array resource, and each handled
 * type fills the next free icon slot in list order. Every clickable view gets a
 * SocialLinksClickListener holding this fragment and a numeric code, and the view model's
 * openEmail LiveData opens a mailto intent for each address it emits.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.settings.FeatureFlags
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.SupportFragmentViewModel

class SupportFragment : InjectableSheetBase() {

    /**
     * The viewModels() delegate scopes this instance to the fragment, so it outlives configuration
     * changes but not the fragment itself.
     */
    val supportViewModel: SupportFragmentViewModel by viewModels()

    private lateinit var phoneIcon: ImageView
    private lateinit var phoneText: TextView
    private lateinit var phoneDivider: View

    private lateinit var emailIcon: ImageView
    private lateinit var emailText: TextView
    private lateinit var emailDivider: View

    private lateinit var webIcon: ImageView
    private lateinit var webText: TextView

    /**
     * A fixed pool of seven slots: handled social types beyond the seventh are never shown.
     */
    private lateinit var socialIcon01: ImageView
    private lateinit var socialIcon02: ImageView
    private lateinit var socialIcon03: ImageView
    private lateinit var socialIcon04: ImageView
    private lateinit var socialIcon05: ImageView
    private lateinit var socialIcon06: ImageView
    private lateinit var socialIcon07: ImageView

    private lateinit var feedbackButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is ignored; this method returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_support, container, false)

        phoneIcon = view.findViewById(R.id.supportPhoneIcon)
        phoneText = view.findViewById(R.id.supportPhone)
        phoneDivider = view.findViewById(R.id.phoneDivider)
        // A missing contact item or a null phone both become an empty string, which takes the hide
        // branch.
        val phone = supportViewModel.workerContainer.infoRepository.getContactItem()?.phone ?: ""
        if (phone.isNotEmpty()) {
            phoneText.text = phone
            // The icon and the text get distinct codes, 0 and 7; what each code triggers is
            // decided inside SocialLinksClickListener.
            phoneIcon.setOnClickListener(SocialLinksClickListener(this, 0))
            phoneText.setOnClickListener(SocialLinksClickListener(this, 7))
        } else {
            // isVisible = false sets GONE, so the hidden row and its divider take no space in the
            // layout.
            phoneIcon.isVisible = false
            phoneText.isVisible = false
            phoneDivider.isVisible = false
        }

        emailIcon = view.findViewById(R.id.supportEmailIcon)
        emailText = view.findViewById(R.id.supportEmail)
        emailDivider = view.findViewById(R.id.emailDivider)
        val email = supportViewModel.workerContainer.infoRepository.getContactItem()?.email ?: ""
        if (email.isNotEmpty()) {
            emailText.text = email
            emailIcon.setOnClickListener(SocialLinksClickListener(this, 8))
            emailText.setOnClickListener(SocialLinksClickListener(this, 9))
        } else {
            emailIcon.isVisible = false
            emailText.isVisible = false
            emailDivider.isVisible = false
        }

        webIcon = view.findViewById(R.id.supportWebIcon)
        webText = view.findViewById(R.id.supportWeb)
        // The web row has no divider, so only its icon and text are hidden when the site is empty.
        val web = supportViewModel.workerContainer.infoRepository.getContactItem()?.site ?: ""
        if (web.isNotEmpty()) {
            webText.text = web
            webIcon.setOnClickListener(SocialLinksClickListener(this, 10))
            webText.setOnClickListener(SocialLinksClickListener(this, 11))
        } else {
            webIcon.isVisible = false
            webText.isVisible = false
        }

        socialIcon01 = view.findViewById(R.id.socialIcon01)
        socialIcon02 = view.findViewById(R.id.socialIcon02)
        socialIcon03 = view.findViewById(R.id.socialIcon03)
        socialIcon04 = view.findViewById(R.id.socialIcon04)
        socialIcon05 = view.findViewById(R.id.socialIcon05)
        socialIcon06 = view.findViewById(R.id.socialIcon06)
        socialIcon07 = view.findViewById(R.id.socialIcon07)
        // The list order sets the slot order: socialIcon01 is slot 0 and socialIcon07 is slot 6.
        val socialIcons = arrayListOf(
            socialIcon01, socialIcon02, socialIcon03, socialIcon04, socialIcon05,
            socialIcon06, socialIcon07
        )

        // This resource array is an allow-list; any type not in it is dropped before slots are
        // assigned.
        val allSocialList = requireContext().resources.getStringArray(R.array.socials)
        // Only the type of each social entry is read here; a null contact item gives an empty
        // list, so no slot is filled.
        val companySocialList: List<String> =
            (supportViewModel.workerContainer.infoRepository.getContactItem()?.social ?: emptyList()).map { it.type }
        // Icon slot advances only for recognized social types
        var index = 0
        // Example: with types [vk, foo, telegram] and foo absent from the array, foo is filtered
        // out, vk fills slot 0 and telegram fills slot 1, leaving index at 2.
        companySocialList.filter { it in allSocialList }.forEach { typeString ->
            if (index < socialIcons.size) {
                // If setting an icon throws, index++ is skipped, so the next type reuses the same
                // slot.
                try {
                    // A type that passes the array filter but has no branch here returns from the
                    // lambda for that element only, leaving index unchanged.
                    when (typeString) {
                        "whatsapp" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_whatsapp)
                            // Slots are only ever made visible in this loop; unfilled slots keep
                            // the visibility set in the layout.
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 1)
                            )
                        }
                        "vk" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_vk)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 2)
                            )
                        }
                        "facebook" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_facebook)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 3)
                            )
                        }
                        "zen" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_zen)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 4)
                            )
                        }
                        "youtube" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_youtube)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 5)
                            )
                        }
                        "ok" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_ok)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 12)
                            )
                        }
                        "viber" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_viber)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 13)
                            )
                        }
                        "telegram" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_tg)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 15)
                            )
                        }
                        "instagram" -> {
                            socialIcons[index].setImageResource(R.drawable.ic_support_inst)
                            socialIcons[index].isVisible = true
                            socialIcons[index].setOnClickListener(
                                SocialLinksClickListener(this, 14)
                            )
                        }
                        else -> return@forEach
                    }
                    index++
                } catch (e: Exception) {
                }
            }
        }

        feedbackButton = view.findViewById(R.id.buttonFeedback)
        feedbackButton.setOnClickListener(SocialLinksClickListener(this, 6))
        // The flag is read once, when the view is created; a later change to it shows only after
        // the view is recreated.
        feedbackButton.isVisible = FeatureFlags.isFeedbackEnabled()
        // With viewLifecycleOwner, values are delivered only while the view is at least started,
        // and the observer is removed when the view is destroyed.
        supportViewModel.openEmail.observe(viewLifecycleOwner, Observer {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$it")
            }
            startActivity(intent)
        })

        // This registers the fragment as a contributor to the host's options menu, so its menu
        // callbacks are invoked.
        setHasOptionsMenu(true)
        return view
    }

    companion object {
        const val VISIBLE = 0
    }
}
