/*
 * Supplies ViewModel creation extras from a lazily resolved owner. It uses the owner's default
 * extras when the owner has a default factory, and CreationExtras.Empty otherwise.
 */
package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
    val variant: Int
) : () -> CreationExtras {
    fun extras(): CreationExtras {
        // Reading the lazy resolves the owner on the first call.
        val owner = ownerLazy.value
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

    override fun invoke(): CreationExtras {
        // Every variant, including unknown ones, returns the same extras.
        return when (variant) {
            0 -> extras()
            1 -> extras()
            2 -> extras()
            3 -> extras()
            else -> extras()
        }
    }
}
