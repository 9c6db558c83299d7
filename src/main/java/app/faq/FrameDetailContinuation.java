/*
 * Continuation for FaqDetailDataSource.fetchFaqQuestionSigned: invokeSuspend stores the result it
 * is resumed with, sets the top bit of label, and calls that method again with itself, passing 0
 * and null as the other arguments.
 */
package app.faq;

public final class FrameDetailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object invokeSuspend$result;
    public final FaqDetailDataSource this$0;

    public FrameDetailContinuation(FaqDetailDataSource faqDetailDataSource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = faqDetailDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.invokeSuspend$result = obj;
        this.label |= 0x80000000;
        return this.this$0.fetchFaqQuestionSigned(0, null, this);
    }
}
