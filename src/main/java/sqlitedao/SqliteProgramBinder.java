/*
 * Adapts a platform SQLiteProgram to the androidx SupportSQLiteProgram interface by forwarding
 * each bind, clear and close call unchanged. QueryCursorFactory uses it to bind query arguments,
 * and SqliteStatementWrapper extends it.
 */
package sqlitedao;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

public class SqliteProgramBinder implements SupportSQLiteProgram {
  public final SQLiteProgram program;

  public SqliteProgramBinder(SQLiteProgram program) {
    this.program = program;
  }

  /**
   * Indexes start at 1, as SQLite bind parameters do.
   */
  public void bindNull(int index) {
    program.bindNull(index);
  }

  public void bindString(int index, String value) {
    program.bindString(index, value);
  }

  public void bindBlob(int index, byte[] value) {
    program.bindBlob(index, value);
  }

  @Override
  public void close() {
    program.close();
  }

  public void bindDouble(int index, double value) {
    program.bindDouble(index, value);
  }

  public void bindLong(int index, long value) {
    program.bindLong(index, value);
  }

  public void clearBindings() {
    program.clearBindings();
  }
}
