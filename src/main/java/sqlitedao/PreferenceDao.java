/*
 * Adapts a platform SQLiteDatabase to the androidx SupportSQLiteDatabase interface, mostly by
 * passing each call straight to the wrapped database. Queries go through rawQueryWithFactory with
 * a QueryCursorFactory, which binds the query's arguments when the cursor is built. Compiled
 * statements come back wrapped in SqliteStatementWrapper. delete and update build their SQL text
 * here and bind their arguments through that wrapper. One extra execSQL overload writes a key and
 * a long value into the Preference table.
 */
package sqlitedao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Locale;

public final class PreferenceDao implements SupportSQLiteDatabase {
  /**
   * Shared zero-length selection arguments for rawQueryWithFactory; the real arguments are bound
   * by QueryCursorFactory.
   */
  public static final String[] EMPTY_ARGS = new String[0];

  public final SQLiteDatabase database;

  public PreferenceDao(SQLiteDatabase database) {
    this.database = database;
  }

  public void execSQL(Object[] bindArgs) {
    String sql = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)";
    database.execSQL(sql, bindArgs);
  }

  public String getPath() {
    return database.getPath();
  }

  /**
   * The argument is run as SQL text with no bind arguments.
   */
  public Cursor query(String key) {
    SimpleSQLiteQuery query = new SimpleSQLiteQuery(key, null);
    return query(query);
  }

  public Cursor query(final SupportSQLiteQuery query) {
    // The factory binds the query's own arguments when the cursor is created, which is why the
    // selection args passed here stay empty.
    SQLiteDatabase.CursorFactory factory = new QueryCursorFactory(query);
    return database.rawQueryWithFactory(factory, query.getSql(), EMPTY_ARGS, null);
  }

  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  public void beginTransaction() {
    database.beginTransaction();
  }

  @Override
  public void close() {
    database.close();
  }

  /**
   * Commits when setTransactionSuccessful was called after beginTransaction; otherwise the
   * transaction is rolled back.
   */
  public void endTransaction() {
    database.endTransaction();
  }

  public void execSQL(String sql) {
    database.execSQL(sql);
  }

  // The rest of SupportSQLiteDatabase, each handed to the wrapped database.
  private static final String[] CONFLICT_VALUES =
      new String[] {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

  public SupportSQLiteStatement compileStatement(String sql) {
    // The wrapper lets delete and update bind their arguments through SupportSQLiteStatement.
    return new SqliteStatementWrapper(database.compileStatement(sql));
  }

  public void beginTransactionNonExclusive() {
    database.beginTransactionNonExclusive();
  }

  public void beginTransactionWithListener(SQLiteTransactionListener listener) {
    database.beginTransactionWithListener(listener);
  }

  public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
    database.beginTransactionWithListenerNonExclusive(listener);
  }

  public boolean inTransaction() {
    return database.inTransaction();
  }

  public boolean isDbLockedByCurrentThread() {
    return database.isDbLockedByCurrentThread();
  }

  public boolean yieldIfContendedSafely() {
    return database.yieldIfContendedSafely();
  }

  public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
    return database.yieldIfContendedSafely(sleepAfterYieldDelay);
  }

  public int getVersion() {
    return database.getVersion();
  }

  public void setVersion(int version) {
    database.setVersion(version);
  }

  public long getMaximumSize() {
    return database.getMaximumSize();
  }

  public long setMaximumSize(long numBytes) {
    return database.setMaximumSize(numBytes);
  }

  public long getPageSize() {
    return database.getPageSize();
  }

  public void setPageSize(long numBytes) {
    database.setPageSize(numBytes);
  }

  public Cursor query(String sql, Object[] bindArgs) {
    // bindArgs are bound later by the cursor factory, through SimpleSQLiteQuery.bindTo.
    return query(new SimpleSQLiteQuery(sql, bindArgs));
  }

  public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
    // Same path as query(SupportSQLiteQuery), except that the signal can cancel the running query.
    return database.rawQueryWithFactory(new QueryCursorFactory(query), query.getSql(), EMPTY_ARGS, null, cancellationSignal);
  }

  public long insert(String table, int conflictAlgorithm, ContentValues values) {
    // Passes null as nullColumnHack; returns the new row id, or -1 on error, as
    // insertWithOnConflict does.
    return database.insertWithOnConflict(table, null, values, conflictAlgorithm);
  }

  public int delete(String table, String whereClause, Object[] whereArgs) {
    // A null or empty whereClause drops the WHERE, so every row of the table is deleted.
    String sql = "DELETE FROM " + table + (whereClause == null || whereClause.isEmpty() ? "" : " WHERE " + whereClause);
    SupportSQLiteStatement statement = compileStatement(sql);
    SimpleSQLiteQuery.bind(statement, whereArgs);
    // Returns the number of rows deleted.
    return statement.executeUpdateDelete();
  }

  public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
    // conflictAlgorithm indexes CONFLICT_VALUES, so it must lie between 0 and 5; e.g. 5 builds
    // "UPDATE  OR REPLACE t SET ".
    StringBuilder sql = new StringBuilder("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm]).append(table).append(" SET ");
    // Null whereArgs count as zero arguments.
    int whereCount = whereArgs == null ? 0 : whereArgs.length;
    Object[] bindArgs = new Object[values.size() + whereCount];
    int i = 0;
    // Each column and its value come from the same keySet pass, so the placeholders and bindArgs
    // stay aligned.
    for (String column : values.keySet()) {
      sql.append(i > 0 ? "," : "").append(column).append("=?");
      bindArgs[i++] = values.get(column);
    }
    // Where arguments follow the column values; e.g. values {a=1,b=2}, whereClause "id=?" and
    // whereArgs [7] build "SET a=?,b=? WHERE id=?" with bindArgs [1,2,7], with column order
    // following keySet.
    for (int j = 0; j < whereCount; j++) {
      bindArgs[i + j] = whereArgs[j];
    }
    if (whereClause != null && !whereClause.isEmpty()) {
      sql.append(" WHERE ").append(whereClause);
    }
    SupportSQLiteStatement statement = compileStatement(sql.toString());
    SimpleSQLiteQuery.bind(statement, bindArgs);
    // Returns the number of rows changed.
    return statement.executeUpdateDelete();
  }

  public void execSQL(String sql, Object[] bindArgs) {
    database.execSQL(sql, bindArgs);
  }

  public boolean isReadOnly() {
    return database.isReadOnly();
  }

  public boolean isOpen() {
    return database.isOpen();
  }

  public boolean needUpgrade(int newVersion) {
    return database.needUpgrade(newVersion);
  }

  public void setLocale(Locale locale) {
    database.setLocale(locale);
  }

  public void setMaxSqlCacheSize(int cacheSize) {
    database.setMaxSqlCacheSize(cacheSize);
  }

  public void setForeignKeyConstraintsEnabled(boolean enable) {
    database.setForeignKeyConstraintsEnabled(enable);
  }

  public boolean enableWriteAheadLogging() {
    return database.enableWriteAheadLogging();
  }

  public void disableWriteAheadLogging() {
    database.disableWriteAheadLogging();
  }

  public boolean isWriteAheadLoggingEnabled() {
    return database.isWriteAheadLoggingEnabled();
  }

  public List<Pair<String, String>> getAttachedDbs() {
    return database.getAttachedDbs();
  }

  public boolean isDatabaseIntegrityOk() {
    return database.isDatabaseIntegrityOk();
  }
}
