/*
 * Moves a ConstraintLayout Guideline to the fractional position carried by each observed value.
 * Every branch value runs the same steps. The value is cast to Float and written into the
 * guideline's layout params as guidePercent. The params are then assigned back and a layout pass
 * is requested, so the branch passed to the constructor does not change the outcome.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer

class GuidelinePercentObserver(private val guideline: Guideline, private val branch: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val o = value
                // A null or non-Float value throws ClassCastException here, before the guideline
                // is touched.
                val guidePercent = o as Float
                fun setGuidePercent(guidePercent: Float) {
                    val params = guideline.layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = guidePercent
                    // Assigning the params back and then requesting layout makes the view apply
                    // the new fraction; 0.5f, for instance, places the guideline halfway across
                    // the parent.
                    guideline.layoutParams = params
                    guideline.requestLayout()
                }
                setGuidePercent(guidePercent)
            }
            1 -> {
                val o = value
                val guidePercent = o as Float
                fun setGuidePercent(guidePercent: Float) {
                    val params = guideline.layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = guidePercent
                    guideline.layoutParams = params
                    guideline.requestLayout()
                }
                setGuidePercent(guidePercent)
            }
            else -> {
                val o = value
                val guidePercent = o as Float
                fun setGuidePercent(guidePercent: Float) {
                    val params = guideline.layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = guidePercent
                    guideline.layoutParams = params
                    guideline.requestLayout()
                }
                setGuidePercent(guidePercent)
            }
        }
    }
}
