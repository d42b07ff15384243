/*
 * Static helpers that read and write two SQLite tables: TB_FILE, with one row per file, and
 * TB_COUNTER, whose counters are keyed by file number plus counter number. Each method builds its
 * own DatabaseHelper, opens a writable database, runs one query or one insert, update or delete,
 * and closes everything in a finally block, so no connection outlives a call. Rows travel as
 * DB_File and DB_Counter objects whose fields mirror the column names. deleteFile clears a file's
 * row and then its counters through two separate connections, and getCounter can call
 * insertCounter while its own connection is still open.
 */
package jp.co.zalmevel.android.touchcounter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Holds no state; every method needs a Context so it can create a fresh DatabaseHelper.
 */
public class Utils {

	/**
	 *  全ファイル情報を取得
	 *  
	 *  @param  Context context
	 *  @param  Integer file_sort_key
	 *          
	 *  @return ArrayList<DB_File> arraylist_db_file
	 */
	public static ArrayList<DB_File> getAllFiles(Context context, String db_name, Integer file_sort_key) {
		
		// Returned as-is, and so empty, when TB_FILE has no rows.
		ArrayList<DB_File> arraylist_db_file = new ArrayList<DB_File>();
		
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		Cursor cur = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();

			String str_sql = "SELECT " +
                    "ITM_FILE_NO," +
                    "ITM_FILE_NAME," +
                    "ITM_KENSU," +
                    "ITM_MAKE_DATE," +
                    "ITM_LAST_DATE," +
                    "ITM_ICON," +
                    "ITM_FILE_COLOR " +
                    "FROM TB_FILE " 
                    ;
			// Sort keys 0 and 1 order by file number ascending and descending, and 2 orders by
			// name. Keys 3 to 5 group by icon first, then by number ascending, number descending,
			// or name. Any other value adds no ORDER BY, so rows come back in whatever order
			// SQLite yields. A null key throws on intValue().
			if (file_sort_key.intValue() == 0) {
				str_sql += "ORDER BY ITM_FILE_NO ASC";
			} else if (file_sort_key.intValue() == 1) {
				str_sql += "ORDER BY ITM_FILE_NO DESC";
			} else if (file_sort_key.intValue() == 2) {
				str_sql += "ORDER BY ITM_FILE_NAME ASC";
			} else if (file_sort_key.intValue() == 3) {
				str_sql += "ORDER BY ITM_ICON ASC,ITM_FILE_NO ASC";
			} else if (file_sort_key.intValue() == 4) {
				str_sql += "ORDER BY ITM_ICON ASC,ITM_FILE_NO DESC";
			} else if (file_sort_key.intValue() == 5) {
				str_sql += "ORDER BY ITM_ICON ASC,ITM_FILE_NAME ASC";
			}
			// Added after the optional ORDER BY so the statement ends the same way whichever
			// branch ran.
			str_sql += ";";

			cur = db.rawQuery(str_sql, null);
			
			// The count is read once, and the loop runs exactly that many passes, advancing the
			// cursor one row per pass without checking moveToNext's result.
			int cnt = cur.getCount();

			cur.moveToFirst();
			for(int i=0; i<cnt; i++){
				DB_File fdb = new DB_File();
				// Column indexes are looked up by name, so the order of the SELECT list does not
				// matter here.
				fdb.itm_file_no    = cur.getInt(cur.getColumnIndex("ITM_FILE_NO"));
				fdb.itm_file_name  = cur.getString(cur.getColumnIndex("ITM_FILE_NAME"));
				fdb.itm_kensu      = cur.getInt(cur.getColumnIndex("ITM_KENSU"));
				fdb.itm_make_date  = cur.getInt(cur.getColumnIndex("ITM_MAKE_DATE"));
				fdb.itm_last_date  = cur.getInt(cur.getColumnIndex("ITM_LAST_DATE"));
				fdb.itm_icon       = cur.getInt(cur.getColumnIndex("ITM_ICON"));
				fdb.itm_file_color = cur.getInt(cur.getColumnIndex("ITM_FILE_COLOR"));
				
				arraylist_db_file.add(fdb);
				cur.moveToNext();
			}
			
		} finally {
			// Closes in reverse order of opening. The null checks cover an exception thrown before
			// the cursor, database or helper was created.
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

		return arraylist_db_file;
	}
	
