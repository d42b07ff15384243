package jp.co.zalmevel.android.touchcounter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * TouchCounter
 * データベースを作成するヘルパークラス
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "counter_database.db";

    // ファイルマスターメンテ
    public static final String TABLE_FILE = "TB_FILE";
    public static final String ITM_FILE_NO = "ITM_FILE_NO";
    public static final String ITM_FILE_NAME = "ITM_FILE_NAME";
    public static final String ITM_KENSU = "ITM_KENSU";
    public static final String ITM_MAKE_DATE = "ITM_MAKE_DATE";
    public static final String ITM_LAST_DATE = "ITM_LAST_DATE";
    public static final String ITM_ICON = "ITM_ICON";
    public static final String ITM_FILE_COLOR = "ITM_FILE_COLOR";

    // カウンター試行用テーブル
    public static final String TABLE_COUNTER = "TB_COUNTER";
    public static final String ITM_COUNTER_NO = "ITM_COUNTER_NO";
    public static final String ITM_COUNTER_COLOR = "ITM_COUNTER_COLOR";
    public static final String ITM_COUNTER_NAME = "ITM_COUNTER_NAME";
    public static final String ITM_COUNTER = "ITM_COUNTER";

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     * @param db The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 作成するテーブル

        // ファイルマスターメンテ
        // ここでは一度だけさらのデータベースを作成する
        db.beginTransaction();
        try {
            db.execSQL(
                    "CREATE TABLE "
                            + TABLE_FILE + " ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + ITM_FILE_NO + " INTEGER,"
                            + ITM_FILE_NAME + " TEXT,"
                            + ITM_KENSU + " INTEGER,"
                            + ITM_MAKE_DATE + " INTEGER,"
                            + ITM_LAST_DATE + " INTEGER,"
                            + ITM_ICON + " INTEGER,"
                            + ITM_FILE_COLOR + " INTEGER"
                            + ");"
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }


        // カウンター情報
        // ここでは一度だけさらのデータベースを作成する
        db.beginTransaction();
        try {
            db.execSQL(
                    "CREATE TABLE "
                            + TABLE_COUNTER + " ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + ITM_FILE_NO + " INTEGER,"
                            + ITM_COUNTER_NO + " INTEGER,"
                            + ITM_COUNTER_COLOR + " INTEGER,"
                            + ITM_COUNTER_NAME + " TEXT,"
                            + ITM_COUNTER + " INTEGER"
                            + ");"
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }



    }

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS TB_FILE");
        db.execSQL("DROP TABLE IF EXISTS TB_COUNTER");

        onCreate(db);
    }
}
