/*
 * Routes home-screen callbacks to navigation: each instance is a one-argument function, and its
 * constructor type decides how the argument is read and where the user is sent. Type 0 takes an
 * activation code, types 1 and 2 go through onEvent, type 3 takes an item view type, type 4 takes
 * a banner, and any other type takes a news item. Every branch casts the argument to the type it
 * expects, so a mismatched argument throws ClassCastException, and invoke always returns Unit.
 */
package app.ui

import app.cards.ServiceAdapter2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.adapters.DeeplinkRouter
import ru.cyvezo.transport.api.models.banner.Banner
import ru.cyvezo.transport.api.models.news.NewsInfo
import ru.cyvezo.transport.api.models.service.ServiceItem
import tasks.DelayedRunnable

class ServicesActionHandler(
    private val fragment: HomeFragment,
    private val type: Int
): Function1<Any?, Any> {
    /**
     * Type 1 shows the first banner sheet. Any other type, which from invoke means 2, posts a
     * DelayedRunnable to the cards scroller, so it runs later on the UI thread.
     */
    fun onEvent(u: Unit){
        when (type) {
            1 -> {
                fragment.showFirstBannerSheet()
            } else -> {
                fragment.virtualCardsScroller.post(DelayedRunnable(fragment, 20))
            }
        }
    }
override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                // Only a case-sensitive "activate_" prefix opens screen 7 with the rest of the
                // code, so "activate_X7" passes "X7". A null code or any other code opens screen
                // 15.
                val code = p1 as String?
                if (code != null && code.startsWith("activate_", false)
                ) {
                    NewMainActivity.openScreen(7, null, code.removePrefix("activate_"), fragment
                        .activity as NewMainActivity, false)
                } else {
                    NewMainActivity.openScreen(15, null, null, fragment
                        .activity as NewMainActivity, false)
                }
                return Unit
            }
            1 -> {
               onEvent(p1 as Unit)
                return Unit
            }
            2 -> {
                onEvent(p1 as Unit)
                return Unit
            }
            3 -> {
                // In this branch, type shadows the handler's type and holds the tapped item's view
                // type. Transport cards and resident cards both open the card list, and an
                // unmatched type does nothing.
                val type = (p1 as Number).toInt()
                if (type == ServiceAdapter2.getHistoryItemType()) {
                    (fragment
                        .activity as NewMainActivity).openHistory()
                    } else if (type == ServiceAdapter2.getTransportCardItemType()) {
                        (fragment
                            .activity as NewMainActivity).openCards()
                    } else if (type == ServiceAdapter2.getNewsItemType()) {
                        (fragment
                            .activity as NewMainActivity).openPage(14)
                    } else if (type == ServiceAdapter2.getFaqItemType()) {
                        (fragment
                            .activity as NewMainActivity).openPage(15)
                    } else if (type == ServiceAdapter2.getResidentCardItemType()) {
                        (fragment
                            .activity as NewMainActivity).openCards()
                    }
                return Unit
            }
            4 -> {
                // A null banner sends the user home. Inner deeplinks go to DeeplinkRouter, and
                // service deeplinks open the first filtered service with the same URL. Anything
                // else opens as a plain URL, including a service link that matches no service or
                // has a null filter.
                val banner = p1 as Banner?
                if (banner != null) {
                    if (DeeplinkRouter.INSTANCE.isInnerDeeplink(banner.url)) {
                        DeeplinkRouter.INSTANCE.process(banner.url, fragment.requireActivity() as NewMainActivity)
                    } else if (DeeplinkRouter.INSTANCE.isServiceDeeplink(banner.url)) {
                        val svc = (fragment.servicesViewModel
                            .servicesFilter.value as List<ServiceItem>?)
                            ?.firstOrNull { s -> banner.url == s.url }
                        if (svc != null) {
                            (fragment
                                .activity as NewMainActivity)
                                .openService(svc)
                        } else {
                            fragment.openUrl(banner.url)
                        }
                    } else {
                        fragment.openUrl(banner.url)
                    }
                } else {
                    (fragment.requireActivity() as NewMainActivity).openHome(false)
                }
                return Unit
            } else -> {
                val myNewsItem = p1 as NewsInfo
                // The news item opens in the fragment's lifecycleScope, so the coroutine is
                // cancelled if the fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch { OpenNewsCoroutine(fragment, myNewsItem).invoke(this) }
               return Unit
            }
        }
}
}