	/**
	 *  最大ファイル番号を取得
	 *  
	 *  @param  Context context
	 *          
	 *  @return Integer max_file_no
	 */
	public static Integer getMaxFileNo(Context context, String db_name) {
		
		// Starts at 0 and is overwritten only from the query result.
		Integer max_file_no = 0;
		
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		Cursor cur = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();

			// An aggregate without GROUP BY returns one row, so a table holding file numbers 1, 3
			// and 7 yields 7 under MAX_FILE_NO. On an empty table that single row holds NULL.
			String str_sql = "SELECT MAX(ITM_FILE_NO) AS MAX_FILE_NO FROM TB_FILE";
			
			cur = db.rawQuery(str_sql, null);
			
			int cnt = cur.getCount();
			
			cur.moveToFirst();
			if (cnt == 0) {
				// 1件も存在しない
				max_file_no = 0;
			} else {
				// 存在する
				max_file_no    = cur.getInt(cur.getColumnIndex("MAX_FILE_NO"));
			}
			
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

		return max_file_no;
	}
	
	/**
	 *  ファイル情報を取得
	 *  
	 *  @param  Context context
	 *  @param  Integer file_no
	 *          
	 *  @return DB_File fdb
	 */
	public static DB_File getFile(Context context, String db_name, Integer file_no) {
		
		// A new object is returned even when no row matches, never null itself.
		DB_File fdb = new DB_File();
		
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		Cursor cur = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();

			String str_sql = "SELECT " +
                    "ITM_FILE_NO," +
                    "ITM_FILE_NAME," +
                    "ITM_KENSU," +
                    "ITM_MAKE_DATE," +
                    "ITM_LAST_DATE," +
                    "ITM_ICON," +
                    "ITM_FILE_COLOR " +
                    "FROM TB_FILE " +
                    "WHERE ITM_FILE_NO = '" + file_no + "' ";

			cur = db.rawQuery(str_sql, null);
			
			int cnt = cur.getCount();

			cur.moveToFirst();
			// When nothing matches, the first five fields are set to null, so a caller can test
			// itm_file_no for null to detect a missing file. itm_icon and itm_file_color keep
			// whatever the new DB_File started with.
			if (cnt == 0) {
				// 1件も存在しない
				fdb.itm_file_no    = null;
				fdb.itm_file_name  = null;
				fdb.itm_kensu      = null;
				fdb.itm_make_date  = null;
				fdb.itm_last_date  = null;
			} else {
				// 存在する
			    fdb.itm_file_no    = cur.getInt(cur.getColumnIndex("ITM_FILE_NO"));
			    fdb.itm_file_name  = cur.getString(cur.getColumnIndex("ITM_FILE_NAME"));
			    fdb.itm_kensu      = cur.getInt(cur.getColumnIndex("ITM_KENSU"));
			    fdb.itm_make_date  = cur.getInt(cur.getColumnIndex("ITM_MAKE_DATE"));
			    fdb.itm_last_date  = cur.getInt(cur.getColumnIndex("ITM_LAST_DATE"));
			    fdb.itm_icon       = cur.getInt(cur.getColumnIndex("ITM_ICON"));
			    fdb.itm_file_color = cur.getInt(cur.getColumnIndex("ITM_FILE_COLOR"));
				
			}
			
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

		return fdb;
	}
	
