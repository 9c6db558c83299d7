/*
 * Shows trip history in a RecyclerView with a warning row fixed at position 0 and one row per
 * TripItem after it, so adapter position p shows trips[p - 1]. onCreateViewHolder picks the layout
 * by view type. onBindViewHolder fills a trip row with formatted time, route, amount and transport
 * icon, then plays a slide-up animation when the position is beyond any position animated before.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.trip.TripItem;

import kotlin.jvm.functions.Function1;
import app.core.AppHelper;
import app.settings.DateFormats;
import app.settings.SettingsStore;

public final class TripAdapter extends RecyclerView.Adapter {
    public final List trips;
    public Function1 listener;
    public final Context context;
    /**
     * Any view type other than 0 is a trip row, and this value is 1.
     */
    public final int tripItemType;
    public final DecimalFormat amountFormat;
    /**
     * Highest position already animated, with -1 meaning none, so position 1 animates on its first
     * bind; scrolling back up doesn't replay an animation.
     */
    public int lastAnimatedPosition;
    /**
     * Starts at 0 and is subtracted from the holder position to stagger animation start delays.
     */
    public int animationBase;

    public TripAdapter(Context context, List trips) {
        this.trips = trips;
        this.context = context;
        this.tripItemType = 1;
        this.lastAnimatedPosition = -1;
        this.amountFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the warning row, so an empty trips list still shows one row.
        return trips.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : tripItemType;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_warning_item, parent, false);
            return new TripWarningViewHolder(this, view);
        }

        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item, parent, false);
            return new TripViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        int itemType = holder.getItemViewType();
        String time;
        String amount;
        int logoId;

        if (itemType == 0) {
            TripWarningViewHolder warningHolder = (TripWarningViewHolder) holder;
            // The warning row is always in the list but collapses with GONE while
            // App.showTripWarning is false.
            int visibility = App.showTripWarning ? View.VISIBLE : View.GONE;
            warningHolder.warningView.setVisibility(visibility);
        } else {
            TripItem trip = (TripItem)trips.get(position - 1);
            TripViewHolder tripHolder = (TripViewHolder)holder;

            try {
                // If the server time can't be converted, the time shows blank instead of failing
                // the bind.
                time = SettingsStore.convertDateFormat(trip.getTime(), DateFormats.getServerFullFormat(),DateFormats.getFullDateFormat());
            } catch (Exception ex) {
                time = "";
            }

            tripHolder.tripTime.setText(time);
            String tripNumber = context.getString(R.string.tripItemRouteNumber, trip.getRoute());
            tripNumber = String.format(tripNumber);
            tripHolder.routeNumber.setText(tripNumber);

            int tripUnit = trip.getUnit();
            // Unit 0 is an amount in hundredths, formatted with Locale.US symbols and "#.##": 150
            // becomes "1.5 ₽" and 200 becomes "2 ₽". Unit 2 always shows zero rubles, and any
            // other unit shows the tariff string.
            if (tripUnit == 0) {
                amount = String.format("%s ₽", amountFormat.format((float) trip.getAmount() / 100));
            } else if (tripUnit == 2) {
                amount = String.format("%s ₽", "0");
            } else {
                amount = context.getString(R.string.tripItemAmountTariff);
            }

            tripHolder.amountText.setText(amount);

            Integer tripTransport = trip.getTransport();
            // Codes 2 and 6 share the bus icon, and null or any unlisted code gets the generic
            // transport icon.
            if (tripTransport != null && tripTransport == 1) {
                logoId = R.drawable.ic_trip_metro_list;
            } else if (tripTransport != null && (tripTransport == 2 || tripTransport == 6)) {
                logoId = R.drawable.ic_trip_bus_list;
            } else if (tripTransport != null && tripTransport == 3) {
                logoId = R.drawable.ic_trip_trolleybus_list;
            } else if (tripTransport != null && tripTransport == 4) {
                logoId = R.drawable.ic_trip_tram_list;
            } else if (tripTransport != null && tripTransport == 7) {
                logoId = R.drawable.ic_trip_cable_list;
            } else if (tripTransport != null && tripTransport == 8) {
                logoId = R.drawable.ic_trip_electrictrain_list;
            } else {
                logoId = R.drawable.ic_trip_transport_list;
            }

            tripHolder.transportIcon.setImageResource(logoId);

            if (position > lastAnimatedPosition ) {
                Animation animation = AnimationUtils.loadAnimation(AppHelper.getAppContext(), R.anim.orders_up_from_bottom);
                // The delay is 25 ms per position away from animationBase. For example, position 5
                // with base 1 gives 100 * 4 / 4 = 100 ms, and Math.abs keeps it non-negative.
                animation.setStartOffset(Math.abs(100 * (tripHolder.getAbsoluteAdapterPosition() - this.animationBase) / 4));
                animation.setAnimationListener(new KindedAnimationListener(this, 2));
                holder.itemView.startAnimation(animation);
                lastAnimatedPosition = position;
            }
        }
    }

}
