package database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The calendar's event store: one table "events", read by the home calendar (one query per day
 * cell of the shown month). eve_time is the minute of the day, eve_date and eve_end_date are
 * yyyy-MM-dd ("" = no end), eve_days holds 7 flags '0'/'1' from Sunday, eve_repeat_type is
 * 0 once, 1 weekly, 2 monthly, 3 yearly, 4 daily.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "events.db";
    public static final int DATABASE_VERSION = 1;

    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table events (eve_id INTEGER PRIMARY KEY AUTOINCREMENT, eve_cat_id INTEGER, eve_subject TEXT,"
                + " eve_repeat_type INTEGER, eve_time INTEGER, eve_date TEXT, eve_days TEXT, eve_months TEXT,"
                + " eve_end_date TEXT, eve_remind INTEGER, eve_remind_type INTEGER, eve_remind_time INTEGER,"
                + " eve_dismissed INTEGER, eve_tone TEXT, eve_vibration INTEGER, eve_number TEXT, eve_message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A value as an SQL string literal, quotes escaped.
     */
    public static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(value);
    }
}
