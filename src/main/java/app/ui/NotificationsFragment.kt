package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import app.settings.Settings
import ru.cyvezo.transport.fragment.NotificationsFragmentViewModel
import ru.cyvezo.transport.utils.SettingsKeys

/**
 * Notification settings. The e-mail switches save through the view model; the push switches
 * store their setting under the current region group.
 */
@AndroidEntryPoint
class NotificationsFragment : Fragment() {
    val viewModel: NotificationsFragmentViewModel by activityViewModels()

    companion object {
        /** Default flags of the screen (none set). */
        const val DEFAULT_FLAG = 0
    }

    lateinit var newsTitle: TextView
    private lateinit var systemPushSwitch: SwitchMaterial
    private lateinit var systemEmailSwitch: SwitchMaterial

    lateinit var newsPushTitle: TextView
    lateinit var newsEmailTitle: TextView

    private lateinit var newsPushSwitch: SwitchMaterial
    private lateinit var newsEmailSwitch: SwitchMaterial

    /** The switches of the news pushes and e-mails. */
    val newsPush: View get() = newsPushSwitch
    val newsEmail: View get() = newsEmailSwitch

    lateinit var newsPushDivider: View
    lateinit var newsEmailDivider: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)

        newsTitle = view.findViewById(R.id.newsTitle)

        systemPushSwitch = view.findViewById(R.id.systemPushSwitch)
        systemEmailSwitch = view.findViewById(R.id.systemEmailSwitch)

        newsPushTitle = view.findViewById(R.id.newsPushTitle)
        newsEmailTitle = view.findViewById(R.id.newsEmailTitle)

        newsPushSwitch = view.findViewById(R.id.newsPushSwitch)
        newsEmailSwitch = view.findViewById(R.id.newsEmailSwitch)

        newsPushDivider = view.findViewById(R.id.newsPushDivider)
        newsEmailDivider = view.findViewById(R.id.newsEmailDivider)

        viewModel.notifications.observe(viewLifecycleOwner) { notifications ->

        }

        // Initial states are set before any listener is attached, so filling them in here sends no
        // updates.
        newsPushSwitch.isChecked = Settings.pushNews
        newsEmailSwitch.isChecked = Settings.emailNews

        // Stored per region group, so each group keeps its own value. It defaults to true when
        // nothing is saved yet.
        systemPushSwitch.isChecked =
            LocalStatsStorage.getBoolean(
                SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                "prf-push-notification",
                true
            )
        systemEmailSwitch.isChecked = Settings.emailNotification

        // The push switches store their setting (the news one also (un)subscribes its topic); each
        // e-mail switch change sends one view model update with the new state.
        newsPushSwitch.setOnCheckedChangeListener(NotificationSwitchListener(0))

        newsEmailSwitch.setOnCheckedChangeListener(NotificationToggleListener(this, 0))

        // Uses the same group and key as the read above, so the value round-trips for the current
        // region.
        systemPushSwitch.setOnCheckedChangeListener(NotificationSwitchListener(1))

        systemEmailSwitch.setOnCheckedChangeListener(NotificationToggleListener(this, 1))

        setHasOptionsMenu(true)

        return view
    }

    /** Up goes back to the settings, as back does. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) (requireParentFragment() as app.screens.ProfileFragment).handleBack()
        return super.onOptionsItemSelected(item)
    }
}
