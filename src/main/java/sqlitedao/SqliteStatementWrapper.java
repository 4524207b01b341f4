/*
 * Adapts a platform SQLiteStatement to SupportSQLiteStatement. Binding is inherited from
 * SqliteProgramBinder, and each execute or simple-query call goes straight to the statement.
 * PreferenceDao.compileStatement returns this type.
 */
package sqlitedao;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramBinder implements SupportSQLiteStatement {
  /**
   * Same object as the inherited program field, kept with its statement type for the execute
   * methods.
   */
  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }

  public void execute() {
    statement.execute();
  }

  public long executeInsert() {
    return statement.executeInsert();
  }

  public long simpleQueryForLong() {
    return statement.simpleQueryForLong();
  }

  public String simpleQueryForString() {
    return statement.simpleQueryForString();
  }
}
