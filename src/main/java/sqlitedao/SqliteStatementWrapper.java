package sqlitedao;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramBinder {
  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  /**
   * Returns the number of rows changed by the executed UPDATE or DELETE.
   */
  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }
}
