/*
 * Builds the warning row at the top of the trip list. At creation it picks a region-specific
 * message, fills in the trip history limit as a day phrase in the right plural form, and wires the
 * close button. The text is computed once per holder, so later changes to region, language or the
 * limit appear only in newly created holders.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Objects;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;

import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.UiUtils;

public final class TripWarningViewHolder extends RecyclerView.ViewHolder {
    public static final int NO_ID = 0;
    public final View warningView;

    public TripWarningViewHolder(@NotNull TripAdapter adapter, @NotNull View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tripWarningItem);
        this.warningView = findViewById;
        View findViewById2 = itemView.findViewById(R.id.closeWarning);
        ImageView closeWarning = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tripWarningText);
        TextView warningText = (TextView) findViewById3;
        String text;
        // Regions 99 and 52 use the _52 message, and every other region uses the general one.
        if (Settings.region != 99 && Settings.region != 52) {
            text = adapter.context.getString(R.string.tripInfoWarning);
        } else {
            text = adapter.context.getString(R.string.tripInfoWarning_52);
        }

        Object[] args = new Object[1];

        int lastTripsDays;
        try {
            // If reading the limit throws, the count falls back to 0.
            lastTripsDays = FeatureFlags.features.getTripsLimit();
        } catch (Exception ex) {
            lastTripsDays = 0;
        }

        Context context = adapter.context;
        // Math.abs keeps a negative limit from producing a negative count in the text.
        int days = Math.abs(lastTripsDays);
        String[] dayForms = context.getResources().getStringArray(R.array.lastDays);
        String daysText;
        if (Objects.equals(UiUtils.loadLanguage(), "ru")) {
            // Russian plural forms: one, few (2-4), many
            int rest = days % 100;
            // Example: 21 gives 21, which is over 19 and becomes 1, so form one; 12 stays 12, so
            // form many; 104 gives 4, so form few.
            if (rest > 19) {
                rest %= 10;
            }
            if (rest == 1) {
                daysText = String.format(dayForms[0], days);
            } else if (rest == 2 || rest == 3 || rest == 4) {
                daysText = String.format(dayForms[1], days);
            } else {
                daysText = String.format(dayForms[2], days);
            }
        } else if (days == 1) {
            daysText = String.format(dayForms[0], days);
        } else {
            daysText = String.format(dayForms[1], days);
        }

        args[0] = daysText;
        Object[] formatArgs = args;
        // The day phrase fills the single placeholder of the chosen message.
        String warning = String.format(text, Arrays.copyOf(formatArgs, formatArgs.length));
        warningText.setText(warning);
        // The close listener gets kind 16 with this holder first and the adapter second, the
        // reverse of the order in the other holders.
        closeWarning.setOnClickListener(new com.google.android.material.snackbar.a_2(16, this, adapter));
    }
}
