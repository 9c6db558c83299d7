/*
 * Defines the SQLite cache behind AppDatabase: eleven tables for FAQ entries, banners, news, map
 * data, regions, sync records and card profiles, plus the hooks the Room runtime calls while
 * opening the file. createOpenHelper wraps a RoomOpenHelper delegate in the platform open helper.
 * That delegate creates the schema on a new file, drops it on destructive migration, checks each
 * table's shape when migrations have run, and starts the invalidation tracker on open. The same
 * table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means editing all
 * five. The DAO accessors each build one implementation lazily, and every implementation shares
 * this database instance.
 */
package ru.cyvezo.transport.cache;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.work.impl.utils.futures.a_2;

import app.bridge.AppUtils;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import ru.cyvezo.transport.cache.banner.BannerDao;
import ru.cyvezo.transport.cache.banner.BannerDao_Impl;
import ru.cyvezo.transport.cache.cardprofile.CardProfileDao;
import ru.cyvezo.transport.cache.cardprofile.CardProfileDao_Impl;
import ru.cyvezo.transport.cache.faq.FaqDao;
import ru.cyvezo.transport.cache.faq.FaqDao_Impl;
import ru.cyvezo.transport.cache.map.MapDao;
import ru.cyvezo.transport.cache.map.MapDao_Impl;
import ru.cyvezo.transport.cache.news.NewsDao;
import ru.cyvezo.transport.cache.news.NewsDao_Impl;
import ru.cyvezo.transport.cache.sync.SyncDao;
import ru.cyvezo.transport.cache.sync.SyncDao_Impl;

