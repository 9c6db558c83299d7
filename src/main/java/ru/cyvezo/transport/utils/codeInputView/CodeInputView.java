/*
 * Collects up to LENGTH digits from hardware keys or the soft keyboard and draws them over
 * underlines, with an optional error line beneath. Both key paths go through appendDigit and
 * removeDigit, which keep the length limit and then call codeChanged. So every edit clears the
 * error, redraws and tells each listener the new code. The Done action, from the IME or the Enter
 * key, goes to the editor action listener. Focus changes set the keyboard flags and post a
 * CodeInputRunnable, and the code and error survive recreation through CodeInputSavedState.
 */
package ru.cyvezo.transport.utils.codeInputView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import app.codeinput.CodeChangeListener;
import app.codeinput.CodeInputListener;
import app.codeinput.CodeInputRunnable;
import app.codeinput.CodeInputSavedState;

/**
 * Entry for a short numeric code: one underlined cell per digit, typed on the soft keyboard.
 */
public class CodeInputView extends View {
    /**
     * Caps the digits kept and sets the number of cells measured and drawn.
     */
    public static final int LENGTH = 4;

    /**
     * Public and mutable; codeChanged iterates a copy, so a listener may add or remove listeners
     * while being told.
     */
    public final List<CodeChangeListener> codeListeners = new ArrayList<>();
    public boolean shouldShowKeyboard;
    public boolean shouldHideKeyboard;

    private final StringBuilder code = new StringBuilder();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String error;
    private CodeInputListener editorActionListener;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        errorPaint.setColor(Color.RED);
        errorPaint.setTextSize(14 * density);
        // Focusable in touch mode so that the click's requestFocus takes focus and onFocusChanged
        // runs.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            requestFocus();
            showKeyboard();
        });
    }

    public List<CodeChangeListener> getListeners() {
        return codeListeners;
    }

    public String getCode() {
        return code.toString();
    }

    public void setError(String error) {
        this.error = error;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setOnEditorActionListener(CodeInputListener listener) {
        editorActionListener = listener;
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, 0);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        shouldShowKeyboard = gainFocus;
        shouldHideKeyboard = !gainFocus;
        // Posted rather than run at once, so it runs after this focus event has been handled.
        post(new CodeInputRunnable(this, 1));
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the input method this view edits text, so it asks onCreateInputConnection for a
        // connection.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // Not a full editor: the StringBuilder in code holds the text, not an Editable of the
        // connection.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Each character goes through appendDigit, so committing "12a345" to an empty code
                // keeps "1234": the letter is skipped and the 5 comes past the limit.
                for (int i = 0; i < text.length(); i++) appendDigit(text.charAt(i));
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // One digit is removed, whatever lengths the keyboard asks for.
                removeDigit();
                return true;
            }

            @Override
            public boolean performEditorAction(int actionCode) {
                return onEditorAction(actionCode);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are consecutive, so KEYCODE_7 minus KEYCODE_0 plus '0' gives '7'.
            appendDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            removeDigit();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean onEditorAction(int actionId) {
        // False without a listener, so the action counts as unhandled.
        return editorActionListener != null && editorActionListener.onEditorAction(actionId);
    }

    private void appendDigit(char c) {
        // Input past LENGTH is dropped silently and fires no change.
        if (!Character.isDigit(c) || code.length() >= LENGTH) return;
        code.append(c);
        codeChanged();
    }

    private void removeDigit() {
        if (code.length() == 0) return;
        code.setLength(code.length() - 1);
        codeChanged();
    }

    private void codeChanged() {
        error = null;
        invalidate();
        for (CodeChangeListener listener : new ArrayList<>(codeListeners)) listener.onCodeChanged(code.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 56dp a cell and 72dp in height; at density 2 that is 448 by 144 pixels, which
        // an exact spec overrides.
        int width = resolveSize((int) (LENGTH * 56 * density), widthMeasureSpec);
        int height = resolveSize((int) (72 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cell = getWidth() / (float) LENGTH;
        float gap = 8 * density;
        float lineY = getHeight() - 24 * density;
        for (int i = 0; i < LENGTH; i++) {
            float left = i * cell + gap;
            float right = (i + 1) * cell - gap;
            canvas.drawLine(left, lineY, right, lineY, linePaint);
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), (left + right) / 2, lineY - 8 * density, textPaint);
            }
        }
        if (error != null) {
            // Drawn left aligned from the first underline's start, 4dp above the bottom edge.
            canvas.drawText(error, gap, getHeight() - 4 * density, errorPaint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        CodeInputSavedState state = new CodeInputSavedState(super.onSaveInstanceState());
        state.code = code.toString();
        state.error = error;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State from another source goes to the superclass unchanged.
        if (!(state instanceof CodeInputSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        CodeInputSavedState saved = (CodeInputSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Cleared first so the restored code replaces the current one; restoring does not call
        // codeChanged, so listeners are not told.
        code.setLength(0);
        if (saved.code != null) code.append(saved.code);
        error = saved.error;
        invalidate();
    }
}
