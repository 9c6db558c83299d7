package app.screens

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Stands for an R8 lambda group of fragment-ktx viewModels(ownerProducer): the store producer { owner.viewModelStore }.
class ViewModelStoreLambda(private val owner: Lazy<*>, private val kind: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}