import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Raw HashSet types are used for the empty foreign-key sets below, which is what the unchecked and
 * rawtypes suppression covers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked first read in its accessor sees a fully
  // constructed object once another thread has published it. Null means the accessor has not been
  // called yet.
  private volatile FaqDao _faqDao;

  // Filled on the first bannerDao call and reused afterwards.
  private volatile BannerDao _bannerDao;

  // Filled on the first newsDao call and reused afterwards.
  private volatile NewsDao _newsDao;

  // Filled on the first mapDao call. That one DAO covers map, map_feature, map_group, map_tag,
  // map_tag_ref and region, judging by the entity classes named in the validation messages.
  private volatile MapDao _mapDao;

  // Filled on the first syncDao call and reused afterwards.
  private volatile SyncDao _syncDao;

  // Filled on the first cardProfileDao call and reused afterwards.
  private volatile CardProfileDao _cardProfileDao;

  // Builds the open helper that the base class uses for every connection, routing create, upgrade
  // and open events through the delegate below.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 3 is the schema version this delegate describes. The first hash passed after the
    // delegate must equal the one that createAllTables writes into room_master_table. If they
    // differ, the Room runtime treats the stored file as a different schema and refuses to open
    // it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Called by RoomOpenHelper when the file has no schema yet. Every statement uses IF NOT
      // EXISTS, so running it over tables that already exist leaves them and their rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The id column has no unique constraint, and a separate autoincrement fid column is the
        // primary key, so one id may appear in several rows. The non-unique index on (id,
        // language) only speeds up lookups by that pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `faq` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `answer` TEXT NOT NULL, `language` TEXT NOT NULL, `updated` INTEGER NOT NULL, `map` INTEGER NOT NULL, `region` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `fid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_faq_id_language` ON `faq` (`id`, `language`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `picture` TEXT NOT NULL, `url` TEXT NOT NULL, `language` TEXT NOT NULL, `updated` INTEGER NOT NULL, `map` INTEGER NOT NULL, `region` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_banner_id_language` ON `banner` (`id`, `language`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `language` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `read` INTEGER NOT NULL, `map` INTEGER NOT NULL, `region` INTEGER NOT NULL, `category` TEXT NOT NULL, `nid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_id_language` ON `news` (`id`, `language`)");
        // map gets two composite indexes, one on (id, language) and one on (id, region).
        // onValidateSchema expects both, which is why its index set is sized 2.
        db.execSQL("CREATE TABLE IF NOT EXISTS `map` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `language` TEXT NOT NULL, `updated` INTEGER NOT NULL, `region` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_id_language` ON `map` (`id`, `language`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_id_region` ON `map` (`id`, `region`)");
        // map_feature holds both groupId and gid, but only (id, groupId) is indexed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `map_feature` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `filter` INTEGER NOT NULL, `display` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `gid` INTEGER NOT NULL, `fid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_feature_id_groupId` ON `map_feature` (`id`, `groupId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `map_group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `mid` INTEGER NOT NULL, `gid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_group_id_mid` ON `map_group` (`id`, `mid`)");
        // map_tag has no id column at all. Rows are keyed only by the autoincrement tid, and lat
        // and lng use REAL affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `map_tag` (`name` TEXT NOT NULL, `address` TEXT NOT NULL, `description` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `status` INTEGER NOT NULL, `mid` INTEGER NOT NULL, `tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_tag_mid` ON `map_tag` (`mid`)");
        // map_tag_ref stores tid and fid pairs with no foreign keys declared. Deleting a row from
        // map_tag or map_feature therefore leaves any matching pairs here in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `map_tag_ref` (`tid` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_tag_ref_tid_fid` ON `map_tag_ref` (`tid`, `fid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `region` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `batch` INTEGER NOT NULL, `language` TEXT NOT NULL, `weight` INTEGER NOT NULL, `rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_region_id_name` ON `region` (`id`, `name`)");
        // sync is the only table created with no index. Its validation block expects an empty
        // index set, so adding an index here also requires adding it there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync` (`number` TEXT NOT NULL, `sector` INTEGER NOT NULL, `time` INTEGER NOT NULL, `region` INTEGER NOT NULL, `sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `card_profile` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `period` INTEGER NOT NULL, `issuePrice` INTEGER NOT NULL, `extendPrice` INTEGER NOT NULL, `color` INTEGER NOT NULL, `language` TEXT NOT NULL, `region` INTEGER NOT NULL, `pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_profile_id_language` ON `card_profile` (`id`, `language`)");
        // room_master_table holds the identity hash that RoomOpenHelper compares on every open. It
        // is created here, not with the app tables, and dropAllTables never drops it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under that fixed id, even if this method runs again
        // after a destructive migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e31d47c9298cdc44b39238a2d3929f84')");
      }

      // Used when a destructive migration throws the data away. RoomOpenHelper then calls
      // createAllTables to rebuild the tables. No table has a foreign key, so the drop order does
      // not matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `faq`");
        db.execSQL("DROP TABLE IF EXISTS `banner`");
        db.execSQL("DROP TABLE IF EXISTS `news`");
        db.execSQL("DROP TABLE IF EXISTS `map`");
        db.execSQL("DROP TABLE IF EXISTS `map_feature`");
        db.execSQL("DROP TABLE IF EXISTS `map_group`");
        db.execSQL("DROP TABLE IF EXISTS `map_tag`");
        db.execSQL("DROP TABLE IF EXISTS `map_tag_ref`");
        db.execSQL("DROP TABLE IF EXISTS `region`");
        db.execSQL("DROP TABLE IF EXISTS `sync`");
        db.execSQL("DROP TABLE IF EXISTS `card_profile`");
        // The callback list is copied into a local so the null check and the loop both see the
        // same list.
        final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          // Each callback is told that a destructive migration dropped its tables.
          for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, forwarding the event to every registered
      // callback with the freshly built schema.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Called on every open, after any create or migration step. Setting mDatabase and starting
      // the invalidation tracker come first so that callbacks running queries here already notify
      // observers.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the migration steps of an upgrade, handing the database to the app helper
      // named dropFtsSyncTriggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        AppUtils.INSTANCE.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migrations, because onValidateSchema does the checking.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected shape of each table and compares it with what is on disk, returning
      // the first mismatch found. Tables are checked in the same order they are created, and only
      // when all eleven match is the result valid. RoomOpenHelper fails the open with the returned
      // message when the result is invalid.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, affinity, not-null flag, primary-key position, default value
        // and a created-from marker. The map is sized to the column count, 9 for faq.
        final HashMap<String, Column> _columnsFaq = new HashMap<String, Column>(9);
        _columnsFaq.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsFaq.put("title", new Column("title", "TEXT", true, 0, null, 1));
        _columnsFaq.put("answer", new Column("answer", "TEXT", true, 0, null, 1));
        _columnsFaq.put("language", new Column("language", "TEXT", true, 0, null, 1));
        _columnsFaq.put("updated", new Column("updated", "INTEGER", true, 0, null, 1));
        _columnsFaq.put("map", new Column("map", "INTEGER", true, 0, null, 1));
        _columnsFaq.put("region", new Column("region", "INTEGER", true, 0, null, 1));
        _columnsFaq.put("weight", new Column("weight", "INTEGER", true, 0, null, 1));
        // fid is the only column with key position 1. Every other column has 0, meaning it is not
        // part of the primary key, which matches the INTEGER PRIMARY KEY AUTOINCREMENT
        // declaration.
        _columnsFaq.put("fid", new Column("fid", "INTEGER", true, 1, null, 1));
        // No REFERENCES clauses exist in the DDL, so the expected foreign-key set is empty. A
        // migration that adds one makes equals fail.
        final HashSet _foreignKeysFaq = new HashSet(0);
        final HashSet<Index> _indicesFaq = new HashSet<Index>(1);
        // false marks the index as non-unique, and each listed column is ascending. Name, columns
        // and order must all match the CREATE INDEX statement.
        _indicesFaq.add(new Index("index_faq_id_language", false, Arrays.asList("id", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFaq = new TableInfo("faq", _columnsFaq, _foreignKeysFaq, _indicesFaq);
        // Reads the real columns, foreign keys and indexes of the table from the open database.
        final TableInfo _existingFaq = TableInfo.read(db, "faq");
        // Any difference fails validation. For example, a migration that leaves title nullable, or
        // creates the index under another name, makes the two TableInfo objects unequal.
        if (!_infoFaq.equals(_existingFaq)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other so the differing part can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "faq(ru.cyvezo.transport.cache.faq.FaqItemDB).\n"
                  + " Expected:\n" + _infoFaq + "\n"
                  + " Found:\n" + _existingFaq);
        }
        // banner has eleven columns, the ten data columns plus its bid key, hence the capacity of
        // 11.
        final HashMap<String, Column> _columnsBanner = new HashMap<String, Column>(11);
        _columnsBanner.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("title", new Column("title", "TEXT", true, 0, null, 1));
        _columnsBanner.put("subtitle", new Column("subtitle", "TEXT", true, 0, null, 1));
        _columnsBanner.put("picture", new Column("picture", "TEXT", true, 0, null, 1));
        _columnsBanner.put("url", new Column("url", "TEXT", true, 0, null, 1));
        _columnsBanner.put("language", new Column("language", "TEXT", true, 0, null, 1));
        _columnsBanner.put("updated", new Column("updated", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("map", new Column("map", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("region", new Column("region", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("weight", new Column("weight", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("bid", new Column("bid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysBanner = new HashSet(0);
        final HashSet<Index> _indicesBanner = new HashSet<Index>(1);
        _indicesBanner.add(new Index("index_banner_id_language", false, Arrays.asList("id", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBanner = new TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(db, "banner");
        if (!_infoBanner.equals(_existingBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner(ru.cyvezo.transport.cache.banner.BannerItemDB).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // news has twelve columns, and nid is its key.
        final HashMap<String, Column> _columnsNews = new HashMap<String, Column>(12);
        _columnsNews.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsNews.put("title", new Column("title", "TEXT", true, 0, null, 1));
        _columnsNews.put("description", new Column("description", "TEXT", true, 0, null, 1));
        _columnsNews.put("created", new Column("created", "INTEGER", true, 0, null, 1));
        _columnsNews.put("updated", new Column("updated", "INTEGER", true, 0, null, 1));
        _columnsNews.put("language", new Column("language", "TEXT", true, 0, null, 1));
        _columnsNews.put("pinned", new Column("pinned", "INTEGER", true, 0, null, 1));
        _columnsNews.put("read", new Column("read", "INTEGER", true, 0, null, 1));
        _columnsNews.put("map", new Column("map", "INTEGER", true, 0, null, 1));
        _columnsNews.put("region", new Column("region", "INTEGER", true, 0, null, 1));
        _columnsNews.put("category", new Column("category", "TEXT", true, 0, null, 1));
        _columnsNews.put("nid", new Column("nid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysNews = new HashSet(0);
        final HashSet<Index> _indicesNews = new HashSet<Index>(1);
        _indicesNews.add(new Index("index_news_id_language", false, Arrays.asList("id", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(ru.cyvezo.transport.cache.news.NewsItemDB).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // map has seven columns and two expected indexes, added in the same shape as the two
        // CREATE INDEX statements.
        final HashMap<String, Column> _columnsMap = new HashMap<String, Column>(7);
        _columnsMap.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsMap.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsMap.put("language", new Column("language", "TEXT", true, 0, null, 1));
        _columnsMap.put("updated", new Column("updated", "INTEGER", true, 0, null, 1));
        _columnsMap.put("region", new Column("region", "INTEGER", true, 0, null, 1));
        _columnsMap.put("weight", new Column("weight", "INTEGER", true, 0, null, 1));
        _columnsMap.put("mid", new Column("mid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysMap = new HashSet(0);
        final HashSet<Index> _indicesMap = new HashSet<Index>(2);
        _indicesMap.add(new Index("index_map_id_language", false, Arrays.asList("id", "language"), Arrays.asList("ASC", "ASC")));
        _indicesMap.add(new Index("index_map_id_region", false, Arrays.asList("id", "region"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMap = new TableInfo("map", _columnsMap, _foreignKeysMap, _indicesMap);
        final TableInfo _existingMap = TableInfo.read(db, "map");
        if (!_infoMap.equals(_existingMap)) {
          return new RoomOpenHelper.ValidationResult(false, "map(ru.cyvezo.transport.cache.map.MapItemDB).\n"
                  + " Expected:\n" + _infoMap + "\n"
                  + " Found:\n" + _existingMap);
        }
        // map_feature's gid is an ordinary not-null column (key position 0), while fid is the key.
        // It should not be confused with map_group, where gid is the key.
        final HashMap<String, Column> _columnsMapFeature = new HashMap<String, Column>(7);
        _columnsMapFeature.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsMapFeature.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsMapFeature.put("filter", new Column("filter", "INTEGER", true, 0, null, 1));
        _columnsMapFeature.put("display", new Column("display", "INTEGER", true, 0, null, 1));
        _columnsMapFeature.put("groupId", new Column("groupId", "INTEGER", true, 0, null, 1));
        _columnsMapFeature.put("gid", new Column("gid", "INTEGER", true, 0, null, 1));
        _columnsMapFeature.put("fid", new Column("fid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysMapFeature = new HashSet(0);
        final HashSet<Index> _indicesMapFeature = new HashSet<Index>(1);
        _indicesMapFeature.add(new Index("index_map_feature_id_groupId", false, Arrays.asList("id", "groupId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMapFeature = new TableInfo("map_feature", _columnsMapFeature, _foreignKeysMapFeature, _indicesMapFeature);
        final TableInfo _existingMapFeature = TableInfo.read(db, "map_feature");
        if (!_infoMapFeature.equals(_existingMapFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "map_feature(ru.cyvezo.transport.cache.map.MapFeatureItemDB).\n"
                  + " Expected:\n" + _infoMapFeature + "\n"
                  + " Found:\n" + _existingMapFeature);
        }
        // In map_group, mid is a plain column and gid is the key, the reverse of map, where mid is
        // the key.
        final HashMap<String, Column> _columnsMapGroup = new HashMap<String, Column>(4);
        _columnsMapGroup.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsMapGroup.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsMapGroup.put("mid", new Column("mid", "INTEGER", true, 0, null, 1));
        _columnsMapGroup.put("gid", new Column("gid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysMapGroup = new HashSet(0);
        final HashSet<Index> _indicesMapGroup = new HashSet<Index>(1);
        _indicesMapGroup.add(new Index("index_map_group_id_mid", false, Arrays.asList("id", "mid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMapGroup = new TableInfo("map_group", _columnsMapGroup, _foreignKeysMapGroup, _indicesMapGroup);
        final TableInfo _existingMapGroup = TableInfo.read(db, "map_group");
        if (!_infoMapGroup.equals(_existingMapGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "map_group(ru.cyvezo.transport.cache.map.MapGroupItemDB).\n"
                  + " Expected:\n" + _infoMapGroup + "\n"
                  + " Found:\n" + _existingMapGroup);
        }
        // map_tag's columns start at name because the table has no id column. The REAL type on lat
        // and lng must match the DDL exactly.
        final HashMap<String, Column> _columnsMapTag = new HashMap<String, Column>(8);
        _columnsMapTag.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsMapTag.put("address", new Column("address", "TEXT", true, 0, null, 1));
        _columnsMapTag.put("description", new Column("description", "TEXT", true, 0, null, 1));
        _columnsMapTag.put("lat", new Column("lat", "REAL", true, 0, null, 1));
        _columnsMapTag.put("lng", new Column("lng", "REAL", true, 0, null, 1));
        _columnsMapTag.put("status", new Column("status", "INTEGER", true, 0, null, 1));
        _columnsMapTag.put("mid", new Column("mid", "INTEGER", true, 0, null, 1));
        _columnsMapTag.put("tid", new Column("tid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysMapTag = new HashSet(0);
        final HashSet<Index> _indicesMapTag = new HashSet<Index>(1);
        // The only single-column index in the schema is on mid, with a single ASC order to match.
        _indicesMapTag.add(new Index("index_map_tag_mid", false, Arrays.asList("mid"), Arrays.asList("ASC")));
        final TableInfo _infoMapTag = new TableInfo("map_tag", _columnsMapTag, _foreignKeysMapTag, _indicesMapTag);
        final TableInfo _existingMapTag = TableInfo.read(db, "map_tag");
        if (!_infoMapTag.equals(_existingMapTag)) {
          return new RoomOpenHelper.ValidationResult(false, "map_tag(ru.cyvezo.transport.cache.map.MapTagItemDB).\n"
                  + " Expected:\n" + _infoMapTag + "\n"
                  + " Found:\n" + _existingMapTag);
        }
        // map_tag_ref is checked with three columns and no foreign keys, matching its DDL.
        final HashMap<String, Column> _columnsMapTagRef = new HashMap<String, Column>(3);
        _columnsMapTagRef.put("tid", new Column("tid", "INTEGER", true, 0, null, 1));
        _columnsMapTagRef.put("fid", new Column("fid", "INTEGER", true, 0, null, 1));
        _columnsMapTagRef.put("rid", new Column("rid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysMapTagRef = new HashSet(0);
        final HashSet<Index> _indicesMapTagRef = new HashSet<Index>(1);
        _indicesMapTagRef.add(new Index("index_map_tag_ref_tid_fid", false, Arrays.asList("tid", "fid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMapTagRef = new TableInfo("map_tag_ref", _columnsMapTagRef, _foreignKeysMapTagRef, _indicesMapTagRef);
        final TableInfo _existingMapTagRef = TableInfo.read(db, "map_tag_ref");
        if (!_infoMapTagRef.equals(_existingMapTagRef)) {
          return new RoomOpenHelper.ValidationResult(false, "map_tag_ref(ru.cyvezo.transport.cache.map.MapTagRefItemDB).\n"
                  + " Expected:\n" + _infoMapTagRef + "\n"
                  + " Found:\n" + _existingMapTagRef);
        }
        // region is indexed on (id, name) rather than (id, language), unlike most other tables.
        final HashMap<String, Column> _columnsRegion = new HashMap<String, Column>(6);
        _columnsRegion.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsRegion.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsRegion.put("batch", new Column("batch", "INTEGER", true, 0, null, 1));
        _columnsRegion.put("language", new Column("language", "TEXT", true, 0, null, 1));
        _columnsRegion.put("weight", new Column("weight", "INTEGER", true, 0, null, 1));
        _columnsRegion.put("rid", new Column("rid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysRegion = new HashSet(0);
        final HashSet<Index> _indicesRegion = new HashSet<Index>(1);
        _indicesRegion.add(new Index("index_region_id_name", false, Arrays.asList("id", "name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRegion = new TableInfo("region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        final TableInfo _existingRegion = TableInfo.read(db, "region");
        if (!_infoRegion.equals(_existingRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "region(ru.cyvezo.transport.cache.map.RegionItemDB).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
        final HashMap<String, Column> _columnsSync = new HashMap<String, Column>(5);
        _columnsSync.put("number", new Column("number", "TEXT", true, 0, null, 1));
        _columnsSync.put("sector", new Column("sector", "INTEGER", true, 0, null, 1));
        _columnsSync.put("time", new Column("time", "INTEGER", true, 0, null, 1));
        _columnsSync.put("region", new Column("region", "INTEGER", true, 0, null, 1));
        _columnsSync.put("sid", new Column("sid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysSync = new HashSet(0);
        // An empty index set, so the comparison passes only if sync has no indexes on disk.
        final HashSet<Index> _indicesSync = new HashSet<Index>(0);
        final TableInfo _infoSync = new TableInfo("sync", _columnsSync, _foreignKeysSync, _indicesSync);
        final TableInfo _existingSync = TableInfo.read(db, "sync");
        if (!_infoSync.equals(_existingSync)) {
          return new RoomOpenHelper.ValidationResult(false, "sync(ru.cyvezo.transport.cache.sync.SyncItemDB).\n"
                  + " Expected:\n" + _infoSync + "\n"
                  + " Found:\n" + _existingSync);
        }
        // card_profile has nine columns, with pid as its key. The prices and period are stored as
        // INTEGER.
        final HashMap<String, Column> _columnsCardProfile = new HashMap<String, Column>(9);
        _columnsCardProfile.put("id", new Column("id", "INTEGER", true, 0, null, 1));
        _columnsCardProfile.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsCardProfile.put("period", new Column("period", "INTEGER", true, 0, null, 1));
        _columnsCardProfile.put("issuePrice", new Column("issuePrice", "INTEGER", true, 0, null, 1));
        _columnsCardProfile.put("extendPrice", new Column("extendPrice", "INTEGER", true, 0, null, 1));
        _columnsCardProfile.put("color", new Column("color", "INTEGER", true, 0, null, 1));
        _columnsCardProfile.put("language", new Column("language", "TEXT", true, 0, null, 1));
        _columnsCardProfile.put("region", new Column("region", "INTEGER", true, 0, null, 1));
        _columnsCardProfile.put("pid", new Column("pid", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysCardProfile = new HashSet(0);
        final HashSet<Index> _indicesCardProfile = new HashSet<Index>(1);
        _indicesCardProfile.add(new Index("index_card_profile_id_language", false, Arrays.asList("id", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCardProfile = new TableInfo("card_profile", _columnsCardProfile, _foreignKeysCardProfile, _indicesCardProfile);
        final TableInfo _existingCardProfile = TableInfo.read(db, "card_profile");
        if (!_infoCardProfile.equals(_existingCardProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "card_profile(ru.cyvezo.transport.cache.cardprofile.CardProfileItemDB).\n"
                  + " Expected:\n" + _infoCardProfile + "\n"
                  + " Found:\n" + _existingCardProfile);
        }
        // Reached only when all eleven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e31d47c9298cdc44b39238a2d3929f84", "5e4989158cb4e968d89286729083f780");
    // The file name and the factory come from the configuration the database builder produced.
    final Context _context = config.context;
    a_2.q(_context, "context");
    // A null name here makes the SQLite open helper open an in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = new SupportSQLiteOpenHelper.Configuration.Builder(_context);
    _sqliteConfig.name(config.name);
    // Registering RoomOpenHelper as the callback is what routes every create, upgrade and open
    // event into the delegate above.
    _sqliteConfig.callback(_openCallback);
    final Configuration _roomConfig = _sqliteConfig.build();
    // The factory chosen in the configuration creates the actual helper. clearAllTables later
    // casts this helper to FrameworkSQLiteOpenHelper, so it has to be that class.
    return config.sqliteOpenHelperFactory.create(_roomConfig);
  }

  // Tells the tracker which tables to watch, so observers of those names are notified when writes
  // change them.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the table names exactly, or observers of that table never fire. The
    // empty maps mean there are no shadow tables and no views to map onto base tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "faq","banner","news","map","map_feature","map_group","map_tag","map_tag_ref","region","sync","card_profile");
  }

  // Empties every app table while keeping the schema and room_master_table, so the next open still
  // passes identity and validation checks.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = ((FrameworkSQLiteOpenHelper) super.getOpenHelper()).getWritableDatabase();
    try {
      // All eleven deletes share one transaction. If any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every delete, leaving
      // the tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `faq`");
      _db.execSQL("DELETE FROM `banner`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `map`");
      _db.execSQL("DELETE FROM `map_feature`");
      _db.execSQL("DELETE FROM `map_group`");
      _db.execSQL("DELETE FROM `map_tag`");
      _db.execSQL("DELETE FROM `map_tag_ref`");
      _db.execSQL("DELETE FROM `region`");
      _db.execSQL("DELETE FROM `sync`");
      _db.execSQL("DELETE FROM `card_profile`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup in this block runs even when a delete threw, after the transaction has been
      // committed or rolled back.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When the caller wrapped this call in its own
      // transaction, inTransaction is still true after endTransaction, and the file is not
      // compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. The base class uses
  // this to check that each one has been supplied to the builder.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FaqDao.class, FaqDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BannerDao.class, BannerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapDao.class, MapDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncDao.class, SyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CardProfileDao.class, CardProfileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs exist, so an empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are defined. Upgrades to version 3 depend on migrations added through the
  // builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked locking. The fast path returns the published instance without locking, and
  // the synchronized block re-checks the field so two threads racing here create only one
  // FaqDao_Impl.
  @Override
  public FaqDao faqDao() {
    if (_faqDao != null) {
      return _faqDao;
    } else {
      // All six accessors lock on this same object, so creating one DAO briefly blocks the first
      // creation of another.
      synchronized(this) {
        if(_faqDao == null) {
          _faqDao = new FaqDao_Impl(this);
        }
        return _faqDao;
      }
    }
  }

  // Follows the same lazy, locked creation as faqDao, tied to _bannerDao.
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }

  // Follows the same lazy, locked creation as faqDao, tied to _newsDao.
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Follows the same lazy, locked creation as faqDao. The MapDao_Impl it builds receives this
  // database, as every DAO does.
  @Override
  public MapDao mapDao() {
    if (_mapDao != null) {
      return _mapDao;
    } else {
      synchronized(this) {
        if(_mapDao == null) {
          _mapDao = new MapDao_Impl(this);
        }
        return _mapDao;
      }
    }
  }

  // Follows the same lazy, locked creation as faqDao, tied to _syncDao.
  @Override
  public SyncDao syncDao() {
    if (_syncDao != null) {
      return _syncDao;
    } else {
      synchronized(this) {
        if(_syncDao == null) {
          _syncDao = new SyncDao_Impl(this);
        }
        return _syncDao;
      }
    }
  }

  // Follows the same lazy, locked creation as faqDao, tied to _cardProfileDao. Once set, the field
  // is never cleared for the life of this database object.
  @Override
  public CardProfileDao cardProfileDao() {
    if (_cardProfileDao != null) {
      return _cardProfileDao;
    } else {
      synchronized(this) {
        if(_cardProfileDao == null) {
          _cardProfileDao = new CardProfileDao_Impl(this);
        }
        return _cardProfileDao;
      }
    }
  }
}
