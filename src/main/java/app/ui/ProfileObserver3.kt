/*
 * LiveData observer that applies one profile setting to SettingsFragment's views, with the branch
 * picked by the kind given at construction. Kinds 0 and 17 and the else branch write text for the
 * email, first name and second name. Most other kinds show or hide a group of views. Kinds 14 to
 * 16 call into the parent ProfileFragment to refresh, open the main screen or handle an error.
 * Each branch casts the value to the type it expects, so the observer must be attached to LiveData
 * of the matching type or onChanged throws.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import app.screens.ProfileFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.App

/**
 * The kind is fixed for the lifetime of the observer, and any kind other than 0 to 17 falls
 * through to the second-name branch.
 */
class ProfileObserver3(
    val kind: Int,
    val fragment: SettingsFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val gone = View.GONE
        val visible = View.VISIBLE
        when (kind) {
            0 -> {
                // A null value fails this non-null cast, and so does any value that is not a
                // String.
                val mail = value as String
                val f = fragment
                // An empty email shows the placeholder string instead, so the field is never left
                // blank.
                f.emailValue.setText(if (mail.isNotEmpty()) mail else f.getString(R.string.settingsEmailValueHolder))
            }

            1 -> {
                val isEnabled = value as Boolean
                fragment.personalEditIcon.visibility = if (isEnabled) visible else gone
            }

            2 -> {
                val isVisible = value as Boolean
                val visibility = if (isVisible) visible else gone
                val f = fragment
                f.personalTitle.visibility = visibility
                f.firstNameTitle.visibility = visibility
                f.firstNameValue.visibility = visibility
                f.secondNameTitle.visibility = visibility
                f.secondNameValue.visibility = visibility
                f.firstNameDivider.visibility = visibility
                f.secondNameDivider.visibility = visibility
            }

            3 -> {
                val hasEmail = value as Boolean
                val visibility = if (hasEmail) visible else gone
                val f = fragment
                f.emailTitle.visibility = visibility
                // The change button also needs extended mode, so without it the button stays
                // hidden even when an email is present.
                f.emailChange.visibility = if (App.extendedMode) visibility else gone
                f.emailValue.visibility = visibility
                f.profileEmailDivider.visibility = visibility
                f.contactTitle.visibility = visibility
            }

            4 -> {
                val isVisible = value as Boolean
                val visibility = if (isVisible) visible else gone
                fragment.cardsTitle.visibility = visibility
                fragment.bankCardsDivider.visibility = visibility
            }

            5 -> {
                val isVisible = value as Boolean
                fragment.favorites.visibility = if (isVisible) visible else gone
            }

            6 -> {
                val isVisible = value as Boolean
                fragment.virtual.visibility = if (isVisible) visible else gone
            }

            7 -> {
                val isVisible = value as Boolean
                fragment.paymethods.visibility = if (isVisible) visible else gone
            }

            8 -> {
                val isVisible = value as Boolean
                fragment.favoriteCardsDivider.visibility = if (isVisible) visible else gone
            }

            9 -> {
                val isVisible = value as Boolean
                fragment.virtualCardsDivider.visibility = if (isVisible) visible else gone
            }

            10 -> {
                val isVisible = value as Boolean
                val visibility = if (isVisible) visible else gone
                fragment.devices.visibility = visibility
                fragment.settingsDevicesDivider.visibility = visibility
            }

            11 -> {
                // Example: with locations from the server and 1 region, the entry is hidden unless
                // extended mode has 2 or more cities; with 2 regions it shows. A null list counts
                // as empty.
                val hasLocationsFromServer = value as Boolean
                // The location entry only makes sense when there is more than one item to choose from
                val visibility = if ((hasLocationsFromServer && (fragment.regionMapViewModel.regions.value as List<*>?).orEmpty().size > 1) || (App.extendedMode && (fragment.regionMapViewModel.cities.value as List<*>?).orEmpty().size > 1)) {
                    visible
                } else {
                    gone
                }
                fragment.location.visibility = visibility
                fragment.settingsLocationDivider.visibility = visibility
            }

            12 -> {
                val isFingerprintEnabled = value as Boolean
                val visibility = if (isFingerprintEnabled) visible else gone
                val f = fragment
                f.biometricText.visibility = visibility
                f.biometric.visibility = visibility
                f.biometricDivider.visibility = visibility
                // Outside extended mode, one divider is hidden again after the update. If the
                // fingerprint rows are visible, the biometric divider is hidden. If they are not,
                // the biometric divider is already gone and the pin divider is hidden as well.
                if (!App.extendedMode) {
                    if (f.biometricDivider.visibility == visible) {
                        f.biometricDivider.visibility = gone
                    } else {
                        f.pinDivider.visibility = gone
                    }
                }
            }

            13 -> {
                val hasDevices = value as Boolean
                val visibility = if (hasDevices) visible else gone
                fragment.notifications.visibility = visibility
                fragment.settingsNotificationDivider.visibility = visibility
            }

            14 -> {
                val showSubscriptions = value as Boolean
                // requireParentFragment throws if there is no parent, and the cast throws if the
                // parent is not a ProfileFragment.
                if (showSubscriptions) {
                    (fragment.requireParentFragment() as ProfileFragment).refresh()
                } else {
                    (fragment.requireParentFragment() as ProfileFragment).hideLoading()
                }
            }

            15 -> {
                val closeEvent = value as Boolean
                if (closeEvent) {
                    (fragment.requireParentFragment() as ProfileFragment).openMainScreen()
                }
            }

            16 -> {
                // A null event is ignored. A non-null event passes only its exception to the
                // parent.
                val action = value as ShowErrorEvent?
                if (action != null) {
                    (fragment.parentFragment as ProfileFragment).handleError(action.exception)
                }
            }

            17 -> {
                val firstName = value as String
                val f = fragment
                // Only in extended mode does an empty first name get the placeholder. Otherwise
                // the empty text is written as it is.
                f.firstNameValue.setText(
                    if (firstName.isNotEmpty() || !App.extendedMode)
                        firstName
                    else
                        f.getString(R.string.settingsNameValueHolder)
                )
            }

            else -> {
                // This branch catches kind 18 and any other unmatched kind, treating the value as
                // the second name.
                val secondName = value as String
                val f = fragment
                f.secondNameValue.setText(
                    if (secondName.isNotEmpty() || !App.extendedMode)
                        secondName
                    else
                        f.getString(R.string.settingsNameValueHolder)
                )
            }
        }
    }
}
