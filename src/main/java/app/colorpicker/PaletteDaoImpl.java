/*
 * Implements PaletteDao on a RoomDatabase. The insert and delete statements are built once in the
 * constructor and reused through acquire and release. Each write runs inside a transaction. getAll
 * wraps the query in ComputableLiveData, which recomputes when the palette table is invalidated.
 */
package app.colorpicker;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.InvalidationTracker;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PaletteDaoImpl implements PaletteDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<PaletteEntry> insertAdapter;

    public final SharedSQLiteStatement deleteByColorStatement;

    public final SharedSQLiteStatement deleteOldestStatement;

    public PaletteDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<PaletteEntry>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `palette`(`id`,`color`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaletteEntry value) {
                // A null id binds SQL NULL, so SQLite assigns the next row id.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.color == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.color);
                }
            }
        };
        this.deleteByColorStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM palette WHERE color = ?";
            }
        };
        this.deleteOldestStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM palette WHERE id IN (SELECT id FROM palette ORDER BY id ASC LIMIT 1)";
            }
        };
    }

    @Override
    public void insert(PaletteEntry... entries) {
        // The transaction makes a multi-entry insert, such as the default palette, apply
        // completely or not at all.
        database.beginTransaction();
        try {
            insertAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Integer> getColors() {
        final String _sql = "SELECT color FROM palette ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // A null colour column becomes a null element in the list.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _item = _tmp;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releasing returns the query object for reuse after the cursor closes.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteOldest() {
        final SupportSQLiteStatement _stmt = deleteOldestStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released only after the transaction ends, so it can be acquired
            // again.
            deleteOldestStatement.release(_stmt);
        }
    }

    @Override
    public int delete(int color) {
        final SupportSQLiteStatement _stmt = deleteByColorStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, color);
            // The changed-row count is the value onItemLongClick tests for greater than zero.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByColorStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Integer>> getAll() {
        final String _sql = "SELECT color FROM palette ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on the database's query executor, not the caller's thread.
        return new ComputableLiveData<List<Integer>>(database.getQueryExecutor()) {
            public InvalidationTracker.Observer _observer;

            @Override
            public List<Integer> compute() {
                // The table observer is registered on the first compute only.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("palette") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // This calls ComputableLiveData.invalidate, which schedules a
                            // recompute that emits the fresh list.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addObserver(_observer);
                }
                // The same statement serves every recompute and is released only in finalize.
                final Cursor _cursor = database.query(_statement);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _item = _tmp;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
