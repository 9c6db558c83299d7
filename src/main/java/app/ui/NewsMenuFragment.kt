/*
 * Base fragment that holds a news-icon view model and the two news menu items. loadNewsIcons
 * starts loading on the view model's own coroutine scope. onCreateOptionsMenu hands menu setup to
 * NotificationMenuSetup in a coroutine on the scope that ContextDrawables returns for this
 * fragment.
 */
package app.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import app.bridge.AppUtils
import app.jobs.ContextDrawables
import app.screens.FragmentViewModelSupplier
import app.screens.ViewModelProviderLambda
import kotlinx.coroutines.launch
import ru.cyvezo.transport.fragment.NewsIconsViewModel

open class NewsMenuFragment: InjectableFragment3() {
    /**
     * The view model is created lazily through AppUtils.createViewModelLazy, so it is first built
     * when it is first read.
     */
    val viewModel: NewsIconsViewModel by AppUtils.createViewModelLazy(
        this,
        NewsIconsViewModel::class,
        FragmentViewModelSupplier(this, 27),
        ViewModelProviderLambda(this, 26),
        FragmentViewModelSupplier(this, 28)
    )
    var shouldRefresh = true
    /**
     * Both items are lateinit, so reading either one through its getter before it is assigned
     * throws.
     */
    lateinit var news: MenuItem
    lateinit var newsNew: MenuItem

    /** The news item of the menu shown while there is no unread news. */
    fun getNewsItem(): MenuItem = news

    /** The news item of the menu shown while there is unread news. */
    fun getNewsNewItem(): MenuItem = newsNew

    fun loadNewsIcons() {
        val model = viewModel
        // Loading runs on viewModelScope, so it is cancelled only when the view model is cleared,
        // not when the fragment's view goes away.
        model.viewModelScope.launch(block = NewsIconsLoader(model, null))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Setup is launched rather than called, so it may finish after this method has returned
        // and the menu is already shown.
        ContextDrawables.lifecycleScope(this).launch { NotificationMenuSetup(this@NewsMenuFragment, inflater, menu).setup() }
    }
}
