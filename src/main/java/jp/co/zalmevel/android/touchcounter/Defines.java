/*
 * Constants shared by the app; KEY_FILE_NO is the extras key for a file number.
 */
package jp.co.zalmevel.android.touchcounter;

/**
 * 全体で使用する定数の定義
 *
 * KEYシリーズ： Activityなどでのgetextrasで使用するキー
 */

public interface Defines {
    String KEY_FILE_NO = "file_no";
}
