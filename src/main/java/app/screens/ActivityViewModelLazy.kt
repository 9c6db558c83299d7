package app.screens

import androidx.activity.ComponentActivity

class ActivityViewModelLazy(
    val activity: ComponentActivity,
    val selector: Int
) : () -> Any {

    override fun invoke(): Any {
        // The selector decides whether this instance supplies the factory or the store
        return when (selector) {
            // The listed selectors get the factory. Every other value, including negatives, gets
            // the activity's store.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 19, 21, 23, 26, 28 ->
                activity.defaultViewModelProviderFactory
            else -> activity.viewModelStore
        }
    }
}
