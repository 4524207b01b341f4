package sqlitedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
  public final x1.e_2 query;

  public QueryCursorFactory(x1.e_2 query) {
    this.query = query;
  }

  /**
   * Binds the query's arguments onto the compiled program before the cursor is built, so the first
   * row fetch already sees them.
   */
  @Override
  public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
    query.r(new SqliteProgramBinder(sqliteQuery));
    return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
  }
}
