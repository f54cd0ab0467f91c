/*
 * Reads and writes like/dislike rows in the tbl_like_dislike table through the RoomDatabase passed
 * to the constructor, which both paths share. insertLikeStatus is blocking: it runs on the
 * caller's thread inside its own transaction and hands the entity to the insertion adapter.
 * getLikeStatusByItemID is suspending: CoroutinesRoom runs the query, and the method maps the
 * first matching row to an entity, or returns null if there is none.
 */
package com.dordavex.power.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordavex.power.data.db.entity.LikeDislikeEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeDislikeDao_Impl implements LikeDislikeDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert. It pairs the SQL from createQuery
  // with the field binding in bind.
  private final EntityInsertionAdapter<LikeDislikeEntity> __insertionAdapterOfLikeDislikeEntity;

  public LikeDislikeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeDislikeEntity = new EntityInsertionAdapter<LikeDislikeEntity>(__db) {
      @Override
      public String createQuery() {
        // id is bound through nullif(?, 0), so an entity whose ID is 0 is written with a NULL key
        // for the database to fill in. A nonzero ID makes OR REPLACE overwrite the row that has
        // that key.
        return "INSERT OR REPLACE INTO `tbl_like_dislike` (`likeStatus`,`itemID`,`itemType`,`ownerID`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeDislikeEntity value) {
        // Bind indexes follow the column list in createQuery. Index 5 is the nullif placeholder
        // for id, so reordering either side swaps stored values.
        stmt.bindLong(1, value.getLikeStatus());
        stmt.bindLong(2, value.getItemID());
        stmt.bindLong(3, value.getItemType());
        stmt.bindLong(4, value.getOwnerID());
        stmt.bindLong(5, value.getID());
      }
    };
  }

  @Override
  public void insertLikeStatus(final LikeDislikeEntity alarm) {
    // Guards against running this blocking insert from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLikeDislikeEntity.insert(alarm);
      // Without this call endTransaction rolls the insert back, so an exception thrown by insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getLikeStatusByItemID(final int itemID,
      final Continuation<? super LikeDislikeEntity> continuation) {
    // LIMIT 1 means that when several rows share an itemID only one comes back, and no ORDER BY
    // fixes which one.
    final String _sql = "SELECT * FROM tbl_like_dislike WHERE itemID=? LIMIT 1";
    // The query is taken from Room's pool with one argument slot. It is given back in the finally
    // block, so each call acquires its own statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened for this read. The cancellation signal lets a
    // cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LikeDislikeEntity>() {
      @Override
      public LikeDislikeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likeStatus");
          final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerID");
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final LikeDislikeEntity _result;
          // An empty cursor, for example no row with itemID 7, makes the result null rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            final int _tmpLikeStatus;
            _tmpLikeStatus = _cursor.getInt(_cursorIndexOfLikeStatus);
            final int _tmpItemID;
            _tmpItemID = _cursor.getInt(_cursorIndexOfItemID);
            final int _tmpItemType;
            _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
            final int _tmpOwnerID;
            _tmpOwnerID = _cursor.getInt(_cursorIndexOfOwnerID);
            _result = new LikeDislikeEntity(_tmpLikeStatus,_tmpItemID,_tmpItemType,_tmpOwnerID);
            // The key is not a constructor argument, so it is set after construction to keep the
            // row's real id.
            _result.setID(_cursor.getInt(_cursorIndexOfID));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The entity needs no type converters, since every column is read and bound as a plain integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
