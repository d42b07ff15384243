/*
 * Holds the row layout, file number text, icon and file name views of one file list row, so they
 * are looked up once per row.
 */
package jp.co.zalmevel.android.touchcounter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TouchCounter
 * ファイル選択リスト・レイアウトオブジェクト
 */
public class ListFileViewHolder {
    LinearLayout    ll_file_row;
    TextView        txt_file_no;
    ImageView       iv_icon;
    TextView        txt_file_name;

}
