package ru.cyvezo.transport.activity

import androidx.fragment.app.Fragment

/** A screen shown over the main content; it is closing while its fragment is being removed. */
class DetailsPanel(val fragment: Fragment) {
    val isClosing: Boolean
        get() = fragment.isRemoving
}
