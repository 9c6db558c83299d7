/*
 * Implements FaqDao's suspending operations on the SQLite `faq` table through a RoomDatabase.
 * Inserts go through one insertion adapter, and the fixed deletes and the weight update go through
 * three reusable prepared statements, all built in the constructor and held for the object's
 * lifetime. Each write binds its arguments and runs inside a
 * begin/setTransactionSuccessful/endTransaction block. Each read binds a RoomSQLiteQuery up front
 * and then maps the cursor rows into FaqItemDB objects or ids in ascending weight order. Most
 * filters match on region and language and treat map 0 rows as matching any requested map; every
 * method hands a Callable and the caller's Continuation to a helper and returns that helper's
 * result.
 */
package ru.cyvezo.transport.cache.faq;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.utils.i_2;

import app.bridge.AppUtils;
import kotlin.coroutines.Continuation;
import app.jobs.ContextDrawables;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.spongycastle.jcajce.provider.digest.a_2;

import ru.cyvezo.transport.api.models.faq.FaqListItem;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every public method returns Object and takes a Continuation as its last argument, so callers see
 * them as suspending calls rather than direct results.
 */
public final class FaqDao_Impl extends FaqDao {
  /**
   * The single database used for every transaction, statement and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for both the single and the list insert, so both write the same columns
   * in the same order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFaqItemDB;

  private final SharedSQLiteStatement __preparedStmtOfRemoveNotActualFaq;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllFaqs;

  /**
   * Shared statements are acquired and released per call, so each is reused across calls instead
   * of being recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFaqWeight;

  public FaqDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaqItemDB = new EntityInsertionAdapter<FaqItemDB>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a conflicting row be overwritten instead of failing the insert, and
        // nullif turns a fid of 0 into NULL, so fid 0 is never stored.
        return "INSERT OR REPLACE INTO `faq` (`id`,`title`,`answer`,`language`,`updated`,`map`,`region`,`weight`,`fid`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Bind indexes 1 to 9 follow the column list in createQuery, so adding or reordering a
      // column means changing both together.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FaqItemDB faq) {
        statement.bindLong(1, faq.getId());
        // Null strings need an explicit bindNull because bindString takes no null; the numeric
        // fields are primitives and are bound directly.
        if (faq.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, faq.getTitle());
        }
        if (faq.getAnswer() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, faq.getAnswer());
        }
        if (faq.getLanguage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, faq.getLanguage());
        }
        statement.bindLong(5, faq.getUpdated());
        statement.bindLong(6, faq.getMap());
        statement.bindLong(7, faq.getRegion());
        statement.bindLong(8, faq.getWeight());
        statement.bindLong(9, faq.getFid());
      }
    };
    this.__preparedStmtOfRemoveNotActualFaq = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes one id/language row only when its stored updated value differs from the given
        // one, so a row whose updated value matches is kept.
        final String _query = "DELETE FROM faq WHERE id = ? AND language = ?  AND updated != ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllFaqs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // map IN (0,?) deletes rows for the given map plus rows with map 0; for example map 7
        // removes rows with map 0 or 7 in that region and language.
        final String _query = "DELETE FROM faq WHERE region = ? AND language = ? AND map IN (0,?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFaqWeight = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The weight != ? condition leaves rows that already hold the requested weight untouched,
        // so a call that changes nothing touches no row.
        final String _query = "UPDATE faq SET weight = ? WHERE id = ? AND weight != ?";
        return _query;
      }
    };
  }

  /**
   * The faq columns are plain strings and numbers, so no type converters are declared.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertFaq(final FaqItemDB faq, final Continuation<? super Unit> arg1) {
    return i_2.B(__db, (Callable<Unit>)new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction commits only if setTransactionSuccessful ran first, so an exception from
        // insert skips that call and the insert is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFaqItemDB.insert(faq);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * The whole list is written in one transaction, so a failure on any item rolls back every item
   * of that call.
   */
  @Override
  public Object insertFaqs(final List<FaqItemDB> faqs, final Continuation<? super Unit> arg1) {
    return i_2.B(__db, (Callable<Unit>)new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFaqItemDB.insert(faqs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Example: with id 3, language "en" and updated 100, a row (3, "en", 90) is deleted while (3,
   * "en", 100) stays.
   */
  @Override
  public Object removeNotActualFaq(final int id, final String language, final long updated,
      final Continuation<? super Unit> arg3) {
    return i_2.B(__db, (Callable<Unit>)new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotActualFaq.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        // A null language binds NULL, and in SQL language = NULL is never true, so the delete then
        // matches no row.
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, language);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, updated);
        // The release sits in the outer finally so the shared statement is handed back even when
        // the transaction body throws.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveNotActualFaq.release(_stmt);
        }
      }
    }, arg3);
  }

  /**
   * Delegates to the parent FaqDao implementation by handing AppUtils.withTransaction a lambda
   * that calls super with the same arguments and the continuation it receives.
   */
  @Override
  public Object removeAllNotActualFaqs(final List<FaqListItem> faqs, final int map, final int region,
      final String language, final Continuation<? super Unit> arg4) {
    return AppUtils.withTransaction(__db, (__cont) -> FaqDao_Impl.super.removeAllNotActualFaqs(faqs, map, region, language, __cont), arg4);
  }

  /**
   * Deletes every row in the region, language and map scope (map 0 included) whose id is not in
   * actualFaqs.
   */
  @Override
  public Object removeAbsentFaqs(final String language, final int map, final int region,
      final List<Integer> actualFaqs, final Continuation<? super Unit> arg4) {
    return i_2.B(__db, (Callable<Unit>)new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id list length varies per call, so the SQL is built here and compiled on each call
        // instead of through a shared statement.
        final StringBuilder _stringBuilder = androidx.constraintlayout.core.i_2.a("DELETE FROM faq WHERE region = ? AND language = ? AND map IN (0,?) AND id NOT IN (");
        final int _inputSize = actualFaqs.size();
        // The binding loop below assumes one placeholder per entry of actualFaqs, so the
        // placeholder count must equal the list size.
        ContextDrawables.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, region);
        _argIndex = 2;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, language);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, map);
        _argIndex = 4;
        // Ids start at index 4 after region, language and map; for a list of three ids they take
        // indexes 4, 5 and 6.
        for (Integer _item : actualFaqs) {
          // In SQL, a NULL inside a NOT IN list makes the test unknown for every id not in the
          // list, so a null entry stops this call from deleting such rows.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg4);
  }

  /**
   * Clears the whole region and language scope for the given map and for map 0 in one statement.
   */
  @Override
  public Object removeAllFaqs(final String language, final int map, final int region,
      final Continuation<? super Unit> arg3) {
    return i_2.B(__db, (Callable<Unit>)new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllFaqs.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, region);
        _argIndex = 2;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, language);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, map);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveAllFaqs.release(_stmt);
        }
      }
    }, arg3);
  }

  /**
   * Binding happens before the Callable is built; the Callable only runs the query and maps rows,
   * releasing the statement when done.
   */
  @Override
  public Object getAllFaqs(final String language, final int map, final int region,
      final Continuation<? super List<FaqItemDB>> arg3) {
    // The second argument is the number of bind arguments, matching the three placeholders in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM faq WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY weight ASC", 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, region);
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // the helper receives the last argument (map) together with its index
    final CancellationSignal _cancellationSignal = a_2.c(_statement, 3, map);
    return i_2.A(__db, _cancellationSignal,new Callable<List<FaqItemDB>>() {
      @Override
      public List<FaqItemDB> call() throws Exception {
        // Column indexes are looked up once by name before the loop, so each row reads by index
        // instead of searching names.
        final Cursor _cursor = AppUtils.queryWithFullCursor(__db, _statement, false);
        try {
          final int _cursorIndexOfId = ContextDrawables.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfTitle = ContextDrawables.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfAnswer = ContextDrawables.getColumnIndex(_cursor, "answer");
          final int _cursorIndexOfLanguage = ContextDrawables.getColumnIndex(_cursor, "language");
          final int _cursorIndexOfUpdated = ContextDrawables.getColumnIndex(_cursor, "updated");
          final int _cursorIndexOfMap = ContextDrawables.getColumnIndex(_cursor, "map");
          final int _cursorIndexOfRegion = ContextDrawables.getColumnIndex(_cursor, "region");
          final int _cursorIndexOfWeight = ContextDrawables.getColumnIndex(_cursor, "weight");
          final int _cursorIndexOfFid = ContextDrawables.getColumnIndex(_cursor, "fid");
          // getCount presizes the list; with no matching rows the loop does not run and an empty
          // list is returned, not null.
          final List<FaqItemDB> _result = new ArrayList<FaqItemDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FaqItemDB _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            // Only title, answer and language are checked with isNull because they are the String
            // fields that may hold NULL; the others are read as numbers.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            final int _tmpMap;
            _tmpMap = _cursor.getInt(_cursorIndexOfMap);
            final int _tmpRegion;
            _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final long _tmpFid;
            _tmpFid = _cursor.getLong(_cursorIndexOfFid);
            // Arguments follow the FaqItemDB constructor order: id, title, answer, language,
            // updated, map, region, weight, fid.
            _item = new FaqItemDB(_tmpId,_tmpTitle,_tmpAnswer,_tmpLanguage,_tmpUpdated,_tmpMap,_tmpRegion,_tmpWeight,_tmpFid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, so both happen whether mapping
          // succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  /**
   * Returns just the ids for the same scope and weight order as getAllFaqs.
   */
  @Override
  public Object getAllFaqIds(final String language, final int map, final int region,
      final Continuation<? super List<Integer>> arg3) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM faq WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY weight ASC", 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, region);
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // the helper receives the last argument (map) together with its index
    final CancellationSignal _cancellationSignal = a_2.c(_statement, 3, map);
    return i_2.A(__db, _cancellationSignal,new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = AppUtils.queryWithFullCursor(__db, _statement, false);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // The query selects only id, so it is always column 0 and no name lookup is needed.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  /**
   * Returns a list of rows for one id in the given scope, ordered by weight, and an empty list
   * when the id does not match.
   */
  @Override
  public Object getFaq(final int id, final String language, final int map, final int region,
      final Continuation<? super List<FaqItemDB>> arg4) {
    // Here id takes index 1, so region, language and map shift to indexes 2, 3 and 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM faq WHERE id = ? AND region = ? AND language = ? AND map IN (0,?) ORDER BY weight ASC", 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, region);
    _argIndex = 3;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // the helper receives the last argument (map) together with its index
    final CancellationSignal _cancellationSignal = a_2.c(_statement, 4, map);
    return i_2.A(__db, _cancellationSignal,new Callable<List<FaqItemDB>>() {
      @Override
      public List<FaqItemDB> call() throws Exception {
        final Cursor _cursor = AppUtils.queryWithFullCursor(__db, _statement, false);
        try {
          final int _cursorIndexOfId = ContextDrawables.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfTitle = ContextDrawables.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfAnswer = ContextDrawables.getColumnIndex(_cursor, "answer");
          final int _cursorIndexOfLanguage = ContextDrawables.getColumnIndex(_cursor, "language");
          final int _cursorIndexOfUpdated = ContextDrawables.getColumnIndex(_cursor, "updated");
          final int _cursorIndexOfMap = ContextDrawables.getColumnIndex(_cursor, "map");
          final int _cursorIndexOfRegion = ContextDrawables.getColumnIndex(_cursor, "region");
          final int _cursorIndexOfWeight = ContextDrawables.getColumnIndex(_cursor, "weight");
          final int _cursorIndexOfFid = ContextDrawables.getColumnIndex(_cursor, "fid");
          final List<FaqItemDB> _result = new ArrayList<FaqItemDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FaqItemDB _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            final int _tmpMap;
            _tmpMap = _cursor.getInt(_cursorIndexOfMap);
            final int _tmpRegion;
            _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final long _tmpFid;
            _tmpFid = _cursor.getLong(_cursorIndexOfFid);
            _item = new FaqItemDB(_tmpId,_tmpTitle,_tmpAnswer,_tmpLanguage,_tmpUpdated,_tmpMap,_tmpRegion,_tmpWeight,_tmpFid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg4);
  }

  /**
   * Sets one row's weight; the shared statement is acquired per call and released in the outer
   * finally.
   */
  @Override
  public Object updateFaqWeight(final int id, final int weight, final Continuation<? super Unit> arg2) {
    return i_2.B(__db, (Callable<Unit>)new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFaqWeight.acquire();
        int _argIndex = 1;
        // weight fills both the SET value and the weight != ? guard, so it is bound at indexes 1
        // and 3 with the id between them.
        _stmt.bindLong(_argIndex, weight);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, weight);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateFaqWeight.release(_stmt);
        }
      }
    }, arg2);
  }
}
