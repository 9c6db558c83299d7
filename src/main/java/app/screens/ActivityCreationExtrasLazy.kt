/*
 * Returns the activity's default view-model creation extras, read afresh from the activity each
 * time this function object is invoked.
 */
package app.screens

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasLazy(
    val activity: ComponentActivity,
    val selector: Int
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
