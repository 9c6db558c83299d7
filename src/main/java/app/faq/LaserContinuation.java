/*
 * Continuation for FaqListDataSource.fetchFaqListFor: invokeSuspend stores the result it is
 * resumed with, sets the top bit of label, and calls fetchFaqListFor again with itself, passing 0
 * as the int argument.
 */
package app.faq;

public final class LaserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object invokeSuspend$result;
    public final FaqListDataSource this$0;

    public LaserContinuation(FaqListDataSource faqListDataSource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = faqListDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.invokeSuspend$result = obj;
        this.label |= 0x80000000;
        return this.this$0.fetchFaqListFor(0, this);
    }
}
