/*
 * Shows a restore message sheet for a virtual card, with a single button that closes it, and
 * records in settings that the message was shown. The flag is written on every view creation under
 * a group name built from Settings.regionGroupId and Settings.region.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.payiq.ekarta.R;

import app.settings.Settings;
import ru.cyvezo.transport.utils.SettingsKeys;

public final class VirtualCardRestoreMessageFragment extends HiltFragmentBase {

    public static final String TAG = "VirtualCardRestoreBottomSheetMainMessageFragment";

    public VirtualCardRestoreMessageFragment(int cardId) {
        super(cardId, 12, 0);
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with a peek height of 0; the message has nothing else to keep.
     */
    public VirtualCardRestoreMessageFragment() {
        this(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.virtual_card_restore_message_bottom_sheet, container, false);
        // The button only dismisses the sheet; it does not change the stored flag.
        View viewFindViewById = view.findViewById(R.id.createCardButton);
        androidx.work.impl.utils.futures.a_2.o(viewFindViewById, "findViewById(...)");
        ((Button) viewFindViewById).setOnClickListener(v -> dismiss());
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        // Stored before the view is returned, so the flag is true even if the user never presses
        // the button.
        Base64Codec.setBoolean(settingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-show-restore", true);
        return view;
    }
}
