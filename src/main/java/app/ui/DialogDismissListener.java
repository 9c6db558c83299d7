package app.ui;

/**
 * Marks the fragment that a CompleteOperationBottomSheetDialogFragment reports its dismissal to.
 */
public interface DialogDismissListener {
}
