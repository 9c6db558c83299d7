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

import ru.cyvezo.transport.NewsListDependencies;

import app.jobs.e0_2;

import app.flow2.h_2;
import app.flow2.j_2;
import app.flow2.t0_2;

/**
 * The paged news list is built once in the constructor and tied to the view model scope.
 */
public final class NewsListFragmentViewModel extends ViewModel {
    public final NewsListDependencies newsPageSourceFactory;
    public final t0_2 newsPages;

    public NewsListFragmentViewModel(NewsListDependencies newsPageSourceFactory) {
        this.newsPageSourceFactory = newsPageSourceFactory;
        m2_2 config = new m2_2();
        FactoryLambda sourceFactory = new FactoryLambda(this, 8);
        h_2 pagerFlow = (h_2) new i_2(config, sourceFactory).b;
        e0_2 scope = ViewModelKt.getViewModelScope(this);
        s0_2 pageEvent = new s0_2();
        g_2 eventFlow = new g_2(pageEvent, 1);
        AppHelper receiver = o2_2.d;
        AppHelper hintReceiver = o2_2.e;
        // Because the pages use the view model scope, they stay active until the model is cleared.
        this.newsPages = j_2.h(pagerFlow, scope, new o2_2(eventFlow, receiver, hintReceiver));
    }
}
