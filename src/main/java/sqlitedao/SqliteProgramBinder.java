package sqlitedao;

import android.database.sqlite.SQLiteProgram;

/**
 * Forwards each bind call to the wrapped program. Indices use SQLite's 1-based parameter
 * numbering.
 */
public class SqliteProgramBinder implements x1.d_2 {
  public final SQLiteProgram program;

  public SqliteProgramBinder(SQLiteProgram program) {
    this.program = program;
  }

  public void B(int index) {
    program.bindNull(index);
  }

  public void C(int index, String value) {
    program.bindString(index, value);
  }

  public void a(int index, byte[] value) {
    program.bindBlob(index, value);
  }

  @Override
  public void close() {
    program.close();
  }

  public void d(int index, double value) {
    program.bindDouble(index, value);
  }

  public void r(int index, long value) {
    program.bindLong(index, value);
  }
}