	/**
	 *  ファイル情報 登録
	 *  
	 *  @param  Context context
	 *  @param  DB_File fdb
	 *          
	 *  @return None
	 */
	public static void insertFile(Context context, DB_File fdb) {

		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();
			
			// The file number is taken from the caller's object, not generated by the database, so
			// the caller picks the key.
			ContentValues values = new ContentValues();
	        values.put("ITM_FILE_NO",    fdb.itm_file_no);
	        values.put("ITM_FILE_NAME",  fdb.itm_file_name);
	        values.put("ITM_KENSU",      fdb.itm_kensu);
	        values.put("ITM_MAKE_DATE",  fdb.itm_make_date);
	        values.put("ITM_LAST_DATE",  fdb.itm_last_date);
	        values.put("ITM_ICON",       fdb.itm_icon);
	        values.put("ITM_FILE_COLOR", fdb.itm_file_color);
			
	        // The row id that insert returns is not passed back; the method returns nothing either
	        // way.
	        db.insert("TB_FILE", null, values);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
	}
	
	/**
	 *  ファイル情報 更新
	 *  
	 *  @param  Context context
	 *  @param  DB_File fdb
	 *  @param  Integer file_no
	 *          
	 *  @return None
	 */
	public static void updateFile(Context context, DB_File fdb, Integer file_no) {

		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
	        // Every column is rewritten, including ITM_FILE_NO, while the where clause uses the
	        // separate file_no. For example, file_no 3 with fdb.itm_file_no 4 moves the row to
	        // number 4. TB_COUNTER rows still carrying 3 are not touched here.
	        values.put("ITM_FILE_NO",    fdb.itm_file_no);
	        values.put("ITM_FILE_NAME",  fdb.itm_file_name);
	        values.put("ITM_KENSU",      fdb.itm_kensu);
	        values.put("ITM_MAKE_DATE",  fdb.itm_make_date);
	        values.put("ITM_LAST_DATE",  fdb.itm_last_date);
	        values.put("ITM_ICON",       fdb.itm_icon);
	        values.put("ITM_FILE_COLOR", fdb.itm_file_color);
			
	        String whereClause = "ITM_FILE_NO = '" + file_no + "' ";
	        db.update("TB_FILE", values, whereClause, null);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 *  ファイル情報 削除
	 *  
	 *  @param  Context context
	 *  @param  Integer file_no
	 *          
	 *  @return None
	 */
	public static void deleteFile(Context context, Integer file_no) {

		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		// One clause serves both deletes because TB_FILE and TB_COUNTER both have an ITM_FILE_NO
		// column.
		String whereClause = "ITM_FILE_NO = '" + file_no + "' ";
		
		// TB_FILE 削除
		try {
			// The file row is removed first, in its own connection. If the counter delete below
			// fails, that first delete has already taken effect, since no transaction spans the
			// two.
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();

	        db.delete("TB_FILE", whereClause, null);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

		// TB_COUNTER 削除
		try {
			// Reuses the variables; the earlier helper and database were already closed by the
			// first finally.
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();
	        db.delete("TB_COUNTER", whereClause, null);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
		
	}
	
	/**
	 *  カウンター情報を取得
	 *  
	 *  @param  Context  context
	 *  @param  Integer  file_no
	 *  @param  Integer  counter_no
	 *  @param  Boolean  flg_insert
	 *  @param  String   str_new_name
	 *          
	 *  @return DB_Counter cdb
	 */
	public static DB_Counter getCounter(Context context, String db_name, Integer file_no, Integer counter_no, Boolean flg_insert, String str_new_name) {
		
		// Always returns a populated object: either the stored row or a default built from the
		// arguments.
		DB_Counter cdb = new DB_Counter();
		
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		Cursor cur = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();

			// SELECT * is used, so values are read by column name below rather than by position.
			String str_sql = "SELECT * FROM TB_COUNTER " +
		                     "WHERE ITM_FILE_NO = '"    + file_no    + "' " +
			                 "AND ITM_COUNTER_NO = '"   + counter_no + "' ";

			cur = db.rawQuery(str_sql, null);
			
			int cnt = cur.getCount();

			cur.moveToFirst();
			// With no match, a default counter is built. Its color equals its number, its name is
			// str_new_name with the number appended ("Counter" and 2 give "Counter2"), and its
			// count is 0.
			if (cnt == 0) {
				// 1件も存在しない
				cdb.itm_file_no       = file_no;
				cdb.itm_counter_no    = counter_no;
				cdb.itm_counter_color = cdb.itm_counter_no;
				cdb.itm_counter_name  = str_new_name + counter_no;
				cdb.itm_counter       = 0;
				
				// A null flg_insert throws on unboxing. When true, the default is saved through
				// insertCounter, which opens a second helper while this method's cursor and
				// database are still open.
				if (flg_insert == true) {
					// 初期状態のデータをDBに登録
					insertCounter(context, cdb);
				}
					
			} else {
				// 存在する
				cdb.itm_file_no       = cur.getInt(cur.getColumnIndex("ITM_FILE_NO"));
				cdb.itm_counter_no    = cur.getInt(cur.getColumnIndex("ITM_COUNTER_NO"));
				cdb.itm_counter_color = cur.getInt(cur.getColumnIndex("ITM_COUNTER_COLOR"));
				cdb.itm_counter_name  = cur.getString(cur.getColumnIndex("ITM_COUNTER_NAME"));
				cdb.itm_counter       = cur.getInt(cur.getColumnIndex("ITM_COUNTER"));
				
			}
			
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

		return cdb;
	}
	
	/**
	 *  カウンター情報 登録
	 *  
	 *  @param  Context    context
	 *  @param  DB_Counter cdb
	 *          
	 *  @return None
	 */
	public static void insertCounter(Context context, DB_Counter cdb) {

		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
	        // All five columns are supplied, so nothing depends on column defaults in TB_COUNTER.
	        values.put("ITM_FILE_NO",       cdb.itm_file_no);
	        values.put("ITM_COUNTER_NO",    cdb.itm_counter_no);
	        values.put("ITM_COUNTER_COLOR", cdb.itm_counter_color);
	        values.put("ITM_COUNTER_NAME",  cdb.itm_counter_name);
	        values.put("ITM_COUNTER",       cdb.itm_counter);
			
	        db.insert("TB_COUNTER", null, values);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
	}
	
	/**
	 *  カウンター情報 更新
	 *  
	 *  @param  Context    context
	 *  @param  DB_Counter cdb
	 *  @param  Integer    file_no
	 *  @param  Integer    counter_no
	 *          
	 *  @return None
	 */
	public static void updateCounter(Context context, DB_Counter cdb, Integer file_no, Integer counter_no) {

		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
	        // As in updateFile, the key columns are rewritten from cdb while the where clause
	        // matches the old file_no and counter_no. This lets a counter be moved to another
	        // number or file.
	        values.put("ITM_FILE_NO",       cdb.itm_file_no);
	        values.put("ITM_COUNTER_NO",    cdb.itm_counter_no);
	        values.put("ITM_COUNTER_COLOR", cdb.itm_counter_color);
	        values.put("ITM_COUNTER_NAME",  cdb.itm_counter_name);
	        values.put("ITM_COUNTER",       cdb.itm_counter);
			
	        String whereClause = "ITM_FILE_NO = '" + file_no + "' AND ITM_COUNTER_NO = '" + counter_no + "'";
	        db.update("TB_COUNTER", values, whereClause, null);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 *  カウンター情報 削除
	 *  
	 *  @param  Context context
	 *  @param  Integer file_no
	 *  @param  Integer counter_no
	 *          
	 *  @return None
	 */
	public static void deleteCounter(Context context, Integer file_no, Integer counter_no) {

		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		// Both keys are matched, so only one counter of one file is removed. The file's other
		// counters keep their numbers; nothing is renumbered.
		String whereClause = "ITM_FILE_NO = '" + file_no + "' AND ITM_COUNTER_NO = '" + counter_no + "' ";
		
		// TB_COUNTER 削除
		try {
			helper = new DatabaseHelper(context);
			db = helper.getWritableDatabase();
	        db.delete("TB_COUNTER", whereClause, null);
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
		
	}
	

	
}
