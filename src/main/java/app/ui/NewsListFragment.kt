package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cards.NewsAdapter
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.NewsListFragmentViewModel

/**
 * The paged news list (drawer, `://news`, home hot link; opened by ShowNewsFragment2). Pages come
 * from NewsListFragmentViewModel.newsPages; a pull refreshes them; a tap opens the news item
 * (NewsRefreshHandler kind 1) and load states drive the progress indicators (kind 0).
 */
class NewsListFragment : BaseHiltFragment() {

    val viewModel3: Lazy<NewsListFragmentViewModel> = viewModels<NewsListFragmentViewModel>()
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    val adapter: NewsAdapter = NewsAdapter()
    private val loadStateHandler = NewsRefreshHandler(this, 0)
    /** True from a pull-to-refresh until the refresh load ends. */
    var isLoading: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_news_list, container, false)
        swipeRefreshLayout = root.findViewById(R.id.swipeReferesh)
        recyclerView = root.findViewById(R.id.newsList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.onItemSelected = NewsRefreshHandler(this, 1)
        adapter.addLoadStateListener(loadStateHandler)
        swipeRefreshLayout.setOnRefreshListener {
            isLoading = true
            adapter.refresh()
        }
        // The options menu carries the news icons of NewsMenuFragment.
        setHasOptionsMenu(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages are collected while the view exists; the news icons load with the options menu
        // (NewsMenuFragment).
        viewLifecycleOwner.lifecycleScope.launch { NewsListFlowCollector(this@NewsListFragment).invoke(this) }
    }

    override fun onDestroyView() {
        adapter.removeLoadStateListener(loadStateHandler)
        super.onDestroyView()
    }
}
