/*
 * Keeps the support block of DrawerBottomSheetFragment in step with two observed strings, and the
 * branch value decides which one this observer handles. Branch 0 stores its value in pendingCity
 * and shows or hides the offer row (text, icon and link). Any other branch stores its value in
 * pendingLink and does the same for the documents row. After either update the shared
 * supportBottomDivider is worked out again from the visibility of both rows, so each observer
 * reads the other's row as it stands at that moment.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.App;

public final class SupportBlockObserver implements Observer {
    /**
     * 0 handles the offer row and pendingCity; any other value handles the documents row and
     * pendingLink.
     */
    public final int branch;
    public final DrawerBottomSheetFragment owner;

    public SupportBlockObserver(DrawerBottomSheetFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object v) {
        int u = this.branch;
        // Default for a null update, so a null value is stored and treated as an empty string.
        String it = "";
        DrawerBottomSheetFragment fragment = this.owner;
        switch (u) {
            case 0:
                String str = (String) v;
                a_2.q(fragment, "this$0");
                if (str != null) {
                    it = str;
                }
                fragment.pendingCity = it;
                // A row is shown only when the value is non-empty and App.linksEnabled is set. For
                // example, an empty value, or any value while links are disabled, hides all three
                // views of the row.
                boolean showDocs = (it.length() > 0) && App.linksEnabled;
                if (showDocs) {
                    View offerView = fragment.offerText;
                    // Each view field is checked before use. When one is unset, a_2.X is called
                    // with the view's name and the method throws, and any views already changed
                    // keep their new state.
                    if (offerView == null) {
                        a_2.X("offer");
                        throw null;
                    }
                    offerView.setVisibility(View.VISIBLE);
                    View iv_hint = fragment.offerIcon;
                    if (iv_hint == null) {
                        a_2.X("offerIcon");
                        throw null;
                    }
                    iv_hint.setVisibility(View.VISIBLE);
                    View offerLinkView = fragment.offerLink;
                    if (offerLinkView == null) {
                        a_2.X("offerLink");
                        throw null;
                    }
                    offerLinkView.setVisibility(View.VISIBLE);
                } else {
                    View offerView = fragment.offerText;
                    if (offerView == null) {
                        a_2.X("offer");
                        throw null;
                    }
                    offerView.setVisibility(View.GONE);
                    View iv_hint2 = fragment.offerIcon;
                    if (iv_hint2 == null) {
                        a_2.X("offerIcon");
                        throw null;
                    }
                    iv_hint2.setVisibility(View.GONE);
                    View tvSup = fragment.offerLink;
                    if (tvSup == null) {
                        a_2.X("offerLink");
                        throw null;
                    }
                    tvSup.setVisibility(View.GONE);
                }
                // The divider check runs after the row update, so it sees the visibility just set.
                View o = fragment.offerText;
                if (o == null) {
                    a_2.X("offer");
                    throw null;
                }
                // The divider is hidden only when neither the offer row nor the documents row is
                // visible. GONE and INVISIBLE both count as not visible.
                if (o.getVisibility() != View.VISIBLE) {
                    View documents = fragment.documentsText;
                    if (documents == null) {
                        a_2.X("documents");
                        throw null;
                    }
                    if (documents.getVisibility() != View.VISIBLE) {
                        View divider = fragment.supportBottomDivider;
                        if (divider != null) {
                            divider.setVisibility(View.GONE);
                            return;
                        } else {
                            a_2.X("supportBottomDivider");
                            throw null;
                        }
                    }
                }
                // Reached when at least one row is visible. For example, a hidden offer row with a
                // visible documents row still shows the divider.
                View BottomDiv = fragment.supportBottomDivider;
                if (BottomDiv == null) {
                    a_2.X("supportBottomDivider");
                    throw null;
                }
                BottomDiv.setVisibility(View.VISIBLE);
                return;
            default:
                String str2 = (String) v;
                a_2.q(fragment, "this$0");
                if (str2 != null) {
                    it = str2;
                }
                // Mirrors branch 0 for the documents row; the value is kept in pendingLink
                // whatever the visibility turns out to be.
                fragment.pendingLink = it;
                boolean showDocs2 = (it.length() > 0) && App.linksEnabled;
                if (showDocs2) {
                    View documentsText = fragment.documentsText;
                    if (documentsText == null) {
                        a_2.X("documents");
                        throw null;
                    }
                    documentsText.setVisibility(View.VISIBLE);
                    View Warning = fragment.documentsIcon;
                    if (Warning == null) {
                        a_2.X("documentsIcon");
                        throw null;
                    }
                    Warning.setVisibility(View.VISIBLE);
                    View WarningText = fragment.documentsLink;
                    if (WarningText == null) {
                        a_2.X("documentsLink");
                        throw null;
                    }
                    WarningText.setVisibility(View.VISIBLE);
                } else {
                    View documentsView = fragment.documentsText;
                    if (documentsView == null) {
                        a_2.X("documents");
                        throw null;
                    }
                    documentsView.setVisibility(View.GONE);
                    View icon = fragment.documentsIcon;
                    if (icon == null) {
                        a_2.X("documentsIcon");
                        throw null;
                    }
                    icon.setVisibility(View.GONE);
                    View supportArrow = fragment.documentsLink;
                    if (supportArrow == null) {
                        a_2.X("documentsLink");
                        throw null;
                    }
                    supportArrow.setVisibility(View.GONE);
                }
                // Same divider rule as branch 0, checked again here because hiding the documents
                // row may leave both rows hidden.
                View offer = fragment.offerText;
                if (offer == null) {
                    a_2.X("offer");
                    throw null;
                }
                if (offer.getVisibility() != View.VISIBLE) {
                    View documents2 = fragment.documentsText;
                    if (documents2 == null) {
                        a_2.X("documents");
                        throw null;
                    }
                    if (documents2.getVisibility() != View.VISIBLE) {
                        View divider2 = fragment.supportBottomDivider;
                        if (divider2 != null) {
                            // With both rows hidden, the divider is removed and the method returns
                            // without reaching the VISIBLE step below.
                            divider2.setVisibility(View.GONE);
                            return;
                        } else {
                            a_2.X("supportBottomDivider");
                            throw null;
                        }
                    }
                }
                View bottomDivider = fragment.supportBottomDivider;
                if (bottomDivider == null) {
                    a_2.X("supportBottomDivider");
                    throw null;
                }
                bottomDivider.setVisibility(View.VISIBLE);
                return;
        }
    }
}
