/*
 * Row data for the file selection list: file number and name text, menu icon and background
 * colour. The constructor stores each reference as given, without checks or copies.
 */
package jp.co.zalmevel.android.touchcounter;

import android.graphics.drawable.Drawable;

/**
 * TouchCounter
 * ファイル選択リスト格納用オブジェクト
 */
public class FileNoBook {
    CharSequence    str_file_no;
    Drawable        img_menu;
    CharSequence    str_file_name;
    /**
     * Kept as Integer, so a null colour is allowed.
     */
    Integer         int_file_color;

    /**
     * コンストラクタ
     */
    public FileNoBook(CharSequence in_file_no, Drawable in_img_menu, CharSequence in_file_name, Integer in_file_color) {
        str_file_no = in_file_no;
        img_menu = in_img_menu;
        str_file_name = in_file_name;
        int_file_color = in_file_color;
    }
}
