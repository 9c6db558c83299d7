package ru.cyvezo.transport.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R

/**
 * The quick pay screen for one virtual card, opened from app shortcuts and widgets; its screens
 * go into the content container.
 */
@AndroidEntryPoint
class FastPayActivity : Hilt_FastPayActivity() {

    /** The card's pay screen, once shown. */
    var payFragment: Fragment? = null

    /** A payment or card operation of this screen is running. */
    var isProcessing = false

    private val statusController = StatusController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_pay)
        contentView = findViewById(ru.rustore.geo.R.id.content)
    }

    fun getStatusController(): StatusController = statusController

    /** The PIN was entered: the PIN pad over the pay screen closes. */
    fun onPinAccepted() {
        val pinPad = supportFragmentManager.findFragmentById(ru.rustore.geo.R.id.content) as? app.screens.PinPadFragment ?: return
        supportFragmentManager.beginTransaction().remove(pinPad).commitAllowingStateLoss()
    }
}
