/*
 * Opens the company's contact channels (social link, website, phone dialer and email) from the
 * support screen. Each open method reads the company contact from InfoRepository and falls back to
 * an empty string when the contact or the needed field is null. It returns without doing anything
 * when that string is empty. Otherwise it builds an implicit intent and starts it from the given
 * Context, swallowing any exception, such as ActivityNotFoundException when no app can handle it.
 * No state is shared between the methods.
 */
package ru.cyvezo.transport.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import ru.cyvezo.transport.R;
import ru.cyvezo.transport.WorkerContainer;
import ru.cyvezo.transport.api.models.info.ContactItem;
import ru.cyvezo.transport.api.models.service.SocialContactItem;

import app.sync2.InfoRepository;

public final class SupportFragmentViewModel extends ViewModel {
    public final MutableLiveData isLoading = new MutableLiveData(false);
    /**
     * Has the same name as the openEmail method, but none of the methods here write to it.
     */
    public final MutableLiveData<String> openEmail = new MutableLiveData<>();
    public final WorkerContainer workerContainer;

    public SupportFragmentViewModel(WorkerContainer workerContainer) {
        this.workerContainer = workerContainer;
    }

    public final void openSocial(Context c, String social) {
        ContactItem contact = InfoRepository.getCompanyContact();
        List socials;
        // A missing contact or a null social list becomes an empty list, so the search below finds
        // nothing and the method returns quietly.
        if (contact == null || (socials = contact.getSocial()) == null) {
            socials = EmptyList.INSTANCE;
        }

        // Linear search for the first social entry whose type equals the argument exactly;
        // areEqual copes with a null type, and later entries with the same type are never reached.
        Iterator iterator = ((Iterable) socials).iterator();
        Object found = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (Intrinsics.areEqual(((SocialContactItem) next).getType(), social)) {
                found = next;
                break;
            }
        }

        SocialContactItem item = (SocialContactItem) found;
        String url;
        if (item == null || (url = item.getUrl()) == null) {
            url = "";
        }

        // An unmatched type or a null url leaves an empty string, so nothing is opened.
        if (url.length() > 0) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));

            try {
                c.startActivity(intent);
            } catch (Exception ignored) {
            }
        }

    }

    public final void openSite(Context c) {
        ContactItem contact = InfoRepository.getCompanyContact();
        String site;
        if (contact == null || (site = contact.getSite()) == null) {
            site = "";
        }

        if (site.length() > 0) {
            String url;
            if (!StringsKt.startsWith(site, "http://", false) && !StringsKt.startsWith(site, "https://", false)) {
                url = "http://" + site;
            } else {
                url = site;
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));

            try {
                c.startActivity(intent);
            } catch (Exception ignored) {
            }
        }

    }

    public final void openPhone(Context c) {
        ContactItem contact = InfoRepository.getCompanyContact();
        String phone;
        if (contact == null || (phone = contact.getPhone()) == null) {
            phone = "";
        }

        if (phone.length() > 0) {
            // Keep only the digits of the number
            String uri = "tel:+" + phone.replaceAll("[^\\d]", "");
            Intent intent = new Intent();
            // DIAL only opens the dialer with the number filled in and does not place the call.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse(uri));

            try {
                c.startActivity(intent);
            } catch (Exception ignored) {
            }
        }

    }

    public final void openEmail(Context c) {
        ContactItem contact = InfoRepository.getCompanyContact();
        String email;
        if (contact == null || (email = contact.getEmail()) == null) {
            email = "";
        }

        if (email.length() > 0) {
            String item = c.getString(R.string.supportMailUriTitle);
            // SENDTO with a mailto URI limits the handlers to email apps; fromParts encodes the
            // address as the scheme-specific part.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, (String) null));

            try {
                // Always wrapped in a chooser titled with supportMailUriTitle, so the user picks
                // the mail app each time.
                c.startActivity(Intent.createChooser(intent, item));
            } catch (Exception ignored) {
            }
        }

    }
}
