package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.payiq.ekarta.R

/** The paid operation waits on the server: the user brings the card to a terminal, which writes it onto the card. */
class WriteCardTerminalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_write_card_terminal, container, false)
}
