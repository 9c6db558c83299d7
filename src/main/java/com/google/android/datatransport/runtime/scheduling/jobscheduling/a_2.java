package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * R8 group of Runnables that capture nothing, told apart by kind. The NFC hint animations post
 * kinds 3 and 4 (AttachCardFragment: phone in, phone in x2) and 5 and 6 (NfcCardFragment: phone
 * in, phone in x2) to the animated view when those animations start. They hold no reference to a
 * screen, so they can change nothing on it: the post only marks the next frame of the view's
 * queue, and the screens' own state (readyToRead / nfcReady) is set by the callers.
 */
public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
