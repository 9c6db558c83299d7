/*
 * Supplies the ViewModelProvider.Factory for a view model whose store owner is resolved lazily. On
 * each call it reads the owner and uses the owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory; otherwise it falls back to the fragment's default factory.
 * Branches 0 to 3 of kind and the path after the when all run the same steps, so the result
 * depends only on the owner and the fragment.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Implementing the function type lets an instance be passed wherever a () ->
 * ViewModelProvider.Factory lambda is expected.
 */
class DefaultFactoryProvider(val fragment: Fragment, val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>, val kind: Int) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        when(kind){
            0->{
                // Reading value forces the lazy owner when invoke runs, not at construction, so
                // the owner must be resolvable by then.
                var owner=ownerLazy.value
                var hasFactory: HasDefaultViewModelProviderFactory? =null
                if(owner is HasDefaultViewModelProviderFactory) hasFactory=owner
                val factory: ViewModelProvider.Factory? =if (hasFactory!=null)hasFactory.defaultViewModelProviderFactory else null
                return factory ?: fragment.defaultViewModelProviderFactory
            }
            1->{
                var owner=ownerLazy.value
                var hasFactory: HasDefaultViewModelProviderFactory? =null
                if(owner is HasDefaultViewModelProviderFactory) hasFactory=owner
                val factory: ViewModelProvider.Factory? =if (hasFactory!=null)hasFactory.defaultViewModelProviderFactory else null
                return factory ?: fragment.defaultViewModelProviderFactory
            }
            2->{
                var owner=ownerLazy.value
                var hasFactory: HasDefaultViewModelProviderFactory? =null
                if(owner is HasDefaultViewModelProviderFactory) hasFactory=owner
                val factory: ViewModelProvider.Factory? =if (hasFactory!=null)hasFactory.defaultViewModelProviderFactory else null
                return factory ?: fragment.defaultViewModelProviderFactory
            }
            3->{
                var owner=ownerLazy.value
                var hasFactory: HasDefaultViewModelProviderFactory? =null
                if(owner is HasDefaultViewModelProviderFactory) hasFactory=owner
                val factory: ViewModelProvider.Factory? =if (hasFactory!=null)hasFactory.defaultViewModelProviderFactory else null
                return factory ?: fragment.defaultViewModelProviderFactory
            }
        }
        // Any kind outside 0 to 3, for example 7, reaches this path and gets the same
        // owner-then-fragment choice.
        var owner=ownerLazy.value
        var hasFactory: HasDefaultViewModelProviderFactory? =null
        if(owner is HasDefaultViewModelProviderFactory) hasFactory=owner
        val factory: ViewModelProvider.Factory? =if (hasFactory!=null)hasFactory.defaultViewModelProviderFactory else null
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
