/*
 * Holds the news LiveData and two entry points. loadNews queues a NewsLoadCoroutine for this
 * model. The static ensureNewsThreshold saves a default "new news" threshold in the settings store
 * only when none is stored yet. The threshold has the form yyyyMMdd followed by six zeros.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import ru.cyvezo.transport.WorkerContainer;
import ru.cyvezo.transport.api.models.news.NewsInfo;

import app.ui.Base64Codec;
import app.ui.NewsLoadCoroutine;

public final class NewsViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final MutableLiveData newsResult = new MutableLiveData<>();
    public final MutableLiveData newsError = new MutableLiveData<>();
    /**
     * Unlike the other flags in these models, isLoading has no starting value, so getValue()
     * returns null until it is first set.
     */
    public final MutableLiveData isLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasNewNews = new MutableLiveData<>(false);
    /** The pinned news shown on the home screen; NewsLoadCoroutine sets it on every load. */
    public final MutableLiveData<List<NewsInfo>> pinnedNews = new MutableLiveData<>();

    public NewsViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }

    public final void loadNews() {
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new NewsLoadCoroutine(this).run(s, c), 3);
    }

    public static final void ensureNewsThreshold(NewsViewModel model) {
        // Any failure while reading, formatting or writing is swallowed, so the method never
        // throws and may leave no threshold saved.
        try {
            String threshold = Base64Codec.readString("settings", "new_news_threshold", "");
            // A null value and an empty value are treated alike. The default is therefore written
            // only on the first run, and a stored value is never overwritten here.
            if (threshold == null || threshold.length() == 0) {
                TimeZone timeZone = TimeZone.getTimeZone("UTC");
                Calendar calInstance = Calendar.getInstance(timeZone);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                simpleDateFormat.setTimeZone(timeZone);
                // yesterday in UTC
                calInstance.add(5, -1);
                // If today in UTC is the 10th, the string holds the 9th of the same month in
                // yyyyMMdd form plus "000000", which is midnight at the start of yesterday.
                Base64Codec.writeString("settings", "new_news_threshold", simpleDateFormat.format(calInstance.getTime()) + "000000");
            }
        } catch (Exception ignored) {
        }
    }
}
