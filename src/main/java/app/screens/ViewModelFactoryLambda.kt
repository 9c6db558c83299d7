package app.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

// Stands for an R8 lambda group of fragment-ktx viewModels(ownerProducer). Built from (owner, kind) it is the
// extras producer; built from (fragment, owner, kind) it is the factory producer. R is the type the caller expects.
class ViewModelFactoryLambda<R> private constructor(
    private val fragment: Fragment?,
    private val owner: Lazy<*>,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Unit
) : () -> R {
    constructor(owner: Lazy<*>, kind: Int) : this(null, owner, kind, Unit)

    constructor(fragment: Fragment, owner: Lazy<*>, kind: Int) : this(fragment, owner, kind, Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R {
        val defaults = owner.value as? HasDefaultViewModelProviderFactory
        val result: Any = if (fragment == null) {
            defaults?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        } else {
            defaults?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
        return result as R
    }
}
