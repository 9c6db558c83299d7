/*
 * Fills a RecyclerView with banner rows built from a list of Banner objects. When the user is not
 * registered and App.isRegistrationAvailable is true, one extra entry is added, held as null. The
 * constructor makes that choice once and builds items from it, while banners keeps the list as
 * given. onBindViewHolder fills the title, subtitle and image from a Banner. For the null entry it
 * uses string and drawable resources instead, with a different colour, font and size on the
 * subtitle.
 */
package app.cards;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import app.settings.SettingsStore;
import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.banner.Banner;

public final class BannerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Banner> banners;
    public final List<Banner> items;

    /**
     * Public and null until a caller assigns it.
     */
    public kotlin.jvm.functions.Function1 onBannerClick;

    public BannerAdapter(Context context, List<Banner> banners) {
        super();
        Collection collection;
        this.banners = banners;
        this.context = context;
        // Read once, so registering later does not change items for this adapter.
        boolean addRegistrationBanner = !SettingsStore.isRegistered() && App.isRegistrationAvailable;


        // A null entry stands for the registration banner
        if (addRegistrationBanner) {
            // banners must not be null. Both branches start from a collection built around a
            // single null entry, and only the non-empty case combines it with banners.
            if (!((Collection)banners).isEmpty()) {
                collection = (Collection)androidx.work.impl.utils.i_2.Y(null);
                collection = c2.m_2.b1((Iterable)banners, collection);
            } else {
                collection = androidx.work.impl.utils.i_2.Y(null);
            }
        } else {
            collection = banners;
        }

        // The cast requires the collection built above to be a List.
        items = (List)collection;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.banner_item, parent, false);
        androidx.work.impl.utils.futures.a_2.m(view);
        return new BannerViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerHolder = (BannerViewHolder)holder;
        androidx.work.impl.utils.futures.a_2.q(bannerHolder, "holder");
        Banner banner;
        // A position out of range returns without binding, and the holder keeps its earlier
        // content.
        try {
            banner = (Banner)items.get(position);
        } catch (Exception e) {
            return;
        }

        Context context = this.context;
        ImageView image = bannerHolder.image;
        TextView title = bannerHolder.title;
        TextView subtitle = bannerHolder.subtitle;
        try {
            // A null picture throws at picture.length. The empty catch then skips the subtitle
            // styling, so the holder keeps the styling of an earlier bind.
            if (banner != null) {
                title.setText(banner.getTitle());
                subtitle.setText(banner.getSubtitle());
                byte[] picture = banner.getPicture();
                image.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
                subtitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.bannerItemSubtitleTextColor));
                // This branch loads the font through the application context, while the
                // registration branch uses the adapter's context.
                subtitle.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_regular));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                // pixels.
                subtitle.setTextSize(0, context.getResources().getDimension(R.dimen.dimen_12sp));
            } else {
                title.setText(context.getString(R.string.bannerRegistrationTitle));
                subtitle.setText(context.getString(R.string.bannerRegistrationSubtitle));
                subtitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.bannerActionTextColor));
                subtitle.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.opensans_semibold));
                subtitle.setTextSize(0, context.getResources().getDimension(R.dimen.dimen_16sp));
                image.setImageResource(R.drawable.img_banner_registration);
            }
        } catch (Exception e) {
        }
    }
}
