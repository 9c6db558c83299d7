/*
 * A bottom-sheet dialog fragment that dims its window by half and optionally attaches
 * BottomSheetShowListener when shown. It dismisses itself when the sheet collapses if peekHeight
 * is 0. On API 27 and later, onStart turns off fitsSystemWindows on the dialog's container view.
 */
package app.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.rustore.geo.R

open class BottomSheetFragment(@JvmField val peekHeight: Int, private val expandOnShow: Boolean = false) : BaseHiltBottomSheet2() {
    lateinit var root: View
    lateinit var closeButton: View
    // Root view of the sheet's layout, set by subclasses in onCreateView (Java reads the field).
    lateinit var rootView: View

    /**
     * The no-argument form gives peekHeight 0, so sheets built this way close as soon as they
     * collapse.
     */
    constructor():this(0)


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).apply {
                if (expandOnShow) {
                    this.setOnShowListener(BottomSheetShowListener())
                }

                this.behavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            // With peekHeight 0 any collapse dismisses the fragment; a non-zero
                            // value leaves the sheet open in its collapsed state.
                            if (peekHeight == 0) {
                                this@BottomSheetFragment.dismiss()
                            }

                        }
                    }
                })

                this.getWindow()?.setDimAmount(0.5f);
            }
        }
    }
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The window null check makes the `!!` below hold; below API 27 the container keeps
            // its fitsSystemWindows setting.
            if (window != null && Build.VERSION.SDK_INT >= 27) {
                this.window!!.findViewById<View>(R.id.container).fitsSystemWindows = false
            }
        }
    }
}
