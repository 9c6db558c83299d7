/*
 * Holds the suspended state of NewsPagingSource.load as a Kotlin coroutine continuation. The saved
 * source, index and count fields carry values across a suspension, and label records the resume
 * point. When the coroutine resumes, invokeSuspend stores the result and calls load again with
 * this object.
 */
package app.cards;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public NewsPagingSource savedSource;
    public int label;
    public int savedIndex;
    public int savedCount;

    public final NewsPagingSource repository;

    public ContinuationWrapper(NewsPagingSource repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Mark the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(null, this);
    }
}
