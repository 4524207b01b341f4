/*
 * Cursor factory that binds a SupportSQLiteQuery's arguments onto the compiled query just before
 * it creates the cursor; PreferenceDao creates one for each query it runs.
 */
package sqlitedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
  public final SupportSQLiteQuery query;

  public QueryCursorFactory(SupportSQLiteQuery query) {
    this.query = query;
  }

  @Override
  public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
    // Binding happens here, on the platform SQLiteQuery, because the raw query call received no
    // arguments.
    query.bindTo(new SqliteProgramBinder(sqliteQuery));
    return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
  }
}
