/*
 * Pages OperationItem data with Paging 3, like the news list. It also keeps a filter string in a
 * MutableStateFlow, which starts null and is also exposed as a read-only flow. The page source
 * comes from a FactoryLambda given this model, which holds both the filter and the dependencies.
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

import ru.cyvezo.transport.api.models.operation.OperationItem;

import ru.cyvezo.transport.OperationsListDependencies;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class OperationsListFragmentViewModel extends ViewModel {

    public final OperationsListDependencies operationsPageSourceFactory;
    public final MutableStateFlow<String> operationsFilter;
    public final StateFlow<String> operationsFlow;
    public final StateFlow<PagingData<OperationItem>> operationsPages;

    public OperationsListFragmentViewModel(OperationsListDependencies operationsPageSourceFactory) {
        this.operationsPageSourceFactory = operationsPageSourceFactory;
        // null means no filter has been set yet. Writers go through operationsFilter and readers
        // through operationsFlow.
        this.operationsFilter = StateFlowKt.MutableStateFlow(null);
        // asStateFlow wraps the same state, so each change to operationsFilter shows in
        // operationsFlow at once, and holders of operationsFlow cannot write through it.
        this.operationsFlow = FlowKt.asStateFlow(this.operationsFilter);
        // 20 items per page, the same size as the news list.
        PagingConfig config = new PagingConfig(20);
        FactoryLambda sourceFactory = new FactoryLambda(this, 9);
        Flow pagerFlow = (Flow) new Pager(config, sourceFactory).getFlow();
        // stateIn below uses Lazily, so sharing begins with the first collector, and
        // PagingData.empty() is the value until then.
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The pages are cached in the view model scope, so they stay active until the model is
        // cleared and each list that shows them collects the cached copy.
        this.operationsPages = FlowKt.stateIn(CachedPagingDataKt.cachedIn(pagerFlow, scope), scope, SharingStarted.Companion.getLazily(), PagingData.empty());
    }
}
