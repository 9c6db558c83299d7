/*
 * Applies one step of the NFC card screen's UI changes to a VirtualCardFragment2, chosen by the
 * integer given at construction, so callers post instances, often with a delay, to play a
 * sequence. The steps set the status text, switch which NFC image is visible while starting or
 * stopping its drawable animation, slide a warning banner in, or forward to the activity or card
 * scroller. Several steps repeat others exactly: 0 and 20, 8 and 12, 9 and 13, 10 and 14, 11 and
 * 15. All state lives in the owner's fields, such as warningState, which step 19 sets and step 21
 * later reads.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.FastPayActivity

/**
 * step selects the branch in run and is the only state held here; each branch reads and writes the
 * owner's views, which Android allows only on the main thread.
 */
class CardStateRunnable(val owner: VirtualCardFragment2, val step: Int) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                try {
            // getString throws once the fragment has no context attached; the empty catch then
            // drops the text update instead of crashing a delayed post.
            owner.cardStateDescription.text = owner.getString(R.string.virtualCardTitleWait)
        } catch (e: Exception) {
        }
            }
            1 -> {
        // Only stops the read animation; which image is visible stays as it was.
        owner.animNFCRead.stop()
    }
            2 -> {
        // Only the fail, success, read and transition images change here, so the search and off
        // images keep whatever visibility they had.
        owner.nfcFailImageView.visibility = View.VISIBLE
        owner.nfcSuccessImageView.visibility = View.INVISIBLE
        owner.nfcReadImageView.visibility = View.INVISIBLE
        owner.nfcTransitionImageView.visibility = View.INVISIBLE
        owner.animNFCFail.start()
    }
            3 -> {
        // hide every NFC image, then show only the "NFC off" one
        owner.nfcTransitionImageView.visibility = View.INVISIBLE
        owner.nfcReadImageView.visibility = View.INVISIBLE
        owner.nfcFailImageView.visibility = View.INVISIBLE
        owner.nfcSearchImageView.visibility = View.INVISIBLE
        owner.nfcSuccessImageView.visibility = View.INVISIBLE
        owner.nfcOffImageView.visibility = View.VISIBLE
    }
            4 -> {
                try {
            owner.cardStateDescription.text = owner.getString(R.string.nfcTitleOff)
        } catch (e: Exception) {
        }
            }
            5 -> {
                try {
            owner.cardStateDescription.text = owner.getString(R.string.virtualCardTitleSuccess)
        } catch (e: Exception) {
        }
            }
            6 -> {
        owner.animNFCRead.stop()
    }
            7 -> {
        // Like step 3, every NFC image except one is hidden, here leaving only the success image
        // before its animation starts.
        owner.nfcSuccessImageView.visibility = View.VISIBLE
        owner.nfcTransitionImageView.visibility = View.INVISIBLE
        owner.nfcReadImageView.visibility = View.INVISIBLE
        owner.nfcFailImageView.visibility = View.INVISIBLE
        owner.nfcSearchImageView.visibility = View.INVISIBLE
        owner.nfcOffImageView.visibility = View.INVISIBLE

        owner.animNFCSuccess.start()
    }
            8 -> {
                try {
            owner.cardStateDescription.text = owner.getString(R.string.virtualCardTitleRead)
        } catch (e: Exception) {
        }
            }
            9 -> {
        // The isRunning check makes this a no-op when the success animation has already ended or
        // never started.
        if (owner.animNFCSuccess.isRunning) {
            owner.animNFCSuccess.stop()
        }
    }

            10 -> {
        // stop a running fail animation, otherwise go back to the read animation
        if (owner.animNFCFail.isRunning) {
            owner.animNFCFail.stop()
        } else {
            owner.nfcReadImageView.visibility = View.VISIBLE
            owner.nfcFailImageView.visibility = View.INVISIBLE
            owner.animNFCRead.start()
        }
    }

            11 -> {
        // stop a running success animation, otherwise go back to the read animation
        if (owner.animNFCSuccess.isRunning) {
            owner.animNFCSuccess.stop()
        } else {
            owner.nfcReadImageView.visibility = View.VISIBLE
            owner.nfcSuccessImageView.visibility = View.INVISIBLE
            owner.animNFCRead.start()
        }
    }
            12 -> {
                try {
            owner.cardStateDescription.text = owner.getString(R.string.virtualCardTitleRead)
        } catch (e: Exception) {
        }
            }
            13 -> {
        if (owner.animNFCSuccess.isRunning) {
            owner.animNFCSuccess.stop()
        }
    }

            14 -> {
        // stop a running fail animation, otherwise go back to the read animation
        if (owner.animNFCFail.isRunning) {
            owner.animNFCFail.stop()
        } else {
            owner.nfcReadImageView.visibility = View.VISIBLE
            owner.nfcFailImageView.visibility = View.INVISIBLE
            owner.animNFCRead.start()
        }
    }

            15 -> {
        // stop a running success animation, otherwise go back to the read animation
        if (owner.animNFCSuccess.isRunning) {
            owner.animNFCSuccess.stop()
        } else {
            owner.nfcReadImageView.visibility = View.VISIBLE
            owner.nfcSuccessImageView.visibility = View.INVISIBLE
            owner.animNFCRead.start()
        }
    }
            16 -> {
                try {
            owner.cardStateDescription.text = owner.getString(R.string.virtualCardTitleError)
        } catch (e: Exception) {
        }
            }
            18 -> {
                // requireActivity throws when the fragment is detached and the cast throws if the
                // host is another activity; the catch swallows both.
                try {
            (owner.requireActivity() as FastPayActivity).notifyCardState()
        } catch (e: Exception) {
        }
            }
            19 -> {
        // The banner slides in only from HIDE and while buttonBalance is not visible; in any other
        // state this step does nothing, so repeated posts don't restart the animation.
        if (owner.warningState == BalanceButtonMode.HIDE) {
            if (owner.buttonBalance.visibility != View.VISIBLE) {
                owner.hideWarning()
                // SLIDEUP marks the slide in progress until step 21, posted below, turns it into
                // SHOW.
                owner.warningState = BalanceButtonMode.SLIDEUP
                owner.slideUpAnimation = AnimationUtils.loadAnimation(owner.requireContext(), R.anim.warning_anim_slide_in_top)
                // The loaded duration is replaced by 150 ms, and the same value is read back as
                // the post delay, so step 21 runs 150 ms after the animation starts.
                owner.slideUpAnimation?.setDuration(150)
                owner.warningContainer?.startAnimation(owner.slideUpAnimation)
                owner.warningContainer?.setVisibility(View.VISIBLE)

                // switch to SHOW once the slide-in animation has had time to finish
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(CardStateRunnable(owner, 21), owner.slideUpAnimation!!.duration)
            }
        }
    }
            20 -> {
                try {
            owner.cardStateDescription.text = owner.getString(R.string.virtualCardTitleWait)
        } catch (e: Exception) {
        }
            }
            21 -> {
        // If warningState left SLIDEUP during the wait, the newer state is kept.
        if (owner.warningState == BalanceButtonMode.SLIDEUP) {
            owner.warningState = BalanceButtonMode.SHOW
        }
    }
            22 -> {
        owner.cardScroller.requestTransform()
    }
            23 -> {
        // Starts the search animation without changing visibility, unlike step 27, which also
        // shows the search image and hides the transition image.
        owner.animNFCSearch.start()
    }
            24 -> {
        // transition anim
        owner.nfcTransitionImageView.visibility = View.VISIBLE
        owner.nfcSearchImageView.visibility = View.INVISIBLE
        owner.animNFCTransition.start()
    }
            25 -> {
        // fail case
        owner.nfcFailImageView.visibility = View.VISIBLE
        owner.nfcSearchImageView.visibility = View.INVISIBLE
        owner.animNFCFail.start()
    }
            26 -> {
        // Only hides the search image; no animation is stopped here.
        owner.nfcSearchImageView.visibility = View.INVISIBLE
    }
            27 -> {
        owner.nfcSearchImageView.visibility = View.VISIBLE
        owner.nfcTransitionImageView.visibility = View.INVISIBLE
        owner.animNFCSearch.start()
    }
            28 -> {
            owner.nfcReadImageView.visibility = View.VISIBLE
            owner.nfcTransitionImageView.visibility = View.INVISIBLE
            owner.animNFCRead.start()
        }
            else -> {
        // Any step without its own branch, such as 17 or anything above 28, shows the fail image
        // over the transition image and starts the fail animation.
        owner.nfcFailImageView.visibility = View.VISIBLE
        owner.nfcTransitionImageView.visibility = View.INVISIBLE
        owner.animNFCFail.start()
    }
        }
    }
}
