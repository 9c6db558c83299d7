/*
 * Continuation for FaqListDataSource.fetchFaqList: invokeSuspend stores the result it is resumed
 * with, sets the top bit of label, and calls fetchFaqList again with itself as the continuation.
 */
package app.faq;

public final class BorderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object invokeSuspend$result;
    public final FaqListDataSource this$0;

    public BorderContinuation(FaqListDataSource faqListDataSource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = faqListDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.invokeSuspend$result = obj;
        this.label |= 0x80000000;
        return this.this$0.fetchFaqList(this);
    }
}
