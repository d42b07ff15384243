package jp.co.zalmevel.android.touchcounter;

/**
 * TouchCounter
 *
 * ファイル情報のコンテナクラス
 */
public class DB_File {
    Integer itm_file_no;            // ファイル No.
    String  itm_file_name;          // ファイル名
    Integer itm_kensu;              // 計測カウント
    Integer itm_make_date;          // 作成日
    Integer itm_last_date;          // 最終カウント日
    Integer itm_icon;               // アイコンイメージ
    Integer itm_file_color;         // リストの背景色
}
