/*
 * Shows the stored counter files as a list, and lets the user create, edit and delete them and
 * mail their counts, with an ad banner under the list. load_listview reads the sort and
 * mail-format preferences, rebuilds the static dataList from Utils.getAllFiles and attaches a new
 * BookAdapter. It runs on create, on restart and after every save or delete. A tap opens
 * CountActivity for the row's file number, and a long tap opens edit_file. edit_file and
 * delete_file keep the record being worked on in the shared fdb field, which their dialog
 * callbacks read later when a button is pressed.
 */
package jp.co.zalmevel.android.touchcounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself as the list's short-tap listener. Long taps go to an anonymous listener set up
 * in onCreate.
 */
public class SelectFileActivity extends Activity implements AdapterView.OnItemClickListener {

	// ファイル表示順
	Integer int_para_file_sort_key;

	// menu
	public static final int MNU_SETTING  = Menu.FIRST +1;
	/**
	 * Menu item IDs offset from Menu.FIRST so they stay distinct; onCreateOptionsMenu adds them
	 * and onOptionsItemSelected switches on them.
	 */
	public static final int MNU_ADD      = Menu.FIRST +2;
	public static final int MNU_EDIT_AND_DEL  = Menu.FIRST +3;
	public static final int MNU_MAIL  = Menu.FIRST +4;

	/**
	 * Set by load_listview; the mail menu writes boxed text when this is 0 and comma-separated
	 * lines for any other value.
	 */
	Integer int_para_mail_type;	// メール送信方法（0：そのまま　1：電子表）

	/**
	 * Lets the anonymous dialog listeners reach the activity, since inside them "this" is the
	 * listener.
	 */
	Context context = this;

	//	アダプター
	static BookAdapter adapter;
	// The row objects
	static List<FileNoBook> dataList = new ArrayList<FileNoBook>();

	/**
	 * Record currently being edited or deleted; each call to edit_file or delete_file replaces it,
	 * and the dialog buttons act on whatever it holds when pressed.
	 */
	DB_File fdb;

	ListView listView;			// リストビュー

	/**
	 * The four input fields are looked up after the edit dialog is shown and are read only by its
	 * positive-button callback.
	 */
	EditText tx_file_name;	// ファイル名
	Spinner sp_kensu;		// カウンター数
	Spinner sp_icon;		// アイコン番号
	Spinner sp_file_color;	// アイテムの色番号

	public CurrentState cs;
	// resource
	public StringValue string_value;

	/**
	 * Positive button label: the "make" text for a new file, the "update" text for an existing
	 * one.
	 */
	String str_bt_Positive_name;

	/**
	 * 「アドジェネ広告」用のオブジェクトです。
	 */
	private ADG adg;


