/*
 * Fills a BaseAdapter-backed list with services. Each row shows the service name and an icon
 * looked up by name from a resource string array, and each row is clickable. A service with a
 * non-empty URL is drawn fully opaque, and one without a URL is drawn at half opacity. Apart from
 * opacity, both cases fill the row the same way and attach a click listener built with this
 * adapter and the service.
 */
package app.cards;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import ru.cyvezo.transport.api.models.service.ServiceItem;

public final class ServiceAdapter extends BaseAdapter {
    public final List services;
    public static final int DEFAULT_TYPE = 0;
    /**
     * Public callback slot for a chosen service; it starts as null.
     */
    public kotlin.jvm.functions.Function1 onServiceSelected;

    public ServiceAdapter(List list) {
        this.services = list;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String icons;
        String[] icons_array;
        // A row is inflated only when no view is passed in. A reused view is filled again with the
        // name, icon, opacity and click target of the service at this position.
        {
            ServiceItem service = (ServiceItem) services.get(position);
            // TextUtils.isEmpty treats both a null URL and an empty URL as missing, which sends
            // the row to the half-opacity branch.
            if(!TextUtils.isEmpty(service.getUrl())) {
                androidx.work.impl.utils.futures.a_2.m(parent);
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
                }
                // Alpha is set on every call because a reused view may still carry the other
                // branch's opacity.
                view.setAlpha(1.0f);
                TextView serviceName = (TextView) view.findViewById(R.id.serviceName);
                serviceName.setText(service.getName());
                try {
                    // The icon index picks an entry of the services array, and getIdentifier turns
                    // that entry into a drawable id. For example, icon 2 takes the third entry. If
                    // no drawable has that name, getIdentifier returns 0 and the default icon is
                    // used; an index outside the array throws, and the catch also uses the default
                    // icon.
                    icons_array = AppHelper.getAppContext().getResources().getStringArray(R.array.services);
                    icons = icons_array[service.getIcon()];
                    int imageRes = AppHelper.getAppContext().getResources().getIdentifier(icons, "drawable", AppHelper.getAppContext().getPackageName());
                    if (imageRes == 0) {
                        imageRes = R.drawable.ic_service_default;
                        ((ImageView) view.findViewById(R.id.serviceIcon)).setImageResource(imageRes);
                    } else {
                        ((ImageView) view.findViewById(R.id.serviceIcon)).setImageResource(imageRes);
                    }
                } catch (Exception e) {
                    ((ImageView) view.findViewById(R.id.serviceIcon)).setImageResource(R.drawable.ic_service_default);
                }
                view.setOnClickListener(new com.google.android.material.snackbar.a_2(14, this, service));
            } else {
                androidx.work.impl.utils.futures.a_2.m(parent);
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
                }
                // Half opacity marks a service without a URL, but the row is still clickable.
                view.setAlpha(0.5f);
                TextView serviceName = (TextView) view.findViewById(R.id.serviceName);
                serviceName.setText(service.getName());
                try {
                    icons_array = AppHelper.getAppContext().getResources().getStringArray(R.array.services);
                    icons = icons_array[service.getIcon()];
                    int imageRes = AppHelper.getAppContext().getResources().getIdentifier(icons, "drawable", AppHelper.getAppContext().getPackageName());
                    if (imageRes == 0) {
                        imageRes = R.drawable.ic_service_default;
                        ((ImageView) view.findViewById(R.id.serviceIcon)).setImageResource(imageRes);
                    } else {
                        ((ImageView) view.findViewById(R.id.serviceIcon)).setImageResource(imageRes);
                    }
                } catch (Exception e) {
                    ((ImageView) view.findViewById(R.id.serviceIcon)).setImageResource(R.drawable.ic_service_default);
                }
                view.setOnClickListener(new com.google.android.material.snackbar.a_2(14, this, service));
            }
        }
        return view;
    }
}
