/*
 * Declares the app's Room database of cached content: FAQ entries, banners, news, the region and
 * map tables, sync records and card profiles. Each abstract getter below hands out the DAO for one
 * group of those tables. Room's generated subclass supplies the getter bodies, and callers reach
 * every listed table only through these getters.
 */
package ru.cyvezo.transport.cache;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ru.cyvezo.transport.cache.banner.BannerDao;
import ru.cyvezo.transport.cache.banner.BannerItemDB;
import ru.cyvezo.transport.cache.cardprofile.CardProfileDao;
import ru.cyvezo.transport.cache.cardprofile.CardProfileItemDB;
import ru.cyvezo.transport.cache.faq.FaqDao;
import ru.cyvezo.transport.cache.faq.FaqItemDB;
import ru.cyvezo.transport.cache.map.MapDao;
import ru.cyvezo.transport.cache.map.MapFeatureItemDB;
import ru.cyvezo.transport.cache.map.MapGroupItemDB;
import ru.cyvezo.transport.cache.map.MapItemDB;
import ru.cyvezo.transport.cache.map.MapTagItemDB;
import ru.cyvezo.transport.cache.map.MapTagRefItemDB;
import ru.cyvezo.transport.cache.map.RegionItemDB;
import ru.cyvezo.transport.cache.news.NewsDao;
import ru.cyvezo.transport.cache.news.NewsItemDB;
import ru.cyvezo.transport.cache.sync.SyncDao;
import ru.cyvezo.transport.cache.sync.SyncItemDB;

/**
 * The Room database "app_db" (built in SwitchingProvider2). Room finds the generated
 * AppDatabase_Impl by name; the entities and version 3 are those of its schema, in its table order.
 */
@Database(
        entities = {
                FaqItemDB.class,
                BannerItemDB.class,
                NewsItemDB.class,
                MapItemDB.class,
                MapFeatureItemDB.class,
                MapGroupItemDB.class,
                MapTagItemDB.class,
                MapTagRefItemDB.class,
                RegionItemDB.class,
                SyncItemDB.class,
                CardProfileItemDB.class
        },
        version = 3,
        exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // FAQ table access; like every getter here it has no body, and Room fills it in.
    public abstract FaqDao faqDao();

    public abstract BannerDao bannerDao();

    public abstract NewsDao newsDao();

    // Serves the six region and map entities in the list above; MapDao_Impl is the generated class
    // behind this getter.
    public abstract MapDao mapDao();

    // Access to the sync records table, SyncItemDB in the entity list.
    public abstract SyncDao syncDao();

    // Access to the card profile table, the last entity in the list.
    public abstract CardProfileDao cardProfileDao();
}
