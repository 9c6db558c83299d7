/*
 * Shows the details of one trip in a bottom sheet: time, route, amount, tariff, transport type
 * with its icon, terminal and operator. The trip comes from the two-argument constructor and is
 * kept across recreation in the saved state under the key tripTrip. onAttach builds a Hilt context
 * wrapper once and runs inject once, and getContext and onGetLayoutInflater hand that wrapper to
 * the framework, so inflation in onCreateView goes through it. onCreateView binds the views from
 * the trip_bottom_sheet layout and fills them, showing the tariff and terminal rows only when the
 * trip has non-empty values for them.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.impl.utils.futures.a_2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import net.payiq.ekarta.R;
import app.settings.DateFormats;
import app.settings.SettingsStore;
import kotlin.text.StringsKt;
import ru.cyvezo.transport.api.models.trip.TripItem;

public final class TripBottomSheetFragment extends BottomSheetFragment {

    /**
     * Set by the constructor or restored in onCreate, and read directly by onCreateView, so it
     * must be non-null by the time the views are built.
     */
    public TripItem trip;
    public TextView tripTimeView;
    public TextView routeNumberView;
    public TextView amountView;
    public TextView tariffView;
    public TextView transportView;
    public TextView transportTitleView;
    public TextView terminalTitleView;
    public TextView routeView;
    public ImageView transportIconView;
    public TextView terminalView;
    public TextView operatorView;
    public TextView tariffTitleView;
    /**
     * Built once by initializeComponentContext from the base context and reused after that;
     * getContext returns it in place of the base context.
     */
    public ContextWrapper componentContext;
    /**
     * Set from a helper check on the base context when the wrapper is built; while it is false,
     * getContext returns null whenever the base context is null.
     */
    public boolean disableGetContextFix;
    /**
     * Guards inject so its body runs only on the first call, although both onAttach overloads call
     * it.
     */
    public boolean injected = false;

    /**
     * US symbols make the decimal separator a dot whatever the device locale, and the pattern
     * keeps at most two fraction digits with no trailing zeros, so 45.5 prints as 45.5 and 45.0 as
     * 45.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    /**
     * Takes the trip to show and a background colour that is handed to the base class together
     * with true.
     */
    public TripBottomSheetFragment(final TripItem trip, final int backgroundColor) {
        super(backgroundColor, true);
        a_2.q(trip, "trip");
        this.trip = trip;
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts without a trip and takes the saved one back in onCreate.
     */
    public TripBottomSheetFragment() {
        super(0, true);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a bundle here; its saved trip replaces the null left by
        // the no-argument constructor, while a fresh fragment keeps the trip given to its
        // constructor.
        if (savedInstanceState != null) {
            this.trip = (TripItem) savedInstanceState.getSerializable("tripTrip");
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads back, which is why the trip is handed over as a
        // Serializable.
        outState.putSerializable("tripTrip", trip);
    }

    @Override
    public final Context getContext() {
        ContextWrapper context;
        // Before attach the base context is null and, unless the helper flag is set, null is
        // returned as is; otherwise the wrapper is built on demand and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            context = null;
        } else {
            initializeComponentContext();
            context = componentContext;
        }
        return context;
    }

    @Override
    public final void inject() {
        // The cast to TripBottomSheetFragmentInjector runs on the first call only; later calls do
        // nothing.
        if (!injected) {
            injected = true;
            ((TripBottomSheetFragmentInjector) generatedComponent()).getClass();
        }
    }

    public final void initializeComponentContext() {
        // Runs only while no wrapper exists, so the first base context seen is the one wrapped and
        // later attaches reuse it, which onAttach(Activity) checks.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = a_2.J(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The base attach runs first so that super.getContext is available when the wrapper is
        // built from it, and inject follows once the wrapper exists.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {
        a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container, because the framework adds the returned
        // view itself.
        final View view = inflater.inflate(R.layout.trip_bottom_sheet, container, false);

        View findViewById = view.findViewById(R.id.transportIcon);
        a_2.o(findViewById, "findViewById(...)");
        this.transportIconView = (ImageView) findViewById;

        View findViewById2 = view.findViewById(R.id.routeNumber);
        a_2.o(findViewById2, "findViewById(...)");
        this.routeNumberView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.tripTime);
        a_2.o(findViewById3, "findViewById(...)");
        this.tripTimeView = (TextView) findViewById3;

        View findViewById4 = view.findViewById(R.id.amountText);
        a_2.o(findViewById4, "findViewById(...)");
        this.amountView = (TextView) findViewById4;

        View findViewById5 = view.findViewById(R.id.tripTariffTitle);
        a_2.o(findViewById5, "findViewById(...)");
        this.tariffTitleView = (TextView) findViewById5;

        View findViewById6 = view.findViewById(R.id.tripTariff);
        a_2.o(findViewById6, "findViewById(...)");
        this.tariffView = (TextView) findViewById6;

        View findViewById7 = view.findViewById(R.id.tripTransportTitle);
        a_2.o(findViewById7, "findViewById(...)");
        this.transportTitleView = (TextView) findViewById7;

        View findViewById8 = view.findViewById(R.id.tripTransport);
        a_2.o(findViewById8, "findViewById(...)");
        this.transportView = (TextView) findViewById8;

        View findViewById9 = view.findViewById(R.id.tripRouteTitle);
        a_2.o(findViewById9, "findViewById(...)");
        // The route and operator titles are only looked up, not stored in fields, and stay as the
        // layout defines them.
        TextView routeTitle = (TextView) findViewById9;

        View findViewById10 = view.findViewById(R.id.tripRoute);
        a_2.o(findViewById10, "findViewById(...)");
        this.routeView = (TextView) findViewById10;

        View findViewById11 = view.findViewById(R.id.tripTerminalTitle);
        a_2.o(findViewById11, "findViewById(...)");
        this.terminalTitleView = (TextView) findViewById11;

        View findViewById12 = view.findViewById(R.id.tripTerminal);
        a_2.o(findViewById12, "findViewById(...)");
        this.terminalView = (TextView) findViewById12;

        View findViewById13 = view.findViewById(R.id.tripOperatorTitle);
        a_2.o(findViewById13, "findViewById(...)");
        TextView operatorTitle = (TextView) findViewById13;

        View findViewById14 = view.findViewById(R.id.tripOperator);
        a_2.o(findViewById14, "findViewById(...)");
        this.operatorView = (TextView) findViewById14;

        View findViewById15 = view.findViewById(R.id.tripInfoBottomSheetRoot);
        a_2.o(findViewById15, "findViewById(...)");
        // rootView belongs to the base class and is pointed at the sheet's root view.
        this.rootView = findViewById15;
        // Starts empty so that a time that cannot be converted from the server format leaves the
        // time text blank instead of failing the whole view.
        String formattedDate = "";

        try {
            formattedDate = SettingsStore.convertDateFormat(trip.getTime(), DateFormats.getServerFullFormat(), DateFormats.getFullDateFormat());
        } catch (Exception ignored) { }

        TextView textView = this.tripTimeView;
        if (textView == null) {
            a_2.X("tripTime");
            throw null;
        }

        textView.setText(formattedDate);

        TextView textView2 = this.routeNumberView;
        if (textView2 == null) {
            a_2.X("routeNumber");
            throw null;
        }

        String string = getString(R.string.tripItemRouteNumber);
        a_2.o(string, "getString(...)");
        // The route is placed into the tripItemRouteNumber pattern with String.format under the
        // default locale.
        String format = String.format(string, Arrays.copyOf(new Object[]{trip.getRoute()}, 1));
        a_2.o(format, "format(...)");

        textView2.setText(format);

        TextView textView3 = this.amountView;
        if (textView3 == null) {
            a_2.X("amountText");
            throw null;
        }

        // The unit picks the amount text: 0 shows the amount divided by 100, so 4550 becomes "45.5
        // ₽"; 2 shows "0 ₽"; any other value shows the tariff string instead of a price.
        int unit = trip.getUnit();
        textView3.setText(
            unit != 0
                ? unit != 2
                    ? getString(R.string.tripItemAmountTariff)
                    : "0 ₽"
                : this.priceFormat.format(trip.getAmount() / 100.0f) + " ₽"
        );

        ImageView imageView = this.transportIconView;
        if (imageView == null) {
            a_2.X("transportIcon");
            throw null;
        }

        // The icon groups transport codes: 1 metro, 2 and 6 bus, 3 trolleybus, 4 tram, 7 cable, 8
        // electric train; null, 5 and every other value get the generic transport icon.
        Integer transport = trip.getTransport();

        if ((transport != null && transport == 1)) {
            imageView.setImageResource(R.drawable.ic_trip_metro_info);
        } else if (((transport == null || transport != 2) && (transport == null || transport != 6))) {
            if (((transport == null || transport != 3) && (transport == null || transport != 4))) {
                if (((transport == null || transport != 7) && (transport == null || transport != 8))) {
                    imageView.setImageResource(R.drawable.ic_trip_transport_info);
                } else if ((transport != null && transport == 7)) {
                    imageView.setImageResource(R.drawable.ic_trip_cable_info);
                } else {
                    imageView.setImageResource(R.drawable.ic_trip_electrictrain_info);
                }
            } else if ((transport != null && transport == 3)) {
                imageView.setImageResource(R.drawable.ic_trip_trolleybus_info);
            } else {
                imageView.setImageResource(R.drawable.ic_trip_tram_info);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_trip_bus_info);
        }

        String tariff = trip.getTariff();

        // A null or empty tariff leaves both tariff views at the layout's visibility; only a
        // non-empty one is set and made visible.
        if (tariff != null && tariff.length() != 0) {
            TextView textView4 = this.tariffView;
            if (textView4 == null) {
                a_2.X("tripTariff");
                throw null;
            }

            textView4.setText(trip.getTariff());
            TextView textView5 = this.tariffView;

            if (textView5 == null) {
                a_2.X("tripTariff");
                throw null;
            }

            textView5.setVisibility(View.VISIBLE);

            TextView textView6 = this.tariffTitleView;
            if (textView6 == null) {
                a_2.X("tripTariffTitle");
                throw null;
            }

            textView6.setVisibility(View.VISIBLE);
        }

        // With no transport code both transport views keep their layout visibility. Codes 1 to 8
        // make them visible with a matching label, and any other code first shows them and then
        // hides both with GONE.
        if (trip.getTransport() != null) {
            TextView textView7 = this.transportView;
            if (textView7 == null) {
                a_2.X("tripTransport");
                throw null;
            }
            textView7.setVisibility(View.VISIBLE);

            TextView textView8 = this.transportTitleView;
            if (textView8 == null) {
                a_2.X("tripTransportTitle");
                throw null;
            }

            textView8.setVisibility(View.VISIBLE);

            Integer transport2 = trip.getTransport();
            if ((transport2 != null && transport2 == 1)) {
                TextView textView9 = this.transportView;
                if (textView9 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView9.setText(getString(R.string.tripTransportMetro));
            } else if((transport2 != null && transport2 == 2)) {
                TextView textView10 = this.transportView;
                if (textView10 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView10.setText(getString(R.string.tripTransportBus));
            } else if((transport2 != null && transport2 == 3)) {
                TextView textView11 = this.transportView;
                if (textView11 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView11.setText(getString(R.string.tripTransportTrolleybus));
            } else if((transport2 != null && transport2 == 4)) {
                TextView textView12 = this.transportView;
                if (textView12 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView12.setText(getString(R.string.tripTransportTram));
            } else if ((transport2 != null && transport2 == 5)) {
                TextView textView13 = this.transportView;
                if (textView13 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView13.setText(getString(R.string.tripTransportRegion));
            } else if ((transport2 != null && transport2 == 6)) {
                TextView textView14 = this.transportView;
                if (textView14 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView14.setText(getString(R.string.tripTransportSuburbbus));
            } else if ((transport2 != null && transport2 == 7)) {
                TextView textView15 = this.transportView;
                if (textView15 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView15.setText(getString(R.string.tripTransportCable));
            } else if ((transport2 != null && transport2 == 8)) {
                TextView textView16 = this.transportView;
                if (textView16 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView16.setText(getString(R.string.tripTransportTrain));
            } else {
                TextView textView17 = this.transportView;
                if (textView17 == null) {
                    a_2.X("tripTransport");
                    throw null;
                }
                textView17.setVisibility(View.GONE);

                TextView textView18 = this.transportTitleView;
                if (textView18 == null) {
                    a_2.X("tripTransportTitle");
                    throw null;
                }
                textView18.setVisibility(View.GONE);
            }
        }

        // The route text is set unconditionally, unlike the optional rows.
        TextView textView19 = this.routeView;
        if (textView19 == null) {
            a_2.X("tripRoute");
            throw null;
        }
        textView19.setText(trip.getRoute());

        String terminal = trip.getTerminal();

        // The terminal row follows the same rule as the tariff row: shown only for a non-empty
        // value.
        if (terminal != null && terminal.length() != 0) {

            TextView textView1 = this.terminalView;
            if (textView1 == null) {
                a_2.X("tripTerminal");
                throw null;
            }
            textView1.setText(trip.getTerminal());

            TextView textView20 = this.terminalView;
            if (textView20 == null) {
                a_2.X("tripTerminal");
                throw null;
            }
            textView20.setVisibility(View.VISIBLE);

            TextView textView8 = this.terminalTitleView;
            if (textView8 == null) {
                a_2.X("tripTerminalTitle");
                throw null;
            }
            textView8.setVisibility(View.VISIBLE);
        }

        String stringBuilder;
        // Operator and division are trimmed; when both are non-empty they are joined as operator,
        // a colon, a line break and division, so "A " and " B" give "A:\nB". Otherwise division is
        // used if non-empty, else operator, which may itself be empty.
        if (!(StringsKt.trim(trip.getOperator()).toString().length() > 0) || !(StringsKt.trim(trip.getDivision()).toString().length() > 0)) {
            String s = StringsKt.trim(trip.getDivision()).toString();
            stringBuilder = s.length() == 0 ? StringsKt.trim(trip.getOperator()).toString() : s;
        } else {
            StringBuilder operatorWithDivision = new StringBuilder();
            stringBuilder = operatorWithDivision
                .append(StringsKt.trim(trip.getOperator()).toString())
                .append(":\n")
                .append(StringsKt.trim(trip.getDivision()).toString())
                .toString();
        }

        TextView textView21 = this.operatorView;
        if (textView21 == null) {
            a_2.X("tripOperator");
            throw null;
        }

        textView21.setText(stringBuilder);

        return view;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a Hilt wrapper means layouts inflated through this fragment
        // receive the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds when no wrapper exists yet or the wrapper's activity is this one;
        // the message describes the other case, a re-attach to a different context.
        ContextWrapper context = this.componentContext;
        a_2.t(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