	/**
	 * The content view must be set before findViewById, and the list is filled before its
	 * listeners are attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

//	画面デザイン定義ファイル
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// タイトルなし設定
		setContentView(R.layout.select_file);

		listView = (ListView)findViewById(R.id.lv_select_file_menu);
		load_listview();
		//リスナー登録
		listView.setOnItemClickListener(this);
		// A long tap opens the edit dialog for the tapped file instead of opening its counters.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// File_No を取得
				LinearLayout wk_tp = (LinearLayout)view;
				// Relies on the row layout having the file-number TextView as child 0 of its root
				// LinearLayout, which BookAdapter fills from FileNoBook.str_file_no.
				TextView wk_txt_file_no = (TextView)wk_tp.getChildAt(0);
				String wk_str_file_no = (String)wk_txt_file_no.getText();
				Integer wk_int_file_no = Integer.valueOf(wk_str_file_no);

				// File情報設定
				edit_file (position,wk_int_file_no);

				// Returning true consumes the long tap, so onItemClick is not also fired for it.
				return true;
			}
		});


//		初めて起動時画面

		if (Utils.getMaxFileNo(context,"") == 0 ) {
			// Welcome message shown only when Utils.getMaxFileNo reports 0; its OK button just
			// dismisses it.
			String lb_welcome_title = (String)getResources().getText(R.string.lb_welcome_title);
			String lb_welcome_msg = (String)getResources().getText(R.string.lb_welcome_msg);
			String lb_bt_ok = (String)getResources().getText(R.string.bt_ok);

			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setTitle(lb_welcome_title);
			dlg.setMessage(lb_welcome_msg);
			dlg.setPositiveButton(lb_bt_ok,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dlg.show();
		}

//		広告呼び出し
		LinearLayout ll_select_file_adg_container = (LinearLayout) findViewById(R.id.ll_select_file_adg_container);
		// Banner setup: location ID, event listener, smartphone frame size, then added to the
		// container below the list.
		adg = new ADG(this);
		adg.setLocationId(StringValue.ad_generation_id);
		adg.setAdListener(new AdListener());
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		ll_select_file_adg_container.addView(adg);

		// 一度広告が表示された後、広告フレームが表示領域外となった場合の広告更新（リロード）機能をOFFにする設定。
		adg.setReloadWithVisibilityChanged(false);
		// フィラー広告の再試行をOFFにする設定。
		adg.setFillerRetry(false);

		// 背景色を設定します。
		adg.setAdBackGroundColor(getResources().getColor(R.color.black));
		// 広告枠のサイズを設定します。
		adg.setAdFrameSize(ADG.AdFrameSize.SP);

	}	// onCreate

// ファイル一覧表示
	protected void load_listview() {

    	// Both settings are stored as strings; a missing or empty value gives 0, otherwise the
    	// text is parsed, so "1" gives 1.
    	SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);

		// ファイル登録順指定　int_para_file_sort_key　をパラメータから取得
		int_para_file_sort_key = 0;		// 初期値
		String str_para_file_sort_key = p.getString("file_sort_key", "");
		if (str_para_file_sort_key == null) {
			int_para_file_sort_key = 0;
		} else {
			if (str_para_file_sort_key.equals("")) {
				int_para_file_sort_key = 0;
			} else {
				int_para_file_sort_key = Integer.valueOf(str_para_file_sort_key);
			}
		}

		// mail_type をパラメータから取得
		int_para_mail_type = 0;		// 初期値
		String str_para_mail_type = p.getString("mail_type", "");
		if (str_para_mail_type == null) {
			int_para_mail_type = 0;
		} else {
			if (str_para_mail_type.equals("")) {
				int_para_mail_type = 0;
			} else {
				int_para_mail_type = Integer.valueOf(str_para_mail_type);
			}
		}

		// アイテムリスト初期化
		clearItem();

		// clearItem above empties the shared list first, so reloading replaces the rows rather
		// than appending to them.
		ArrayList<DB_File> ary_file = Utils.getAllFiles(context,"",int_para_file_sort_key);

		for(int i = 0; i < ary_file.size(); i++){
			// The file number is kept as text because the row shows it and both click handlers
			// parse it back from the TextView.
			CharSequence str_file_no = String.valueOf(ary_file.get(i).itm_file_no);
			Drawable img_menu = get_icon(ary_file.get(i).itm_icon);
			CharSequence str_file_name = ary_file.get(i).itm_file_name;
			Integer int_file_color = ary_file.get(i).itm_file_color;
			addItem(str_file_no, img_menu, str_file_name, int_file_color);
		}
		//アダプタ設定
		setAdapters();

	}	// load_listview

	//　データセット
	protected void setAdapters() {
		// A fresh adapter is set on every reload; it reads the static dataList, so rows appear in
		// getAllFiles order.
		adapter = new BookAdapter();
		listView.setAdapter(adapter);
	}
	//　データ追加
	protected void addItem(CharSequence str_file_no, Drawable img_menu, CharSequence str_file_name, Integer int_file_color){
		// Rows are appended in call order, which is the order the list shows them.
		dataList.add(new FileNoBook(str_file_no ,img_menu, str_file_name, int_file_color));
	}
	//　データクリア
	protected void clearItem(){
		dataList.clear();
	}

	// アイコン設定
	public Drawable get_icon(int int_icon) {
		// Maps the stored icon code to a drawable: codes 0 to 21 each have an image (20 gives
		// menu04_mail), and any other value falls back to icon00_file.
		Drawable img_icon = getResources().getDrawable(R.drawable.icon00_file);
		if (int_icon == 0) {
			img_icon = getResources().getDrawable(R.drawable.icon00_file);
		} else if (int_icon == 1) {
			img_icon = getResources().getDrawable(R.drawable.icon01_heart);
		} else if (int_icon == 2) {
			img_icon = getResources().getDrawable(R.drawable.icon02_bell);
		} else if (int_icon == 3) {
			img_icon = getResources().getDrawable(R.drawable.icon03_calendar);
		} else if (int_icon == 4) {
			img_icon = getResources().getDrawable(R.drawable.icon04_camera);
		} else if (int_icon == 5) {
			img_icon = getResources().getDrawable(R.drawable.icon05_cloud);
		} else if (int_icon == 6) {
			img_icon = getResources().getDrawable(R.drawable.icon06_home);
		} else if (int_icon == 7) {
			img_icon = getResources().getDrawable(R.drawable.icon07_bag);
		} else if (int_icon == 8) {
			img_icon = getResources().getDrawable(R.drawable.icon08_tshirt);
		} else if (int_icon == 9) {
			img_icon = getResources().getDrawable(R.drawable.icon09_grid);
		} else if (int_icon == 10) {
			img_icon = getResources().getDrawable(R.drawable.icon10_tick);
		} else if (int_icon == 11) {
			img_icon = getResources().getDrawable(R.drawable.icon11_award);
		} else if (int_icon == 12) {
			img_icon = getResources().getDrawable(R.drawable.icon12_flag);
		} else if (int_icon == 13) {
			img_icon = getResources().getDrawable(R.drawable.icon13_display);
		} else if (int_icon == 14) {
			img_icon = getResources().getDrawable(R.drawable.icon14_mic);
		} else if (int_icon == 15) {
			img_icon = getResources().getDrawable(R.drawable.icon15_map);
		} else if (int_icon == 16) {
			img_icon = getResources().getDrawable(R.drawable.icon16_rss);
		} else if (int_icon == 17) {
			img_icon = getResources().getDrawable(R.drawable.icon17_stats);
		} else if (int_icon == 18) {
			img_icon = getResources().getDrawable(R.drawable.icon18_movie);
		} else if (int_icon == 19) {
			img_icon = getResources().getDrawable(R.drawable.icon19_car);
		} else if (int_icon == 20) {
			img_icon = getResources().getDrawable(R.drawable.menu04_mail);
		} else if (int_icon == 21) {
			img_icon = getResources().getDrawable(R.drawable.menu05_info);
		}
		return img_icon;
	}

	// ファイルアイテム背景色設定
	public Drawable get_file_color(int file_color) {
		// Maps a color code 0 to 11 to the matching wp_counter_item background; any other code
		// falls back to wp_counter_item0.
		Drawable wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item0);
		if (file_color == 0) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item0);
		} else if (file_color == 1) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item1);
		} else if (file_color == 2) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item2);
		} else if (file_color == 3) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item3);
		} else if (file_color == 4) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item4);
		} else if (file_color == 5) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item5);
		} else if (file_color == 6) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item6);
		} else if (file_color == 7) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item7);
		} else if (file_color == 8) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item8);
		} else if (file_color == 9) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item9);
		} else if (file_color == 10) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item10);
		} else if (file_color == 11) {
			wp_file_item = getResources().getDrawable(R.drawable.wp_counter_item11);
		}
		return wp_file_item;
	}


	/**
	 * Reads the file number from the row, as the long-tap listener does, and hands it to
	 * CountActivity as a String extra under Defines.KEY_FILE_NO.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// File_No を取得
		LinearLayout wk_tp = (LinearLayout)view;
		TextView wk_txt_file_no = (TextView)wk_tp.getChildAt(0);
		String wk_str_file_no = (String)wk_txt_file_no.getText();

		Intent intent = new Intent(this,CountActivity.class);
		intent.putExtra(Defines.KEY_FILE_NO,wk_str_file_no);
		startActivity(intent);
	}	// onItemClick


	/**
	 * file_no 0 means a new file. The dialog is built and shown first, then its inputs are looked
	 * up and filled. For a new file, fdb is replaced by a fresh DB_File numbered one above the
	 * current maximum. The button callbacks run only after all of this.
	 */
	public void edit_file(int position, int file_no) {
		String lb_bt_make   = (String)getResources().getText(R.string.lb_bt_make);
		String lb_bt_update = (String)getResources().getText(R.string.lb_bt_update);
		String lb_bt_delete = (String)getResources().getText(R.string.lb_bt_delete);
		String lb_bt_cancel = (String)getResources().getText(R.string.lb_bt_cancel);

		//ファイル情報を取得
		fdb = Utils.getFile(this, "", file_no);

		//ダイアログ
		// LayoutInflater オブジェクトを取得
		LayoutInflater factory = LayoutInflater.from(this);
		// inflate で View を構築
		final View inputView  = factory.inflate(R.layout.dialog_edit_file, null);

		// AlertDialog オブジェクトを取得
		AlertDialog.Builder dlg = new AlertDialog.Builder(SelectFileActivity.this);

		// ダイアログにタイトルを設定
		if (file_no == 0) {
			// The title and message texts differ for creating and editing; the buttons differ the
			// same way below.
			String lb_new_file_title = (String)getResources().getText(R.string.lb_new_file_title);
			String lb_new_file_msg = (String)getResources().getText(R.string.lb_new_file_msg);
			dlg.setTitle(lb_new_file_title);
			dlg.setMessage(lb_new_file_msg);
		} else {
			String lb_edit_file_title = (String)getResources().getText(R.string.lb_edit_file_title);
			String lb_edit_file_msg = (String)getResources().getText(R.string.lb_edit_file_msg);
			dlg.setTitle(lb_edit_file_title);
			dlg.setMessage(lb_edit_file_msg);
		}

		// View を設定
		dlg.setView(inputView);

		// ボタン１の設定
		if (file_no == 0) {
			// The label is stored in a field before it is passed to the builder.
			str_bt_Positive_name = lb_bt_make;
		} else {
			str_bt_Positive_name = lb_bt_update;
		}

		// The edit dialog uses ArrayAdapter, whose item IDs equal positions, so the counter-count
		// position is shifted to 1-based and the icon and color positions are stored directly as
		// the codes used by get_icon and get_file_color.
		dlg.setPositiveButton(str_bt_Positive_name, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {
				fdb.itm_file_name = String.valueOf(tx_file_name.getText());
				fdb.itm_kensu = (int)sp_kensu.getSelectedItemId() + 1;
				fdb.itm_icon = (int)sp_icon.getSelectedItemId();
				fdb.itm_file_color = (int)sp_file_color.getSelectedItemId();

				// A new file carries maximum+1, so it is greater than the stored maximum and is
				// inserted. With a maximum of 5, file 6 is inserted and file 3 is updated.
				if (fdb.itm_file_no > Utils.getMaxFileNo(context, "")) {
					Utils.insertFile(context,fdb);
				} else {
					Utils.updateFile(context,fdb,fdb.itm_file_no);

//カウンタファイルを調整する。
					if (fdb.itm_kensu == 1) {
						// Counters numbered above the new count, up to 8, are removed. A count of
						// 3 deletes counters 4 to 8; a count of 8 deletes none.
						Utils.deleteCounter(context, fdb.itm_file_no, 2);
						Utils.deleteCounter(context, fdb.itm_file_no, 3);
						Utils.deleteCounter(context, fdb.itm_file_no, 4);
						Utils.deleteCounter(context, fdb.itm_file_no, 5);
						Utils.deleteCounter(context, fdb.itm_file_no, 6);
						Utils.deleteCounter(context, fdb.itm_file_no, 7);
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					} else if (fdb.itm_kensu == 2) {
						Utils.deleteCounter(context, fdb.itm_file_no, 3);
						Utils.deleteCounter(context, fdb.itm_file_no, 4);
						Utils.deleteCounter(context, fdb.itm_file_no, 5);
						Utils.deleteCounter(context, fdb.itm_file_no, 6);
						Utils.deleteCounter(context, fdb.itm_file_no, 7);
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					} else if (fdb.itm_kensu == 3) {
						Utils.deleteCounter(context, fdb.itm_file_no, 4);
						Utils.deleteCounter(context, fdb.itm_file_no, 5);
						Utils.deleteCounter(context, fdb.itm_file_no, 6);
						Utils.deleteCounter(context, fdb.itm_file_no, 7);
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					} else if (fdb.itm_kensu == 4) {
						Utils.deleteCounter(context, fdb.itm_file_no, 5);
						Utils.deleteCounter(context, fdb.itm_file_no, 6);
						Utils.deleteCounter(context, fdb.itm_file_no, 7);
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					} else if (fdb.itm_kensu == 5) {
						Utils.deleteCounter(context, fdb.itm_file_no, 6);
						Utils.deleteCounter(context, fdb.itm_file_no, 7);
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					} else if (fdb.itm_kensu == 6) {
						Utils.deleteCounter(context, fdb.itm_file_no, 7);
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					} else if (fdb.itm_kensu == 7) {
						// After an insert or update the list is reloaded so the new name, icon and
						// color show.
						Utils.deleteCounter(context, fdb.itm_file_no, 8);
					}
				}
				//再描画
				load_listview();

			}
		});

