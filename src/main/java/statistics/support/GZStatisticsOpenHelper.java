package statistics.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import statistics.statics.dao.DaoMaster;

/**
 * Opens the statistics database (GZStatisticsHelper: statistics_v340.db).
 */
public class GZStatisticsOpenHelper extends DaoMaster.OpenHelper {

    public GZStatisticsOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Keeps existing tables and their rows and creates any table that is still missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
