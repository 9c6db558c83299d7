/*
 * Holds the views of one FAQ row, each found by id once when the holder is built, and gives the
 * row's WebView a MultiModeWebViewClient tied to the adapter. Each cast throws ClassCastException
 * if the layout has a different view type at that id.
 */
package app.cards;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class FaqViewHolder extends RecyclerView.ViewHolder {
    public final TextView questionView;
    public final TextView answerView;
    public final ImageView flagView;
    public final WebView webView;
    public final FrameLayout webFrame;

    public FaqViewHolder(FaqAdapter faqAdapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.faqQuestion);
        this.questionView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.faqAnswer);
        this.answerView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.open_flag);
        this.flagView = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.webView);
        this.webView = (WebView) findViewById4;
        View findViewById5 = view.findViewById(R.id.webFrame);
        this.webFrame = (FrameLayout) findViewById5;
        // The client is set once per holder, so every answer later bound into this WebView is
        // handled by the same client instance.
        this.webView.setWebViewClient(new MultiModeWebViewClient(faqAdapter, 0));
    }
}
