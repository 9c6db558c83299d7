package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet base built with a content layout id (0 = the sheet inflates its own view).
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public BaseBottomSheetDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
