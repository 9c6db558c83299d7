/*
 * Implements several Android, datatransport, OkHttp and Play services callback interfaces in one
 * class. The integer a picks the behaviour, and b holds the object that behaviour acts on, cast to
 * the needed type on each call. The LiveData observer path is the largest: it turns an operation
 * status, a boolean flag, a colour map or a subscribe flag into fragment and bottom-sheet updates.
 * The other callbacks use b directly: a store call, a listener factory, content committed from an
 * input method and a topic name saved after a task. If a and b don't match, the cast in use fails
 * with ClassCastException.
 */
package androidx.core.view.inputmethod

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments

import android.content.ClipData
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.canvas.CanvasCompat

import java.util.HashMap

import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.EventListener

import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.card.CardProfileColor
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.CardColor

import app.screens.TransportCardFragment

import app.settings.FeatureFlags
import app.settings.SettingsStore


import app.ui.VirtualCardRestoreBottomSheet
import app.ui.VirtualCardFirstBannerBottomSheet
import app.ui.Base64Codec
import app.ui.NewsMenuFragment
import app.ui.NotificationsFragment
import app.ui.SupportFragment

// One class for several callbacks: [a] selects the callback, [b] is its target.
class c_2(val b: Any, val a: Int) : SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand,
    CanvasCompat.CanvasOperation, EventListener.Factory, Observer<Any?>, OnCompleteListener<Any?>, OnCommitContentListener {
    /**
     * Each LiveData value is routed by a: 10, 12, 14, 16 and 17 have their own branches, and any
     * other value goes to the restore bottom sheet.
     */
    override fun onChanged(data: Any?) {
        when (a) {
            10 -> {
                val target = b as TransportCardFragment
                // The cast lets data be read as OperationItem below, and a null value skips all
                // handling.
                data as OperationItem?
                if (data != null) {
                    // Statuses 0, 2 and 3 open the waiting screen, 1 and 200 move the card on, 100
                    // shows an error, and any other status is passed to the activity.
                    when (data.status) {
                        0, 2, 3 -> {
                            // The waiting screen opens when no recovery fragment exists or it is
                            // hidden, and the launch runs in the fragment's lifecycle scope.
                            if (target.recoveryFragment == null || !target.recoveryFragment!!.isVisible) {
                                target.lifecycleScope.launch { target.openPayWaitingFragment() }
                            }
                        }

                        // Status 1 counts as done only when mode is 1 or 2 or format is 1. For
                        // example, status 1 with mode 0 and format 0 goes to the else branch and
                        // opens the waiting screen like status 0.
                        1 -> if (data.mode == 1 || data.mode == 2 || data.format == 1) {
                            target.recoveryFragment?.cancelTimer()
                            // With card sync on, a visible backExitFragment stops the flow. With
                            // sync off, a visible settingsFragment stops it instead.
                            if (FeatureFlags.isCardSyncEnabled()) {
                                if (target.backExitFragment?.isVisible == true) return

                                // startTransportAction(true) runs directly only after the
                                // formatter info has been refreshed; otherwise attachCard runs in
                                // a coroutine.
                                if (target.sharedCardInfoViewModel.isFormatterInfoRefreshed) {
                                    target.startTransportAction(true)
                                } else {
                                    target.lifecycleScope.launch { target.attachCard() }
                                }
                            } else {
                                if (target.settingsFragment?.isVisible == true) return

                                target.lifecycleScope.launch { target.showWriteTerminal() }
                            }
                        } else {
                            if (target.recoveryFragment?.isVisible == true) return

                            target.lifecycleScope.launch { target.openPayWaitingFragment() }
                        }

                        // Status 100 stops the recovery timer and shows the payment error, unless
                        // pinFragment is visible.
                        100 -> {
                            target.recoveryFragment?.cancelTimer()
                            if (target.pinFragment?.isVisible == true) return

                            target.lifecycleScope.launch { target.showPayError() }
                        }

                        // Status 200 gets the same handling as status 1 with a qualifying mode or
                        // format, but skips the mode and format check.
                        200 -> {
                            target.recoveryFragment?.cancelTimer()
                            if (FeatureFlags.isCardSyncEnabled()) {
                                if (target.backExitFragment?.isVisible == true) return

                                if (target.sharedCardInfoViewModel.isFormatterInfoRefreshed) {
                                    target.startTransportAction(true)
                                } else {
                                    target.lifecycleScope.launch { target.attachCard() }
                                }
                            } else {
                                if (target.settingsFragment?.isVisible == true) return

                                target.lifecycleScope.launch { target.showWriteTerminal() }
                            }
                        }

                        else -> {
                            // Any other status stops the timer and hands the operation to the
                            // activity, which the cast requires to be NewMainActivity.
                            target.recoveryFragment?.cancelTimer()
                            (target.activity as NewMainActivity).showOperation(data, null)
                        }
                    }
                }
            }

            12 -> {
                val target = b as NewsMenuFragment
                val newsEnabled = data as Boolean
                // When shouldRefresh is true, the flag picks one of the two news items: true shows
                // the new item and hides the plain one. When shouldRefresh is false, both are
                // hidden whatever the flag.
                if (target.shouldRefresh) {
                    target.getNewsItem().setVisible(!newsEnabled)
                    target.getNewsNewItem().setVisible(newsEnabled)
                } else {
                    target.getNewsItem().setVisible(false)
                    target.getNewsNewItem().setVisible(false)
                }
            }

            14 -> {
                val target = b as NotificationsFragment
                val notificationsEnabled = data as Boolean
                // One flag drives all seven news controls together, and GONE also removes them
                // from the layout.
                val visibility = if (notificationsEnabled) View.VISIBLE else View.GONE
                target.newsTitle.visibility = visibility
                target.newsPushTitle.visibility = visibility
                target.newsEmailTitle.visibility = visibility
                target.newsPush.visibility = visibility
                target.newsEmail.visibility = visibility
                target.newsPushDivider.visibility = visibility
                target.newsEmailDivider.visibility = visibility
            }

            16 -> {
                val target = b as SupportFragment
                val logEnabled = data as Boolean
                // True shows the host activity's progress indicator, and false hides it.
                if (logEnabled) {
                    (target.activity as NewMainActivity).showProgress()
                } else {
                    (target.activity as NewMainActivity).hideProgress()
                }
            }

            17 -> {
                val target = b as VirtualCardFirstBannerBottomSheet
                // A null map is replaced by an empty one, so the adapter never receives null.
                val colorMap = data as HashMap<Int, CardColor>? ?: HashMap()
                val adapter = target.virtualCardAdapter
                // Maps are compared by content, so an equal map leaves the list and its callback
                // untouched.
                if (colorMap != adapter.mcolorMap) {
                    adapter.mcolorMap = colorMap
                    adapter.notifyDataSetChanged()
                    adapter.callback?.invoke(Unit)
                }
            }

            else -> {
                // Every a not listed above lands here, so b must then be a
                // VirtualCardRestoreBottomSheet.
                val target = b as VirtualCardRestoreBottomSheet
                // Any non-null flag, true or false, triggers the refresh, as long as a card colour
                // index is set.
                val shouldSubscribe = data as Boolean?
                if (shouldSubscribe != null && target.cardColorIndex != null) {
                    target.cardProfile = target.viewModel.getCardProfile(target.cardColorIndex)
                    target.cardColor = target.viewModel.getCardColor(target.cardProfile?.color?.id)
                    // A cached profile redraws the card at once; without one, the profile is
                    // loaded in the view model's scope.
                    if (target.cardProfile != null) {
                        target.updateCard(target.cardNumber)
                    } else {
                        try {
                            val viewModel = target.viewModel
                            val cardId = target.cardColorIndex!!
                            viewModel.viewModelScope.launch { viewModel.loadCardProfile(cardId) }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * For a equal to 2 or 3, this runs b's store operation and returns its result; every other
     * value throws.
     */
    override fun execute(): Any? = when (a) {
        2 -> (b as ClientHealthMetricsStore).loadClientMetrics()
        3 -> (b as EventStore).cleanUp()
        4 -> throw IllegalStateException("library lambda $a")
        else -> throw IllegalStateException("library lambda $a")
    }

    /**
     * Every call receives the same listener held in b.
     */
    override fun create(call: Call): EventListener {
        return b as EventListener
    }

    override fun onCommitContent(contentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        val view = b as View
        var opts = bundle
        // Flag 1: the input method asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfo = contentInfo.unwrap() as Parcelable?
            opts = if (bundle == null) Bundle() else Bundle(bundle)
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val clip = ClipData(
            contentInfo.description,
            ClipData.Item(contentInfo.contentUri),
        )
        // Source 2: content comes from the input method
        val builder = androidx.core.view.ContentInfoCompat.Builder(clip, 2)
        val uri = contentInfo.linkUri
        builder.setLinkUri(uri)
        builder.setExtras(opts)
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was accepted and true is reported.
        return androidx.core.view.ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun perform(view: View, argument: CommandArguments?): Boolean {
        throw IllegalStateException("library lambda $a")
    }

    /**
     * The topic name in b is stored under the regional settings group only when the task succeeds;
     * a failed task stores nothing.
     */
    override fun onComplete(task: Task<Any?>) {
        val topic = b as String
        if (!task.isSuccessful) { // TOPIC failed to subscribe
        } else {
            Base64Codec.putString(
                SettingsKeys.getRegionalSettingsGroupName(app.settings.Settings.regionGroupId), "topic-notification", topic
            )
        }
    }

    /**
     * No branch draws anything on the canvas.
     */
    override fun run(canvas: Canvas) = when (a) {
        7 -> {} // library lambda: body in c_2Library.kt
        else -> {} // library lambda: body in c_2Library.kt
    }
}
