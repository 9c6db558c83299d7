package app.codeinput;

/**
 * Told by a CodeInputView each time its code changes.
 */
public interface CodeChangeListener {
    void onCodeChanged(String code);
}
