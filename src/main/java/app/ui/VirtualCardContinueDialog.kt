/*
 * Shows a bottom sheet that previews the virtual card about to be issued and confirms the issue.
 * onCreateView inflates the layout and shows or hides the two payment-method cards according to
 * feature flags. It then snapshots the issue state from SharedVirtualCardIssueViewModel and resets
 * that model, restoring only the card number, profile and colour. From the snapshot it draws the
 * card preview (background colour or ornament, name, masked number) and the price and lifetime
 * texts. The button calls onContinueClicked, which notifies the hosting activity, asks
 * VirtualCardViewModel to issue the card and dismisses the sheet.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import animation.CardWidgetUpdater
import app.settings.ByteCodec
import app.settings.FeatureFlags
import app.settings.formatPrice
import app.settings.formatLifetime
import app.settings.SettingsStore
import app.settings.UiUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel

class VirtualCardContinueDialog(variant: Int) : HiltFragmentBase(variant, 9, 0) {

    /**
     * These views are bound in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var button: Button
    lateinit var priceDescriptionContainer: View
    lateinit var paymethodDescriptionContainer: View
    lateinit var cardIssuePriceText: TextView
    lateinit var cardLifetimeText: TextView
    lateinit var bankCardPaymethod: CardView
    lateinit var sbpPaymethod: CardView
    lateinit var cardOrnament: ImageView
    lateinit var cardLogoNumber: TextView
    lateinit var cardLogoBg: CardView
    lateinit var cardLogoName: TextView
    lateinit var cardLogo: ImageView

    /**
     * activityViewModels scopes both models to the activity, so this sheet reads the same
     * instances the issue flow wrote to.
     */
    val sharedViewModel by activityViewModels<SharedVirtualCardIssueViewModel>()
    val virtualCardViewModel by activityViewModels<VirtualCardViewModel>()
    /**
     * Locale.US symbols force a dot as the decimal separator, and "#.##" keeps at most two
     * fraction digits with no trailing zeros, e.g. 12.5 gives "12.5" and 3.0 gives "3".
     */
    val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

    /** Issues the card of the chosen profile and colour (a free issue needs no payment step). */
    fun issueCard() = onContinueClicked()

    /**
     * The hosting activity is cast according to App.isFastPayMode, so the sheet must be shown from
     * FastPayActivity in fast-pay mode and from NewMainActivity otherwise, or the cast throws.
     */
    fun onContinueClicked() {
        if (App.isFastPayMode){
            (requireActivity() as FastPayActivity).onCardIssueStarted(false)
        } else {
            (requireActivity() as NewMainActivity).onCardIssueStarted()
        }
        // cardColor and cardProfile must be non-null here; if either is null the !! throws after
        // the activity has already been notified and before dismiss runs.
        virtualCardViewModel.issueCard(sharedViewModel.cardNumber, sharedViewModel.cardColor!!.id, sharedViewModel.cardProfile!!.id)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The return value of super is discarded because the layout below replaces it.
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.virtual_card_continue_bottom_sheet, container, false)
        button = view.findViewById(R.id.createCardButton)
        priceDescriptionContainer = view.findViewById(R.id.descriptionIssuePrice)
        paymethodDescriptionContainer = view.findViewById(R.id.descriptionIssuePaymethod)
        cardIssuePriceText = view.findViewById(R.id.subtitlePrice)
        cardLifetimeText = view.findViewById(R.id.lifetimePrice)
        bankCardPaymethod = view.findViewById(R.id.bankCardButton)
        sbpPaymethod = view.findViewById(R.id.sbpButton)
        if ( FeatureFlags.hasIssuePurchaseZero() ) {
            bankCardPaymethod.visibility = View.VISIBLE
        } else {
            bankCardPaymethod.visibility = View.GONE
        }
        if ( FeatureFlags.hasIssuePurchaseOne() ) {
            sbpPaymethod.visibility = View.VISIBLE
        } else {
            sbpPaymethod.visibility = View.GONE
        }
        // These values are read before reset() so the preview can still use them. cardNumber,
        // cardProfile and cardColor are written back to the shared model.
        val cardNumber = sharedViewModel.cardNumber
        val cardName = sharedViewModel.cardName
        // issueStep is used below as an index into the virtual_card_colors palette.
        val cardLogoStep = sharedViewModel.issueStep
        val cardProfile = sharedViewModel.cardProfile
        val cardColor = sharedViewModel.cardColor
        sharedViewModel.reset()
        sharedViewModel.cardNumber = cardNumber
        sharedViewModel.cardProfile = cardProfile
        sharedViewModel.cardColor = cardColor

        cardLogoNumber = view.findViewById(R.id.VCardSubtitle)
        cardLogoName = view.findViewById(R.id.VCardTitle)
        cardLogoBg = view.findViewById<CardView>(R.id.cardLogo)
        cardOrnament = view.findViewById<ImageView>(R.id.cardOrnament)
        cardLogo = view.findViewById<ImageView>(R.id.VCardImage)
        val colorsBg = App.appContext.resources.getIntArray(R.array.virtual_card_colors)
        // The step is used as a palette index only when it lies between 1 and size-1; zero,
        // negative or out-of-range values fall back to index 0. For example, with five colours,
        // step 3 picks index 3 and step 7 picks index 0.
        val colorResIdBg = if (cardLogoStep > 0 && cardLogoStep < colorsBg.size) cardLogoStep else 0
        cardLogoBg.setCardBackgroundColor(colorsBg[colorResIdBg])
        if (cardColor != null) {
            try {
                var ornamentBitmap: Bitmap? = null
                var bytes = ByteArray(0)
                // artwork holds either a hex color or encoded ornament image bytes
                if ( !cardColor.artwork.isNullOrEmpty() ) {
                    // The pattern accepts exactly three or six hex digits with no leading "#",
                    // e.g. "fa0" or "1A2B3C"; a match is parsed as a colour by prefixing "#".
                    val pattern = Pattern.compile("^(?:[0-9a-fA-F]{3}){1,2}$")
                    if ( pattern.matcher(cardColor.artwork).matches() == true) {
                        cardLogoBg.setCardBackgroundColor(Color.parseColor("#${cardColor.artwork}"))
                    } else {
                        bytes = ByteCodec.decode(cardColor.artwork)
                        // An empty decode result means no image bytes, so the preview falls back
                        // to the colour's default hex.
                        if (bytes.isEmpty()) {
                            cardLogoBg.setCardBackgroundColor(Color.parseColor("#${cardColor.default}"))
                        } else {
                            try {
                                // BitmapFactory.decodeByteArray returns null for bytes it cannot
                                // decode; the !! then throws, and the inner catch falls back to
                                // the default colour and the stock ornament.
                                ornamentBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                val ornamentDrawable = BitmapDrawable(
                                    App.appContext.resources,
                                    UiUtils.processBitmap(
                                        ornamentBitmap!!,
                                        CardWidgetUpdater.dpToPx(0)
                                    )
                                )
                                cardOrnament.setImageDrawable(ornamentDrawable)
                                // INVISIBLE hides the logo but keeps its space in the layout, so
                                // the ornament image shows alone without shifting other views.
                                cardLogo.visibility = View.INVISIBLE
                            } catch (e: Exception) {
                                cardLogoBg.setCardBackgroundColor(Color.parseColor("#${cardColor.default}"))
                                cardOrnament.setImageResource(R.drawable.img_card_ornament)
                            }
                        }
                    }
                } else {
                    cardLogoBg.setCardBackgroundColor(Color.parseColor("#${cardColor.default}"))
                }
            } catch (e: Exception) {
                val colors = App.appContext.resources.getIntArray(R.array.virtual_card_colors)
                val colorResId = if (cardLogoStep > 0 && cardLogoStep < colors.size) cardLogoStep else 0
                cardLogoBg.setCardBackgroundColor(colors[colorResId])
                cardOrnament.setImageResource(R.drawable.img_card_ornament)
            }
        }
        // The entered card name takes precedence, then the profile name; if both are empty, the
        // title keeps the text from the layout.
        if ( cardName.isNotEmpty() ){
            cardLogoName.setText(cardName)
        } else {
            if ( cardProfile?.name.isNullOrEmpty() == false )
                cardLogoName.setText(cardProfile?.name)
        }
        cardLogoNumber.setText(SettingsStore.maskString(cardNumber,false))
        priceDescriptionContainer.visibility = View.VISIBLE
        // INVISIBLE keeps the payment-method block's space, so the layout height stays the same
        // while it is hidden.
        paymethodDescriptionContainer.visibility = View.INVISIBLE
        button.visibility = View.VISIBLE
        button.setText(getString(R.string.virtualCardExtendDialogButton))
        button.setOnClickListener {
            onContinueClicked()
        }

        // A missing profile is looked up as id 0. A positive price is formatted into the first
        // text; zero or a negative value selects the second text.
        cardIssuePriceText.text = if (virtualCardViewModel.getExtendPrice(cardProfile?.id ?: 0) > 0){
            getString(R.string.virtualCardExtendPriceText1).format(
                requireActivity().formatPrice(virtualCardViewModel.getExtendPrice(cardProfile?.id ?: 0))
            )
        }   else {
            getString(R.string.virtualCardExtendPriceText2)
        }
        // A null map value, a missing profile entry or a null period all give 0, which selects the
        // second lifetime text.
        val per = virtualCardViewModel.profileMapLiveData.value?.get(cardProfile?.id ?: 0)?.period ?: 0
        cardLifetimeText.text = if (per != 0){
            getString(R.string.virtualCardExtendLifetimeText1).format(
                requireActivity().formatLifetime(per)
            )
        }   else {
            getString(R.string.virtualCardExtendLifetimeText2)
        }

        return view
    }

    companion object {
        /**
         * TAG is a fixed string for identifying this sheet, for example when it is shown or looked
         * up through a FragmentManager.
         */
        const val TAG = "VirtualCardContinueBottomSheetDialogFragment"
    }
}
