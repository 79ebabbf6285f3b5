/*
 * Opens one SQLite database for the ad store and creates its single table the first time the
 * platform opens it. Both static methods are synchronized. getInstance builds the helper lazily
 * from whatever context initialize stored last. A later initialize call does not rebuild a helper
 * that already exists.
 */
package com.sigmob.sdk.base.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad store's database. It holds the ad table that AdDatabaseManager queries: each row is one
 * ad, kept as its encoded protobuf bytes with the request and load it came from.
 * initialize(Context) must be called (the Sigmob SDK does it when it starts) before getInstance().
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sigmob_ad.db";
    /**
     * Raising this number makes the platform call onUpgrade, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_AD = "ad_unit";

    /**
     * _id numbers itself; request_id and load_id have no index or unique rule, so rows with
     * repeated ids are all kept.
     */
    private static final String CREATE_TABLE_AD = "CREATE TABLE IF NOT EXISTS " + TABLE_AD + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "create_time INTEGER, "
            + "request_id TEXT, "
            + "load_id TEXT, "
            + "ad BLOB)";

    private static Context appContext;
    private static AdDatabaseHelper instance;

    /**
     * Result of a write to the store.
     */
    public interface OperationListener {
        void onSuccess();

        void onFailed(Throwable error);
    }

    private AdDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized void initialize(Context context) {
        // Stores the application context rather than the one passed, so an activity handed in here
        // is not held by the static field.
        appContext = context.getApplicationContext();
    }

    public static synchronized AdDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new AdDatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_AD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table only caches ads, so an upgrade starts it over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AD);
        onCreate(db);
    }
}
