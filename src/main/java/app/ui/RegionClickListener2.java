/*
 * Click handler for SignupRegionFragment, where index picks one of two actions. Index 0 opens the
 * region picker: it dismisses a still-visible earlier sheet, builds a
 * RegionBottomSheetDialogFragment from the view model's regions, the chosen id and the root view's
 * height, keeps it in backStackHelper and shows it through childFragments. Any other index
 * confirms the choice by looking up the selected id among the same regions and passing the match
 * to selectRegion. Both paths fall back to the view model's selectedRegionId when the fragment's
 * selectedIndex is negative.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import app.callbacks.CallbackDispatcher;
import kotlin.collections.EmptyList;
import app.settings.Settings;
import app.settings.SettingsStore;
import ru.cyvezo.transport.api.models.info.RegionItem;
import ru.cyvezo.transport.fragment.RegionMapViewModel;

public final class RegionClickListener2 implements View.OnClickListener {
    public final int index;
    public final SignupRegionFragment fragment;

    public RegionClickListener2(SignupRegionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Used when the regions LiveData holds null, so the picker opens empty and the lookup
        // finds nothing.
        List list = EmptyList.INSTANCE;
        int index = this.index;
        SignupRegionFragment signupRegionFragment = this.fragment;
        switch (index) {
            case 0: {
                int defaultValue = SignupRegionFragment.DEFAULT_VALUE;
                androidx.work.impl.utils.futures.a_2.q(signupRegionFragment, "this$0");
                androidx.fragment.app.Fragment currentSheet = signupRegionFragment.backStackHelper;
                // Only a sheet that is still visible is dismissed before a new one replaces it in
                // backStackHelper.
                if (currentSheet != null && currentSheet.isVisible()) {
                    BottomSheetDialogFragment visibleSheet = signupRegionFragment.backStackHelper;
                    if (visibleSheet != null) {
                        visibleSheet.dismiss();
                    }
                }
                List list2 = (List) signupRegionFragment.getRegionMapViewModel().regions.getValue();
                if (list2 != null) {
                    list = list2;
                }

                int selected = signupRegionFragment.selectedIndex;
                // Example: selectedIndex -1 and selectedRegionId 7 give selected 7, and a null
                // LiveData value gives -1.
                if (selected < 0) {
                    Integer num = (Integer) signupRegionFragment.getRegionMapViewModel().selectedRegionId.getValue();
                    selected = (num != null ? num : Integer.valueOf(-1)).intValue();
                }

                View rootView = signupRegionFragment.rootView;
                if (rootView == null) {
                    androidx.work.impl.utils.futures.a_2.X("root");
                    throw null;
                }
                // The current pixel height of the fragment's root becomes the sheet's phoneHeight,
                // so the root must exist when the click fires.
                int height = rootView.getHeight();

                RegionBottomSheetDialogFragment regionBottomSheetDialogFragment =
                        new RegionBottomSheetDialogFragment(list, selected, height);
                regionBottomSheetDialogFragment.onDismissListener =
                        new CallbackDispatcher(signupRegionFragment, 24);

                // Kept so the next picker click can find this sheet and dismiss it.
                signupRegionFragment.backStackHelper = regionBottomSheetDialogFragment;

                androidx.fragment.app.FragmentManager fragmentManager = signupRegionFragment.childFragments;
                if (fragmentManager != null) {
                    regionBottomSheetDialogFragment.show(fragmentManager, "RegionBottomSheetDialogFragment");
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("mFragmentManager");
                    throw null;
                }
            }

            default: {
                int defaultValue = SignupRegionFragment.DEFAULT_VALUE;
                androidx.work.impl.utils.futures.a_2.q(signupRegionFragment, "this$0");
                // Unlike the picker branch, this writes the fallback back into selectedIndex, so
                // later clicks keep it.
                if (signupRegionFragment.selectedIndex < 0) {
                    Integer num2 = (Integer) signupRegionFragment.getRegionMapViewModel().selectedRegionId.getValue();
                    signupRegionFragment.selectedIndex = num2 != null ? num2.intValue() : -1;
                }

                RegionMapViewModel regionModel = signupRegionFragment.getRegionMapViewModel();
                int selectedId = signupRegionFragment.selectedIndex;
                // A negative id means no selection anywhere, and the click ends without calling
                // selectRegion.
                if (selectedId >= 0) {
                    SettingsStore settingsStore = Settings.INSTANCE;
                    List list3 = (List) regionModel.regions.getValue();

                    Object foundItem = null;
                    // Linear search for the first region whose id matches. With ids [3,7,9] and
                    // selectedId 7 the second item is picked. With no match foundItem stays null
                    // and selectRegion is skipped.
                    for (Object item : list3 != null ? list3 : list) {
                        RegionItem region = (RegionItem) item;
                        if (region.getId() == selectedId) {
                            foundItem = item;
                            break;
                        }
                    }

                    RegionItem currentRegion = (RegionItem) foundItem;
                    if (currentRegion != null) {
                        regionModel.selectRegion(currentRegion);
                    }
                    return;
                }
                return;
            }
        }
    }
}
