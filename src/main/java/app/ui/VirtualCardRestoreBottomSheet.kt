/*
 * Bottom sheet that shows a preview of a virtual card and a restore button. onCreateView inflates
 * the layout, starts a local card sync, binds every view, puts the formatted restore price into
 * the subtitle and observes hasCardsLiveData. It then draws the card through updateCard and shows
 * the first-restore description. updateCard shows the masked number and the profile name, then
 * picks the background: first palette entry, then cardColor artwork as a hex colour or a decoded
 * image, falling back to cardColor.default or the palette. cardProfile and cardColor are read only
 * inside updateCard, so changes to them show on the next call.
 */
package app.ui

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
import app.core.AppHelper
import animation.CardWidgetUpdater
import app.settings.ByteCodec
import app.settings.FeatureFlags
import app.settings.formatPrice
import app.settings.SettingsStore
import app.settings.UiUtils
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.SharedVirtualCardRestoreViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.CardColor
import ru.cyvezo.transport.virtualcard.CardProfile
import java.util.regex.Pattern

class VirtualCardRestoreBottomSheet(type: Int) : HiltFragmentBase(type, 11, 0) {

    private val sharedViewModel: SharedVirtualCardRestoreViewModel by activityViewModels()
    private lateinit var firstRestoreDescriptionContainer: View
    private lateinit var selectCardDescriptionContainer: View
    private lateinit var button: Button
    private lateinit var card: CardView
    private lateinit var cardOrnament: ImageView
    private lateinit var cardLogo: ImageView
    private lateinit var cardName: TextView
    private lateinit var cardLogoNumber: TextView
    val viewModel: VirtualCardViewModel by activityViewModels()
    /**
     * Supplies the card title in updateCard; a null profile or an empty name shows the default
     * virtual card title instead.
     */
    var cardProfile: CardProfile? = null

    /**
     * Starts empty, and onCreateView passes this current value to updateCard; updateCard
     * overwrites it with the number it is given.
     */
    var cardNumber: String = ""

