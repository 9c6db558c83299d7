package ru.cyvezo.transport.fragment;

import android.support.v4.media.session.i_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.callbacks.FactoryLambda;

import app.core.AppHelper;

import constraints.g_2;

import app.push2.m2_2;
import app.push2.o2_2;
import app.push2.s0_2;

import ru.cyvezo.transport.OperationsListDependencies;

import app.jobs.e0_2;

import app.flow2.h_2;
import app.flow2.j1_2;
import app.flow2.j_2;
import app.flow2.t0_2;
import app.flow2.y0_2;

/**
 * Holds a filter that starts null and a paged operations list, both set up in the constructor.
 */
public final class OperationsListFragmentViewModel extends ViewModel {

    public final OperationsListDependencies operationsPageSourceFactory;
    public final j1_2 operationsFilter;
    public final t0_2 operationsFlow;
    public final t0_2 operationsPages;

    public OperationsListFragmentViewModel(OperationsListDependencies operationsPageSourceFactory) {
        this.operationsPageSourceFactory = operationsPageSourceFactory;
        this.operationsFilter = y0_2.b(null);
        this.operationsFlow = new t0_2(this.operationsFilter);
        m2_2 config = new m2_2();
        FactoryLambda sourceFactory = new FactoryLambda(this, 9);
        h_2 pagerFlow = (h_2) new i_2(config, sourceFactory).b;
        e0_2 scope = ViewModelKt.getViewModelScope(this);
        s0_2 pageEvent = new s0_2();
        g_2 eventFlow = new g_2(pageEvent, 1);
        AppHelper receiver = o2_2.d;
        AppHelper hintReceiver = o2_2.e;
        // The pages are tied to the view model scope, so they stay active until the model is
        // cleared.
        this.operationsPages = j_2.h(pagerFlow, scope, new o2_2(eventFlow, receiver, hintReceiver));
    }
}
