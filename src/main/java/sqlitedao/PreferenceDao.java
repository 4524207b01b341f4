package sqlitedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PreferenceDao implements x1.b_2 {
  public static final String[] EMPTY_ARGS = new String[0];

  public final SQLiteDatabase database;

  public PreferenceDao(SQLiteDatabase database) {
    this.database = database;
  }

  /**
   * Upsert of one Preference row. bindArgs must hold the key, then long_value, in that order. A
   * row that already has the same key is replaced.
   */
  public void B(Object[] bindArgs) {
    String sql = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)";
    database.execSQL(sql, bindArgs);
  }

  public String C() {
    return database.getPath();
  }

  public Cursor H(String key) {
    x1.a_2 query = new x1.a_2(key, null);
    return I(query);
  }

  /**
   * Parameters are bound by the query itself inside the cursor factory, so no selection args are
   * passed here.
   */
  public Cursor I(final x1.e_2 query) {
    SQLiteDatabase.CursorFactory factory = new QueryCursorFactory(query);
    return database.rawQueryWithFactory(factory, query.d(), EMPTY_ARGS, null);
  }

  public void N() {
    database.setTransactionSuccessful();
  }

  public void a() {
    database.beginTransaction();
  }

  @Override
  public void close() {
    database.close();
  }

  public void d() {
    database.endTransaction();
  }

  public void r(String sql) {
    database.execSQL(sql);
  }
}
