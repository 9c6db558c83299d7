/*
 * Handles the keyboard Done action for several input screens, with one listener class serving all
 * of them and the integer mode given at construction choosing the screen. onEditorAction casts the
 * target fragment to the type that mode expects, so a mode paired with the wrong fragment throws a
 * ClassCastException on the first action. Each branch reads and tidies its fragment's field text
 * and often hides the soft keyboard. It then hands the result to the fragment, its parent, its
 * activity or a view model. The amount (0) and card number (1) branches set a flag on their
 * fragment before working, so repeated Done presses are ignored while that flag stays set.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.screens.TransportCardFragment
import app.settings.FeatureFlags
import kotlin.Pair
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

/**
 * Both fields are fixed at construction. target is the fragment whose views and view models are
 * read. mode picks the branch: 0 to 6 each map to one fragment type, and any other value maps to
 * VirtualCardBottomSheetDialogFragment.
 */
class CardNameEditorActionListener(
    val target: Fragment,
    val mode: Int
) : TextView.OnEditorActionListener {

    /**
     * Only IME_ACTION_DONE does any work, and every other action returns false so the platform
     * keeps its default handling. The amount branch returns true when it handles Done, consuming
     * the action, while every other branch returns false even after acting.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                val fragment = target as CardAmountFragment
                
                // isUpdating is set before any work is done. It is cleared only when parsing fails
                // or the amount is below the minimum, so after a successful submit it stays true.
                if (actionId == EditorInfo.IME_ACTION_DONE && !fragment.isUpdating) {
                    fragment.isUpdating = true
                    var res = fragment.amountEditText.text.toString()
                    
                    try {
                        // Hiding the keyboard is best effort. currentFocus!! throws when nothing
                        // has focus, and the catch swallows that so the amount is still processed.
                        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, 0)
                    } catch (e: Exception) {
                        // ignore
                    }

                    // The amount is kept in minor units: integer part followed by two fraction digits
                    val value = try {
                        // fraction starts as "00", so input without a point, such as "25", becomes
                        // "2500", and "12." also keeps "00" and gives 1200.
                        var fraction = "00"
                        if (res.contains(".")) {
                            if (res.indexOf(".") < res.length - 1) {
                                // More than two digits after the point are cut to two. For
                                // "12.345" the point is at 2 and the length is 6, so substring(0,
                                // 5) gives "12.34".
                                if (res.indexOf(".") < res.length - 3) {
                                    res = res.substring(0, res.indexOf(".") + 3)
                                }
                                // A single fraction digit is padded, so "12.5" gives fraction "50"
                                // and the value 1250.
                                fraction = res.substring(res.indexOf(".") + 1)
                                if (fraction.length > 2) {
                                    fraction = fraction.substring(0, 2)
                                } else if (fraction.length == 1) {
                                    fraction += "0"
                                }
                            }
                            // A leading point leaves no integer part, so ".5" becomes "0" plus
                            // "50", and "050".toInt() gives 50.
                            res = if (res.indexOf(".") > 0) {
                                res.substring(0, res.indexOf("."))
                            } else {
                                "0"
                            }
                        }
                        
                        (res + fraction).toInt()
                    } catch (e: Exception) {
                        // Anything toInt rejects, such as letters, a second point ("1.2.3" ends as
                        // "12.") or a total above Int.MAX_VALUE, clears the flag and consumes the
                        // action without submitting.
                        fragment.isUpdating = false
                        return true
                    }
                    
                    // value is compared with minAmount as it is, so with a minAmount of 100,
                    // "0.99" (99) is rejected and "1" (100) passes.
                    if (value < fragment.minAmount) {
                        fragment.isUpdating = false
                        return true
                    }
                    
                    // The amount is stored as selectedTypeId on the shared view model. Fast pay
                    // mode then continues in FastPayActivity, and the normal flow asks the parent
                    // TransportCardFragment to check the card operation. Either cast throws if the
                    // host activity or parent is of another type.
                    fragment.sharedViewModel.selectedTypeId = value
                    if (App.isFastPayMode) {
                        (fragment.activity as FastPayActivity).proceedWithPayment(false)
                    } else {
                        val parent = fragment.requireParentFragment() as TransportCardFragment
                        parent.checkCardOperation(false)
                    }
                    
                    return true
                }
                return false
            }
            
            1 -> {
                val fragment = target as CardNumberFragment
                
                // balanceRequested is set on the first Done and is not cleared anywhere in this
                // listener.
                if (actionId == EditorInfo.IME_ACTION_DONE && !fragment.balanceRequested) {
                    fragment.balanceRequested = true
                    val cardLengths = FeatureFlags.getCardNumbers()
                    
                    // An empty list of allowed lengths accepts any entry. Otherwise the number,
                    // with all whitespace removed, must have one of the listed lengths; for
                    // example, "1234 5678" counts as 8.
                    if (cardLengths.isEmpty() || 
                        (fragment.cardNumberEditText.text.toString().isNotEmpty() && 
                                cardLengths.contains(
                                    fragment.cardNumberEditText.text.toString().replace("\\s+".toRegex(), "").length
                                ))) {
                        
                        // An empty field gets here only when the length list is empty, and then it
                        // just refreshes the cards with true.
                        if (fragment.cardNumberEditText.text.toString().isNotEmpty()) {
                            var foundFavorite: FavoriteCardItem? = null
                            fragment.refreshCards(false)
                            // refreshCards(false) runs before the number is read and favoriteItems
                            // is scanned.
                            val cardNumber = fragment.cardNumberEditText.text.toString().replace("\\s+".toRegex(), "")
                            
                            // The loop does not break, so among duplicate entries the last match
                            // wins. The match is on the same number, so both paths below use the
                            // same value.
                            for (item in fragment.favoriteItems) {
                                if (item.number == cardNumber) {
                                    foundFavorite = item
                                }
                            }
                            
                            if (foundFavorite != null) {
                                // Shared card info is reset before either route is taken.
                                fragment.sharedCardInfoViewModel.reset()
                                
                                // A card that is active with a non-empty vid opens its info
                                // screen. A null or empty vid, or an inactive card, submits the
                                // number through cardNumberViewModel instead.
                                if (fragment.virtualCardViewModel.isCardActive(foundFavorite.number)) {
                                    val vid = fragment.virtualCardViewModel.findVidByNumber(foundFavorite.number)
                                    if (vid == null || vid.isEmpty()) {
                                        fragment.cardNumberViewModel.submitCardNumber(foundFavorite.number)
                                    } else {
                                        fragment.virtualCardViewModel.openCardInfo(fragment.requireActivity(), vid)
                                    }
                                } else {
                                    fragment.cardNumberViewModel.submitCardNumber(foundFavorite.number)
                                }
                            } else {
                                fragment.sharedCardInfoViewModel.reset()
                                
                                if (fragment.virtualCardViewModel.isCardActive(cardNumber)) {
                                    val vid = fragment.virtualCardViewModel.findVidByNumber(cardNumber)
                                    if (vid == null || vid.isEmpty()) {
                                        fragment.cardNumberViewModel.submitCardNumber(cardNumber)
                                    } else {
                                        fragment.virtualCardViewModel.openCardInfo(fragment.requireActivity(), vid)
                                    }
                                } else {
                                    fragment.cardNumberViewModel.submitCardNumber(cardNumber)
                                }
                            }
                        } else {
                            fragment.refreshCards(true)
                        }
                    } else {
                        // A number whose length is not listed refreshes the cards with true and is
                        // not submitted.
                        fragment.refreshCards(true)
                    }
                    return false
                }
                return false
            }
            
            2 -> {
                val fragment = target as EmailEditFragment
                
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // touch the view model so it is created
                    fragment.viewModel
                    
                    var emailText = fragment.editEmail.text.toString().lowercase()
                    if (emailText.isNotEmpty()) {
                        // drop surrogates, non-spacing marks and other symbols
                        emailText = String(emailText.trim().toString().toCharArray().filter { codePoint ->
                            val type = Character.getType(codePoint)
                            // The filter works on single UTF-16 chars, so both halves of a
                            // surrogate pair are dropped and characters outside the basic plane,
                            // such as most emoji, vanish entirely. A combining accent goes as a
                            // non-spacing mark, while a precomposed é stays.
                            type != Character.SURROGATE.toInt() && type != Character.NON_SPACING_MARK.toInt() && type != Character.OTHER_SYMBOL.toInt()
                        }.toCharArray())
                    }
                    // The cleaned text is written back first, and the email is then read again
                    // from the field, so the code is requested for the text now shown.
                    fragment.editEmail.setText(emailText)
                    
                    try {
                        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, 0)
                    } catch (e: Exception) {
                        // ignore
                    }
                    
                    val viewModel = fragment.viewModel
                    val email = fragment.editEmail.text.toString()
                    // sendEmailCode runs in the view model's scope, which outlives the fragment's
                    // view and is cancelled only when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        viewModel.sendEmailCode(email)
                    }
                    return false
                }
                return false
            }
            
            3 -> {
                val fragment = target as FavoriteCardBottomSheet
                
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The card name is trimmed and filtered like the email, but it is not
                    // lowercased.
                    fragment.cardNameEditText.setText(fragment.cardNameEditText.text.toString().trim().toString())
                    if (fragment.cardNameEditText.text.toString().isNotEmpty()) {
                        // drop surrogates, non-spacing marks and other symbols
                        fragment.cardNameEditText.setText(
                            String(fragment.cardNameEditText.text.toString().toCharArray().filter { codePoint ->
                                val type = Character.getType(codePoint)
                                type != Character.SURROGATE.toInt() && type != Character.NON_SPACING_MARK.toInt() && type != Character.OTHER_SYMBOL.toInt()
                            }.toCharArray())
                        )
                    }
                    
                    // shouldSave stays true when the number fails the length check, is empty, or
                    // is already held outside edit mode. In those cases the runnable is posted
                    // with true instead of saving.
                    var shouldSave = true
                    
                    // A null or empty cardLengths accepts any length. Otherwise the
                    // whitespace-free number must have one of the listed lengths.
                    if (fragment.cardLengths == null || fragment.cardLengths?.isEmpty() == true || 
                        (fragment.cardNumberEditText.text.toString().isNotEmpty() && 
                                fragment.cardLengths?.contains(
                                    fragment.cardNumberEditText.text.toString().replace("\\s+".toRegex(), "").length
                                ) == true)) {
                        
                        if (fragment.cardNumberEditText.text.toString().isNotEmpty()) {
                            // Outside edit mode, a number that containsCardNumber already reports
                            // is not saved again. In edit mode the existing number is allowed.
                            if (fragment.editMode || !fragment.containsCardNumber(fragment.cardNumberEditText.text.toString().replace("\\s+".toRegex(), ""))) {
                                fragment.requireActivity().runOnUiThread(com.google.android.material.internal.b_2(2, fragment, false))
                                
                                if (fragment.onSave != null) {
                                    // The name passed is null only when both the field and the
                                    // earlier cardName are empty. An empty field with an earlier
                                    // name passes the empty string instead.
                                    fragment.onSave?.invoke(FavoriteCardItem(
                                        fragment.cardNumberEditText.text.toString().replace("\\s+".toRegex(), ""),
                                        if (fragment.cardNameEditText.text.toString().isEmpty() && 
                                            (fragment.cardName == null || fragment.cardName?.isEmpty() == true))
                                            null
                                        else
                                            fragment.cardNameEditText.text.toString(),
                                        fragment.selectedColor
                                    ))
                                }
                                // dismiss follows onSave, and clearing shouldSave skips the post
                                // with true below.
                                fragment.dismiss()
                                shouldSave = false
                            }
                        }
                    }
                    
                    if (shouldSave) {
                        fragment.requireActivity().runOnUiThread(com.google.android.material.internal.b_2(2, fragment, true))
                    }
                    return false
                }
                return false
            }
            
            4 -> {
                val fragment = target as PersonalEditFragment
                
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Both names pass through the view model's removeControlChars and are written
                    // back before the keyboard is hidden. They are then read again for save.
                    fragment.editFirstName.setText(fragment.getViewModel().removeControlChars(fragment.editFirstName.text.toString()))
                    fragment.editLastName.setText(fragment.getViewModel().removeControlChars(fragment.editLastName.text.toString()))
                    
                    try {
                        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, 0)
                    } catch (e: Exception) {
                        // ignore
                    }
                    
                    val viewModel = fragment.getViewModel()
                    val firstName = fragment.editFirstName.text.toString()
                    val lastName = fragment.editLastName.text.toString()
                    // save runs in the view model's scope, so it is not tied to the fragment's
                    // view.
                    viewModel.viewModelScope.launch {
                        viewModel.save(firstName, lastName)
                    }
                    return false
                }
                return false
            }
            
            5 -> {
                val fragment = target as SignupEmailFragment
                
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, 0)
                    } catch (e: Exception) {
                        // ignore
                    }
                    
                    // The observer is bound to the view lifecycle, so it is removed when the
                    // fragment's view is destroyed.
                    // The get-code button makes a new listener on each tap, so the view's earlier
                    // observer goes first.
                    fragment.viewModel.signupResult.removeObservers(fragment.viewLifecycleOwner)
                    fragment.viewModel.signupResult.observe(fragment.viewLifecycleOwner, 
                        SignupObserver4(fragment, 12))
                    val viewModel = fragment.viewModel
                    // Unlike the other branches, the email is read from the view passed to
                    // onEditorAction, which must be non-null here.
                    val email = view!!.text.toString()
                    // checkEmail's result arrives through signupResult, so the observer above is
                    // attached before the check starts.
                    viewModel.viewModelScope.launch {
                        viewModel.checkEmail(email)
                    }
                    return false
                }
                return false
            }
            
            6 -> {
                val fragment = target as SignupProfileFragment
                
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // submitProfile runs in the fragment's lifecycleScope, so it is cancelled when
                    // the fragment is destroyed.
                    fragment.lifecycleScope.launch {
                        fragment.submitProfile()
                    }
                    return false
                }
                return false
            }
            
            else -> {
                // Every mode outside 0 to 6 lands here. The name is trimmed and filtered as in
                // mode 3.
                val fragment = target as VirtualCardBottomSheetDialogFragment
                
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment.cardNameEditText.setText(fragment.cardNameEditText.text.toString().trim().toString())
                    if (fragment.cardNameEditText.text.toString().isNotEmpty()) {
                        // drop surrogates, non-spacing marks and other symbols
                        fragment.cardNameEditText.setText(
                            String(fragment.cardNameEditText.text.toString().toCharArray().filter { codePoint ->
                                val type = Character.getType(codePoint)
                                type != Character.SURROGATE.toInt() && type != Character.NON_SPACING_MARK.toInt() && type != Character.OTHER_SYMBOL.toInt()
                            }.toCharArray())
                        )
                    }
                    
                    val callback = fragment.resultCallback
                    if (callback != null) {
                        // For an empty field, both arms of the name choice give an empty string,
                        // whatever cardInfo.name holds. Only a non-empty field text reaches the
                        // callback as the name, paired with cardVid and selectedColor.
                        callback.invoke(Pair(
                            fragment.cardVid,
                            VirtualCardVisualInfo(
                                if (fragment.cardNameEditText.text.toString().isEmpty() && fragment.cardInfo.name.isNullOrEmpty())
                                    ""
                                else
                                    fragment.cardNameEditText.text.toString(),
                                fragment.selectedColor
                            )
                        ))
                    }
                    
                    // dismiss runs whether or not a callback is set.
                    fragment.dismiss()
                    return false
                }
                return false
            }
        }
    }
}