    var cardColorIndex: Int? = null
    /**
     * When null, updateCard keeps the first palette colour; otherwise its artwork, or else its
     * default hex colour, decides the background.
     */
    var cardColor: CardColor? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is discarded; this fragment inflates its own layout below
        // and returns that instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val newView = inflater.inflate(R.layout.virtual_card_restore_bottom_sheet, container, false)
        viewModel.syncLocalCards()
        // Every lateinit view used by updateCard must be bound before the call to it below, or
        // that call throws UninitializedPropertyAccessException.
        button = newView.findViewById(R.id.createCardButton)
        firstRestoreDescriptionContainer = newView.findViewById(R.id.descriptionRestoreFirstReview)
        selectCardDescriptionContainer = newView.findViewById(R.id.descriptionRestoreSelectCard)
        val subtitleTextView: TextView = newView.findViewById(R.id.subtitle)
        // The subtitle string is a format template whose placeholder is filled with the restore
        // price, formatted by the activity.
        subtitleTextView.text = getString(R.string.virtualCardRestoreFirstDescription).format(
            requireActivity().formatPrice(
                FeatureFlags.getCardIssueRestore()
            )
        )
        cardLogoNumber = newView.findViewById(R.id.VCardSubtitle)
        childFragmentManager
        card = newView.findViewById(R.id.cardLogo)
        val cardLogoCv: CardView = newView.findViewById(R.id.cardLogoBody)
        cardOrnament = newView.findViewById(R.id.cardOrnament)
        cardLogo = newView.findViewById(R.id.VCardImage)
        cardName = newView.findViewById(R.id.VCardTitle)
        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once this
        // fragment's view is destroyed.
        viewModel.hasCardsLiveData.observe(
            viewLifecycleOwner,
            androidx.core.view.inputmethod.c_2(this, 18)
        )
        updateCard(cardNumber)
        // INVISIBLE, unlike GONE, keeps the select-card description's space in the layout while
        // the first-restore text is shown.
        selectCardDescriptionContainer.visibility = View.INVISIBLE
        firstRestoreDescriptionContainer.visibility = View.VISIBLE
        button.visibility = View.VISIBLE
        button.text = getString(R.string.virtualCardRestoreDialogButton)
        button.setOnClickListener(
            com.google.android.material.datepicker.e_2(this, 20)
        )
        return newView
    }

    /**
     * Besides onCreateView, any caller may invoke this to redraw the card for a new number; it
     * needs the views bound, so it must not run before onCreateView.
     */
    fun updateCard(cardN: String){
        cardNumber = cardN
        button.visibility = View.VISIBLE
        cardLogoNumber.text =SettingsStore.maskString(cardNumber, false)
        // The else branch is reached only when the profile and its name are both non-null and
        // non-empty, which is what the !! relies on.
        if (cardProfile?.name.isNullOrEmpty()) cardName.text = getString(R.string.appBarTitleVirtualCard)
        else cardName.text = cardProfile!!.name

        // colorId is fixed at 0, so the condition below is false and palette[0] is always taken;
        // an index from 1 to size-1 would be used as given.
        val colorId = 0

        val appCtx: AppHelper = App.lifecycleTracker
        val displayRes = AppHelper.getAppContext().resources
        val palette = displayRes.getIntArray(R.array.virtual_card_colors)
        val firstColor = if (colorId > 0 && colorId < palette.size) {
            palette[colorId]
        } else {
            palette[0]
        }
        // The palette colour is set first so it remains when cardColor is null or when every later
        // attempt fails.
        card.setCardBackgroundColor(firstColor)
        cardOrnament.setImageResource(R.drawable.img_card_ornament)
        cardLogo.visibility = View.VISIBLE
        if (cardColor!= null) {
            try {
                if (cardColor!!.artwork != null
                    && !cardColor!!.artwork.isNullOrEmpty()
                ) {
                    // Artwork is either a hex colour or encoded image data
                    val p = Pattern.compile("^(?:[0-9a-fA-F]{3}){1,2}$")
                    if (p.matcher(cardColor!!.artwork).matches()) {
                        card.setCardBackgroundColor(Color.parseColor("#${cardColor!!.artwork}"))
                        cardOrnament.setImageResource(R.drawable.img_card_ornament)
                    } else {
                        // Artwork that is not a hex colour is treated as encoded image bytes; an
                        // empty decode result falls back to the default colour.
                        val decode = ByteCodec.decode(cardColor!!.artwork!!)
                        if (decode.isNotEmpty()) {
                            try {
                                val r = AppHelper.getAppContext().resources
                                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                                val bgRound =
                                    UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0))
                                cardOrnament.setImageDrawable(BitmapDrawable(r, bgRound))
                                // The decoded image replaces the ornament and covers the card, so
                                // the logo is hidden.
                                cardLogo.visibility = View.INVISIBLE
                            } catch (ex: java.lang.Exception) {
                                // If parsing default throws here, the exception leaves this inner
                                // catch and is handled by the outer catch, which uses the first
                                // palette colour.
                                card.setCardBackgroundColor(Color.parseColor("#${cardColor!!.default}"))
                                cardOrnament.setImageResource(R.drawable.img_card_ornament)
                            }
                        } else {
                            card.setCardBackgroundColor(Color.parseColor("#${cardColor!!.default}"))
                            cardOrnament.setImageResource(R.drawable.img_card_ornament)
                        }
                    }
                } else {
                    card.setCardBackgroundColor(Color.parseColor("#${cardColor!!.default}"))
                    cardOrnament.setImageResource(R.drawable.img_card_ornament)
                }
            }catch (_: Exception) {
                // Any failure in the branches above, including a hex or default value
                // Color.parseColor rejects, ends up here and repeats the first-palette-colour
                // choice.
                val colorId = 0

                val appCtx: AppHelper = App.lifecycleTracker
                val displayRes = AppHelper.getAppContext().resources
                val palette = displayRes.getIntArray(R.array.virtual_card_colors)
                val firstColor = if (colorId > 0 && colorId < palette.size) {
                    palette[colorId]
                } else {
                    palette[0]
                }
                card.setCardBackgroundColor(firstColor)
                cardOrnament.setImageResource(R.drawable.img_card_ornament)
            }
        }else{
            // With no cardColor the background stays the palette colour set earlier; only the
            // ornament is reset.
            cardOrnament.setImageResource(R.drawable.img_card_ornament)
        }
    }

    companion object {
        const val TAG= "VirtualCardRestoreBottomSheetDialogFragment"
    }
}