		// ボタン２の設定
		if (file_no != 0) {
			// The Delete button is offered only for existing files and opens a separate
			// confirmation that reloads fdb from storage.
			dlg.setNeutralButton(lb_bt_delete, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {

					delete_file (fdb.itm_file_no);

				}
			});
		}

		// ボタン３の設定
		dlg.setNegativeButton(lb_bt_cancel, new DialogInterface.OnClickListener() {
			// Cancel and back-out do nothing beyond closing the dialog, so nothing is saved.
			public void onClick(DialogInterface dialog,int whichButton) {
			}
		});

// キャンセル時の設定
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});

		// inputView exists from inflation, so its children can be wired after show; the positive
		// callback reads them only when pressed.
		dlg.show();

		//入力項目を取得
		LinearLayout inputView_ll = (LinearLayout) inputView;
		// Depends on dialog_edit_file's structure: a LinearLayout holding a TableLayout whose rows
		// 1, 3 and 5 hold the inputs, with row 5 holding both the icon and color spinners.
		TableLayout tableLayout_input = (TableLayout) inputView_ll.getChildAt(0);
		TableRow tr_file_name_2 = (TableRow) tableLayout_input.getChildAt(1);
		TableRow tr_kensu_2 = (TableRow) tableLayout_input.getChildAt(3);
		TableRow tr_icon_2 = (TableRow) tableLayout_input.getChildAt(5);

		tx_file_name = (EditText) tr_file_name_2.getChildAt(0);
		sp_kensu = (Spinner) tr_kensu_2.getChildAt(0);

		sp_icon = (Spinner) tr_icon_2.getChildAt(0);
		sp_file_color = (Spinner) tr_icon_2.getChildAt(1);

		// Spinner positions double as stored codes, so these arrays' order must match the counter
		// counts, get_icon and get_file_color.
		String[] ary_kensu = getResources().getStringArray(R.array.ary_kensu);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ary_kensu);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_kensu.setAdapter(adapter);

		String[] ary_icon = getResources().getStringArray(R.array.ary_icon);
		ArrayAdapter<String> icon_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ary_icon);
		icon_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_icon.setAdapter(icon_adapter);

		String[] ary_file_color = getResources().getStringArray(R.array.ary_item_color);
		ArrayAdapter<String> color_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ary_file_color);
		color_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_file_color.setAdapter(color_adapter);

		// 画面に表示
		if (file_no == 0) {
			// The new record gets the next file number. Its make and last dates are packed as
			// YYYYMMDD integers, with +1 because Calendar.MONTH counts from 0.
			fdb = new DB_File();
			//ファイル番号最大値を取得
			fdb.itm_file_no = Utils.getMaxFileNo(this,"") + 1;
			Calendar today = Calendar.getInstance();
			fdb.itm_make_date = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
			fdb.itm_last_date = fdb.itm_make_date;

			String lb_new_file_name   = (String)getResources().getText(R.string.lb_new_file_name);

			// The default name is the new-file label followed by the number, so file 6 gets the
			// label plus "6".
			tx_file_name.setText(lb_new_file_name + String.valueOf(fdb.itm_file_no));
			sp_kensu.setSelection(0);
			sp_icon.setSelection(0);
			sp_file_color.setSelection(0);
		} else {
			tx_file_name.setText(fdb.itm_file_name);
			// The counter count is stored from 1 and the spinner counts from 0, so a count of 4
			// selects position 3.
			sp_kensu.setSelection(fdb.itm_kensu - 1 );
			sp_icon.setSelection(fdb.itm_icon);
			sp_file_color.setSelection(fdb.itm_file_color);
		}

	}	// edit_file


	// ファイル削除
	public void delete_file(Integer file_no) {
		// Reloads the record so the confirmation title starts with the file name; the actual
		// delete runs only from the positive button.
		String lb_delete_file_title = (String)getResources().getText(R.string.lb_delete_file_title);
		String lb_delete_file_msg = (String)getResources().getText(R.string.lb_delete_file_msg);
		String lb_bt_ok_delete = (String)getResources().getText(R.string.lb_bt_ok_delete);
		String lb_bt_not_delete = (String)getResources().getText(R.string.lb_bt_not_delete);

		//ファイル情報を取得
		fdb = Utils.getFile(this, "", file_no);

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(fdb.itm_file_name + lb_delete_file_title);
        dlg.setMessage(lb_delete_file_msg);
        // On confirmation the file is removed through Utils.deleteFile and the list is rebuilt.
        dlg.setPositiveButton(lb_bt_ok_delete,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				// ファイル削除
            	Utils.deleteFile(context, fdb.itm_file_no);
				//再描画
				load_listview();
            }
        });

        dlg.setNegativeButton(lb_bt_not_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();

	}	// delete_file


	/**
	 * Reloads when coming back from another activity, so changes such as a new sort setting or
	 * counts changed elsewhere appear.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		//再描画
		load_listview();

	}


	// ボタンアクション
	public void onClickButton(View v) {
		// Dispatches on the clicked view's ID to the new-file, menu and exit buttons.
		switch (v.getId()) {

  		// Same path as the Add menu item: edit_file with file number 0.
  		case R.id.bt_new_file:		// ファイル新規追加
  			edit_file (0, 0);
  			break;

		case R.id.bt_select_file_menu:		// [メニュー]Option
				openOptionsMenu();
			break;

		case R.id.bt_select_file_exit:		// [選択画面]終了
			// 画面キャプション
			String lb_bt_ok   = getString(R.string.bt_exit_app);
			// The dialog has only one button, which closes the activity; backing out of it keeps
			// the app open.
			new AlertDialog.Builder(SelectFileActivity.this)
				.setMessage(getString(R.string.lb_exit_app))
			.setNeutralButton(lb_bt_ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					  SelectFileActivity.this.finish();
				}
			}).show();
			break;
		}
	}


	// オプションメニュー
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Adds the four entries with the IDs defined above, then the matching icons.
	    MenuItem item0 = menu.add(Menu.NONE, MNU_SETTING, Menu.NONE, getString(R.string.pref_lb_setting));
	    MenuItem item1 = menu.add(Menu.NONE, MNU_ADD, Menu.NONE, getString(R.string.pref_lb_file_add));
	    MenuItem item2 = menu.add(Menu.NONE, MNU_EDIT_AND_DEL, Menu.NONE, getString(R.string.pref_lb_file_edit_and_del));
	    MenuItem item3 = menu.add(Menu.NONE, MNU_MAIL, Menu.NONE, getString(R.string.pref_lb_mail));
	    
	    // アイコン設定
		item0.setIcon(getResources().getDrawable(R.drawable.menu01_setting));	//  icon設定
		item1.setIcon(getResources().getDrawable(R.drawable.menu02_file_plus));	//  icon設定
		item2.setIcon(getResources().getDrawable(R.drawable.menu03_file_edit));	//  icon設定
		item3.setIcon(getResources().getDrawable(R.drawable.menu04_mail));	//  icon設定
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The Add entry reuses the new-file dialog; the edit/delete entry only shows an
		// information message.
		switch (item.getItemId()) {

		case MNU_ADD:		// ファイル追加
  			edit_file (0, 0);
			break;
			
		case MNU_EDIT_AND_DEL:		// ファイル編集・削除

	      	// This entry opens no editor; the message is shown with a single OK button.
	      	String lb_file_edit_and_del_title = (String)getResources().getText(R.string.lb_file_edit_and_del_title);
	      	String lb_file_edit_and_del_msg = (String)getResources().getText(R.string.lb_file_edit_and_del_msg);
	      	String bt_ok   = (String)getResources().getText(R.string.bt_ok);

        	AlertDialog.Builder dlg_edit_and_del = new AlertDialog.Builder(this);
        	dlg_edit_and_del.setTitle(lb_file_edit_and_del_title);
        	dlg_edit_and_del.setMessage(lb_file_edit_and_del_msg);
        	dlg_edit_and_del.setPositiveButton(bt_ok,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
        	dlg_edit_and_del.show();

	        break;

		// Opens SettingPreferenceActivity; the new values take effect when onRestart reloads the
		// list.
		case MNU_SETTING:		// 設定

	    	//設定画面表示
	    	Intent intent_setting = new Intent(this, SettingPreferenceActivity.class);
	    	startActivity(intent_setting);

	    	break;

		// Builds the mail body from every file in the current sort order. Each file's counters 1
		// to itm_kensu come from Utils.getCounter, which is given a fallback counter name.
		case MNU_MAIL:		// メール送信

	      	String lb_mail_title = (String)getResources().getText(R.string.lb_mail_title);

	      	// メール本文
	      	String str_mail_content = "";

	      	ArrayList<DB_File> ary_file = Utils.getAllFiles(context,"",int_para_file_sort_key);

			for(int i = 0; i < ary_file.size(); i++){

				Integer int_file_no = ary_file.get(i).itm_file_no;
				Integer int_kensu = ary_file.get(i).itm_kensu;
				String str_file_name = ary_file.get(i).itm_file_name;

				// Format 0 puts an underscore box with the file name above that file's counters.
				if (int_para_mail_type == 0) {
					str_mail_content += "\n";
					str_mail_content += "_____________________" + "\n";
					str_mail_content += "|" + str_file_name + "\n";
					str_mail_content += "|____________________" + "\n";
				}

				for (int j = 1; j <= int_kensu; j++) {

//					カウンター内容を取得
					DB_Counter wk_cdb = Utils.getCounter (context,"",int_file_no,j,false, getString(R.string.lb_new_counter_name2));
					String str_counter_name = wk_cdb.itm_counter_name;
					Integer int_counter = wk_cdb.itm_counter;
					String str_counter = String.valueOf(int_counter);

					if (int_para_mail_type == 0) {

						str_mail_content += "||" + str_counter_name + "\n";
						str_mail_content += "||";

						// Pads with underscores so each count ends at the same column, 19
						// characters wide. A count of 123 gets 16 underscores; a count longer than
						// 19 digits gets none.
						Integer space_kazu = 19 - str_counter.length();
						for (int k = 1; k <=space_kazu; k++) {
							str_mail_content += "_";
						}
						str_mail_content += int_counter + "\n";
					} else {

						// In the other format, each counter is one line of file name, counter name
						// and count joined by commas.
						str_mail_content += str_file_name + "," + str_counter_name + "," + int_counter + "\n";
					}
				}
			}	// ファイル件数 loop

			// 内容生成
			Uri uri = Uri.parse("mailto:");
	        // ACTION_SENDTO with a bare mailto: URI lets only mail apps handle it, with no
	        // recipient filled in.
	        Intent email = new Intent(android.content.Intent.ACTION_SENDTO, uri);
	        email.putExtra(android.content.Intent.EXTRA_SUBJECT, lb_mail_title);
	        email.putExtra(android.content.Intent.EXTRA_TEXT, str_mail_content);

			email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no app can take the intent, startActivity throws ActivityNotFoundException, and
			// an error dialog is shown instead.
			try {
				startActivity(email);
			} catch (ActivityNotFoundException e) {
				new AlertDialog.Builder(this).setTitle(R.string.lb_error).setMessage(R.string.lb_error_no_mail).setPositiveButton(R.string.bt_ok, null).show();
			}
	      	break;
		}
		// Every handled case still falls through to the superclass result.
		return super.onOptionsItemSelected(item);
	}



	/**
	 * ADGのオブジェクトを、アクティビティのライフサイクルに合わせて、制御します。
	 */
	@Override
	protected void onResume() {
		// The ad is started on resume and stopped on pause, so it loads only while the screen is
		// in front.
		super.onResume();
		if (adg != null) {
			adg.start();
		}
	}
	/**
	 * ADGのオブジェクトを、アクティビティのライフサイクルに合わせて、制御します。
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (adg != null) {
			adg.stop();
		}
	}

	/**
	 * 広告のイベント通知のオブジェクトです。
	 *
	 */
	class AdListener extends ADGListener {
		/**
		 * Logs ad events under one tag and decides whether to retry after a failure.
		 */
		private static final String _TAG = "ADGListener";
		@Override
		public void onReceiveAd() {
			Log.d(_TAG, "onReceiveAd");
		}
		@Override
		public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
			Log.d(_TAG, "onFailedToReceiveAd");
			// No retry on connection failure or EXCEED_LIMIT; any other error, such as no ad being
			// ready, calls start() again.
			switch (errorCode) {
				// TCP/IPレベルで失敗した場合（DNS Lookupに失敗した場合やTimeout）
				case NEED_CONNECTION:
					break;
				case EXCEED_LIMIT:
					break;
				default:	// 広告取得エラー(広告準備中または広告なし)
					if (adg != null) {
						adg.start(); // 再取得開始
					}
					break;
			}
		}
		@Override
		public void onOpenUrl() {
			Log.d(_TAG, "onOpenUrl");
		}
	}	// 広告のイベント通知のオブジェクト（ADGListener）



	/*
	 * ファイル用 List Adapterクラス
	 */

	private class BookAdapter extends BaseAdapter {
		/**
		 * Count and items come from the static dataList that load_listview fills.
		 */
		public int getCount() {
			return dataList.size();
		}

		public Object getItem(int position) {
			return dataList.get(position);
		}

		/**
		 * Uses the position as the ID; the click handlers read the file number from the row view
		 * rather than from this.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles row views through a ListFileViewHolder kept in the view's tag. Every field,
		 * including the background, is set on each call because a recycled row still holds the
		 * previous file's values.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ListFileViewHolder holder;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.select_file_row,null);
				holder = new ListFileViewHolder();

				holder.ll_file_row = (LinearLayout) v.findViewById(R.id.ll_file_row);

				holder.txt_file_no = (TextView)v.findViewById(R.id.txt_file_no);
				holder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
				holder.txt_file_name = (TextView)v.findViewById(R.id.txt_file_name);


				v.setTag(holder);
			} else {
				holder = (ListFileViewHolder) v.getTag();
			}

			final FileNoBook book = (FileNoBook) getItem(position);

			holder.ll_file_row.setBackgroundDrawable(get_file_color(book.int_file_color));

			// This is the text the click handlers read back as child 0 of the row's root
			// LinearLayout.
			holder.txt_file_no.setText(book.str_file_no);
			holder.iv_icon.setImageDrawable(book.img_menu);
			holder.txt_file_name.setText(book.str_file_name);
			return v;
		}
	}

}	// This activity is selectFileActivity
