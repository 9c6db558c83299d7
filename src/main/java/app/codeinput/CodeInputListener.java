package app.codeinput;

/**
 * Receives the keyboard action (EditorInfo.IME_ACTION_*) fired from a CodeInputView.
 */
public interface CodeInputListener {
    boolean onEditorAction(int actionId);
}
