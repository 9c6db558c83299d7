/*
 * Binds a list of CardProfile items into card rows for RecyclerView. Each row gets a title from
 * the profile name and a look chosen from the CardColor that mcolorMap holds for the profile's
 * color id. onCreateViewHolder inflates virtual_card_issue_item into a
 * VirtualCardTemplateViewHolder, and onBindViewHolder reads the row's profile from displayed.
 * Appearance falls back in steps: a hex artwork becomes the card background, other artwork is
 * decoded into a bitmap, and missing or failing data drops to the color's default or to the
 * img_adv_card ornament.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;

import animation.CardWidgetUpdater;
import app.settings.ByteCodec;
import app.settings.UiUtils;

public final class CardProfileAdapter extends RecyclerView.Adapter {
    public kotlin.jvm.functions.Function1 callback;
    public final Context context;
    /**
     * Drives getItemCount and binding; the constructor points it at the same list object as
     * profiles, so the two are one list until displayed is reassigned.
     */
    public List displayed;
    /**
     * Maps a color id to its CardColor; starts empty, so until entries are put in, every bind
     * takes the null-color path and shows img_adv_card.
     */
    public HashMap<Integer, CardColor> mcolorMap;
    public final List profiles;

    public CardProfileAdapter(Context context, List list) {
        this.context = context;
        this.profiles = list;
        this.displayed = list;
        this.mcolorMap = new HashMap<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.displayed.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VirtualCardTemplateViewHolder virtualCardTemplateViewHolder = (VirtualCardTemplateViewHolder) holder;
        androidx.work.impl.utils.futures.a_2.q(virtualCardTemplateViewHolder, "holder");
        // Holders are reused, so the ornament and imageView are reset first; the bitmap branch
        // below hides imageView, and without this reset a recycled row would keep that hidden
        // state.
        virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_adv_card);
        virtualCardTemplateViewHolder.imageView.setVisibility(View.VISIBLE);
        String name = ((CardProfile) this.displayed.get(i)).getName();
        Context context = this.context;
        // A null name and an empty name both fall back to the same resource title, so a row never
        // shows a blank title.
        if (name == null) {
            name = context.getString(R.string.virtCardIssueDialogCardTitle);
            androidx.work.impl.utils.futures.a_2.o(name, "getString(...)");
        }
        if (name.length() == 0) {
            name = context.getString(R.string.virtCardIssueDialogCardTitle);
            androidx.work.impl.utils.futures.a_2.o(name, "getString(...)");
        }
        virtualCardTemplateViewHolder.titleView.setText(name);
        try {
            CardProfile cardProfile = (CardProfile) this.displayed.get(i);
            HashMap<Integer, CardColor> hashMap = this.mcolorMap;
            CardProfileColor colorItem = cardProfile.getColor();
            // A profile with no color object looks up a null key, which HashMap allows and which
            // returns null unless a null key was stored, leading to the fallback below.
            CardColor cardColor = hashMap.get(colorItem != null ? Integer.valueOf(colorItem.getId()) : null);
            StringBuilder sb = new StringBuilder("position ");
            sb.append(i);
            sb.append(" | color ");
            sb.append(cardColor);
            androidx.work.impl.utils.futures.a_2.q(sb.toString(), "msg");
            if (cardColor == null) {
                virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_adv_card);
                return;
            }
            try {
                String artwork = cardColor.getArtwork();
                CardView cardView = virtualCardTemplateViewHolder.cardView;
                try {
                    // Artwork is either a hex color or encoded image data
                    if (artwork != null && artwork.length() != 0) {
                        // The pattern accepts exactly 3 or 6 hex digits and nothing else, e.g.
                        // "1a2B3c" passes but "#1a2b3c" or "1a2b" does not; only a match is
                        // treated as a color, anything else goes to byte decoding.
                        Pattern compile = Pattern.compile("^(?:[0-9a-fA-F]{3}){1,2}$");
                        androidx.work.impl.utils.futures.a_2.o(compile, "compile(...)");
                        if (compile.matcher(artwork).matches()) {
                            try {
                                cardView.setCardBackgroundColor(Color.parseColor("#" + cardColor.getArtwork()));
                                virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_card_ornament);
                                return;
                            } catch (Exception parseError) {
                                cardView.setCardBackgroundColor(Color.parseColor("#" + cardColor.getDefault()));
                                virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_card_ornament);
                                return;
                            }
                        }
                        byte[] b = ByteCodec.decode(cardColor.getArtwork());
                        // An empty decoded array means there is no image, so the card only takes
                        // the default background color.
                        if (!(b.length == 0)) {
                            try {
                                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(b, 0, b.length);
                                Resources resources = context.getResources();
                                androidx.work.impl.utils.futures.a_2.m(decodeByteArray);
                                Bitmap roundBitmap = UiUtils.roundBitmap(decodeByteArray, CardWidgetUpdater.dpToPx(0));
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, roundBitmap);
                                virtualCardTemplateViewHolder.ornamentView.setImageDrawable(bitmapDrawable);
                                // imageView is hidden while the decoded artwork is shown; the
                                // reset at the top of the method makes it visible again on the
                                // next bind.
                                virtualCardTemplateViewHolder.imageView.setVisibility(View.INVISIBLE);
                                return;
                            } catch (Exception decodeError) {
                                // A bitmap failure only sets the default background; the ornament
                                // keeps the img_adv_card set at the top of the method.
                                cardView.setCardBackgroundColor(Color.parseColor("#" + cardColor.getDefault()));
                                return;
                            }
                        }
                        cardView.setCardBackgroundColor(Color.parseColor("#" + cardColor.getDefault()));
                        return;
                    }
                    // Null or empty artwork gives the default color plus the card ornament.
                    cardView.setCardBackgroundColor(Color.parseColor("#" + cardColor.getDefault()));
                    virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_card_ornament);
                } catch (Exception e2) {
                    virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_adv_card);
                }
            } catch (Exception e3) {
                virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_adv_card);
            }
        } catch (Exception e4) {
            virtualCardTemplateViewHolder.ornamentView.setImageResource(R.drawable.img_adv_card);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.virtual_card_issue_item, viewGroup, false);
        androidx.work.impl.utils.futures.a_2.m(inflate);
        return new VirtualCardTemplateViewHolder(inflate);
    }
}
