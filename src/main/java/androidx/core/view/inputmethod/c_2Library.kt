// Bodies of library lambdas that R8 merged into c_2; they call library-private members, so this file stays out of the build (the library runs its own copies)
package androidx.core.view.inputmethod

import android.graphics.Canvas
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as ViewCommandArguments

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView

class c_2Library(val b: Any, val a: Int) {
    fun execute(): Any? = when (a) {
        4 -> Uploader.i(b as Uploader)
        else -> WorkInitializer.a(b as WorkInitializer)
    }

    fun perform(view: View, argument: ViewCommandArguments?): Boolean {
        return BottomSheetDragHandleView.c(b as BottomSheetDragHandleView, view)
    }

    fun run(canvas: Canvas) = when (a) {
        7 -> MaskableFrameLayout.a(b as MaskableFrameLayout, canvas)
        else -> NavigationView.a(b as NavigationView, canvas)
    }
}
