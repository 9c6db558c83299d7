/*
 * Shows FAQ entries as expandable rows: visibleItems supplies the rows, and expandedFaqs records
 * which entries are open. Binding renders the title from HTML into the question text and loads the
 * formatted answer into a WebView. It then shows or hides that WebView and its frame depending on
 * whether the entry is in expandedFaqs. Taps on the question and on the flag icon each get a
 * FaqToggleListener carrying the holder, the adapter, the entry and the position.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import app.jobs.ContextDrawables;
import androidx.core.text.HtmlCompat;
import ru.cyvezo.transport.api.models.faq.Faq;
import ru.cyvezo.transport.utils.WebViewHelper;

public final class FaqAdapter extends RecyclerView.Adapter {
    /**
     * Set only in onAttachedToRecyclerView, so it is null before the adapter is attached.
     */
    public RecyclerView recyclerView;
    public final List faqs;
    public final ArrayList expandedFaqs = new ArrayList();
    /**
     * getItemCount and binding read this list, not faqs, so no row appears until this list is
     * filled or replaced.
     */
    public List visibleItems = new ArrayList();

    public FaqAdapter(List faqs) {
        this.faqs = faqs;
    }

    /** The list handed in is the services list (FaqFragment); links in the answers open those services (MultiModeWebViewClient mode 0). */
    public final List getServices() {
        return this.faqs;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        androidx.work.impl.utils.futures.a_2.q(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.faq_item, parent, false);
        androidx.work.impl.utils.futures.a_2.m(inflate);
        return new FaqViewHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqViewHolder viewHolder = (FaqViewHolder) holder;
        androidx.work.impl.utils.futures.a_2.q(viewHolder, "holder");
        final Faq faq = (Faq) this.visibleItems.get(position);
        viewHolder.questionView.setText(HtmlCompat.fromHtml(faq.getTitle(), 0));
        WebSettings settings = viewHolder.webView.getSettings();
        androidx.work.impl.utils.futures.a_2.o(settings, "getSettings(...)");
        settings.setDefaultFontSize(14);

        String formatted = WebViewHelper.INSTANCE.formatHtmlData(faq.getAnswer());
        viewHolder.flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more));
        // The asset base URL lets relative links and resources in the answer resolve against the
        // app's assets folder. The answer is loaded again on every bind, even while it stays
        // hidden.
        viewHolder.webView.loadDataWithBaseURL("file:///android_asset/", formatted, "text/html", "UTF-8", null);

        // The answer is shown only for entries in the expanded list
        Iterator iterator = (Iterator) expandedFaqs.iterator();
        View v;
        // This is a linear scan of expandedFaqs. A match shows the WebView and its frame with the
        // collapse icon; reaching the end without a match hides both and shows the expand icon.
        while (true) {
            boolean hasNext = iterator.hasNext();
            v = viewHolder.webFrame;
            if (!hasNext) {
                viewHolder.flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more));
                viewHolder.webView.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
                break;
            }
            if (androidx.work.impl.utils.futures.a_2.c((Faq) iterator.next(), faq)) {
                viewHolder.flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_less));
                viewHolder.webView.setVisibility(View.VISIBLE);
                v.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The plain answer text view is hidden on every bind, so the answer appears only through
        // the WebView.
        viewHolder.answerView.setVisibility(View.GONE);
        viewHolder.questionView.setOnClickListener(new FaqToggleListener(viewHolder, this, faq, position, 0));
        viewHolder.flagView.setOnClickListener(new FaqToggleListener(viewHolder, this, faq, position, 1));
    }
}
