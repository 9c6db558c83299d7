/*
 * Exposes the news as paged NewsInfo data. A Paging 3 Pager takes its page source from a
 * FactoryLambda that is given this model. The pages are cached in viewModelScope and held as a
 * StateFlow that the list collects.
 */
package ru.cyvezo.transport.fragment;

import androidx.paging.Pager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.callbacks.FactoryLambda;


import androidx.paging.CachedPagingDataKt;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import ru.cyvezo.transport.api.models.news.NewsInfo;

import ru.cyvezo.transport.NewsListDependencies;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;

public final class NewsListFragmentViewModel extends ViewModel {
    public final NewsListDependencies newsPageSourceFactory;
    public final StateFlow<PagingData<NewsInfo>> newsPages;

    public NewsListFragmentViewModel(NewsListDependencies newsPageSourceFactory) {
        this.newsPageSourceFactory = newsPageSourceFactory;
        PagingConfig config = new PagingConfig(20);
        FactoryLambda sourceFactory = new FactoryLambda(this, 8);
        Flow pagerFlow = (Flow) new Pager(config, sourceFactory).getFlow();
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // cachedIn keeps loaded pages in viewModelScope, so a new collector after a configuration
        // change reuses them. With Lazily, sharing begins at the first collector, and
        // PagingData.empty() is the value seen before then.
        this.newsPages = FlowKt.stateIn(CachedPagingDataKt.cachedIn(pagerFlow, scope), scope, SharingStarted.Companion.getLazily(), PagingData.empty());
    }
}
