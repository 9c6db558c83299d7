package app.faq;

public final class FrameContinuation extends h2.c_2 {
    public int label;
    public Object invokeSuspend$result;
    public final FaqDetailDataSource this$0;

    public FrameContinuation(FaqDetailDataSource faqDetailDataSource, f2.f_2 continuation) {
        super(continuation);
        this.this$0 = faqDetailDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.invokeSuspend$result = obj;
        // The sign bit flags a resume, so fetchFaqQuestion continues from the label stored in this
        // object.
        this.label |= 0x80000000;
        return this.this$0.fetchFaqQuestion(0, this);
    }
}
