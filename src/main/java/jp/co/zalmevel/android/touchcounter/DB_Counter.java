package jp.co.zalmevel.android.touchcounter;

/**
 * TouchCounter
 *
 * カウンター情報のコンテナクラス
 */
public class DB_Counter {
    Integer itm_file_no;            // カウンターファイル
    Integer itm_counter_no;         // カウンター No.
    Integer itm_counter_color;      // カウンター背景色
    String  itm_counter_name;       // カウンター名前
    Integer itm_counter;            // カウンター数値
}
