/*
 * Shows up to eight tap counters that belong to one stored file, picked by the file number in the
 * launching Intent, and saves every change through Utils. onCreate loads the file record into fdb,
 * then edit_layout maps its counter count (itm_kensu) onto eight panel slots, loads each counter
 * into cdb1 to cdb8 and sets up the tap beep. A tap in onClickButton adds one to a slot, checks
 * counter_max and stores the record; a long press opens edit_counter, whose dialog adds, updates
 * or hands off to delete_counter. With exactly one counter a seven-row gauge shows each decimal
 * digit, and gauge_layout must bind its cells before gauge_create or gauge_plus1 paint them.
 */
package jp.co.zalmevel.android.touchcounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.util.Calendar;

/**
 * Per-slot state is held in fields numbered 1 to 8 rather than in arrays, so a change to how one
 * slot behaves has to be repeated in the parallel blocks of edit_layout and onClickButton.
 */
public class CountActivity extends Activity {
	
	private static final int DIALOG_ID = 0;
	/**
	 * Item ids given to menu.add in onCreateOptionsMenu and matched again in
	 * onOptionsItemSelected; the two places must stay in step.
	 */
	public static final int MNU_ADD			= 2;
	public static final int MNU_EDIT_AND_DEL	= 3;
	public static final int MNU_RESET			= 4;

	/**
	 * Upper bound for any stored count, checked on every tap and in the edit dialog. Its seven
	 * digits match the seven gauge rows, from ones up to millions, so a valid count never needs an
	 * eighth row.
	 */
	final int counter_max			= 9999999;	// カウンタMAX
	/**
	 * Holds the activity itself so that anonymous dialog listeners, where this would mean the
	 * listener, can pass a Context to Utils.
	 */
	Context context					= this;
	Integer current_counter_no;
	/**
	 * Counter number being moved down one place inside the renumbering loop of delete_counter.
	 */
	Integer next_counter_no;
	/**
	 * Slot-to-counter map set by edit_layout: btN_counter_no is the counter number shown in panel
	 * N, and 0 marks a panel that is hidden or left blank.
	 */
	Integer bt1_counter_no,		
			bt2_counter_no,		 bt3_counter_no,	 bt4_counter_no,		
			bt5_counter_no,		 bt6_counter_no,	 bt7_counter_no,		bt8_counter_no;		
	/**
	 * Parsed from the Intent extra in onCreate and passed to every Utils read and write, so all
	 * counters on this screen belong to this one file.
	 */
	Integer int_file_no;					// ファイルＮＯ
	/**
	 * Live count of each slot; a tap raises it and copies it into the matching cdbN.itm_counter
	 * before saving.
	 */
	Integer int_counter1,		
			int_counter2,		 int_counter3,	 int_counter4,		
			int_counter5,		 int_counter6,	 int_counter7,		int_counter8;		
	/**
	 * Decimal text of the counts, as written into the count labels.
	 */
	String str_file_no,		
		   str_counter1,		 str_counter2,	 str_counter3,	 str_counter4,		
		   str_counter5,		 str_counter6,	 str_counter7,	 str_counter8;		
	LinearLayout  ll_count_mid										= null;	
	/**
	 * Horizontal rows that each pair panel N with panel N+4, so row 1_5 holds slots 1 and 5;
	 * edit_layout hides a row when neither of its slots is mapped.
	 */
	LinearLayout  ll_count_h_1_5,		 ll_count_h_2_6,	 ll_count_h_3_7,	 ll_count_h_4_8;		
	/**
	 * Tappable panels of the eight slots; each gets a colour background and a long-press handler
	 * from edit_layout and is matched by id in onClickButton.
	 */
	LinearLayout  ll_counter1_ope,		 ll_counter2_ope,	 ll_counter3_ope,	 ll_counter4_ope;		
	LinearLayout  ll_counter5_ope,		 ll_counter6_ope,	 ll_counter7_ope,	 ll_counter8_ope;		
	LinearLayout  ll_count_gra										= null;	
	private TextView lb_counter1_name,	 lb_counter2_name,	 lb_counter3_name,	 lb_counter4_name;
	private TextView lb_counter5_name,	 lb_counter6_name,	 lb_counter7_name,	 lb_counter8_name;		
	private TextView lb_counter1_count,	 lb_counter2_count,	 lb_counter3_count,	 lb_counter4_count;
	private TextView lb_counter5_count,	 lb_counter6_count,	 lb_counter7_count,	 lb_counter8_count;		
	/**
	 * Inputs of the edit dialog, looked up again each time edit_counter inflates a new dialog
	 * view, so they refer to the most recent dialog.
	 */
	EditText      tx_counter_name,		 tx_counter;
	Spinner 	  sp_counter_color;
	TextView 	  tv_file_name	= null;	
	LinearLayout  gauge1		= null;
	LinearLayout  ll_gra1			= null;
	/**
	 * Nine cells of the ones row of the gauge; cell k is lit when the ones digit is at least k.
	 * The groups below hold the same for tens up to millions.
	 */
	LinearLayout  ll_koma1_1,ll_koma1_2,ll_koma1_3,ll_koma1_4,ll_koma1_5,ll_koma1_6,ll_koma1_7,ll_koma1_8,ll_koma1_9	= null;	
	LinearLayout  gauge10		= null;
	LinearLayout  ll_gra10			= null;
	LinearLayout  ll_koma10_1,ll_koma10_2,ll_koma10_3,ll_koma10_4,ll_koma10_5,ll_koma10_6,ll_koma10_7,ll_koma10_8,ll_koma10_9	= null;	
	LinearLayout  gauge100		= null;
	LinearLayout  ll_gra100			= null;
	LinearLayout  ll_koma100_1,ll_koma100_2,ll_koma100_3,ll_koma100_4,ll_koma100_5,ll_koma100_6,ll_koma100_7,ll_koma100_8,ll_koma100_9	= null;	
	LinearLayout  gauge1000		= null;
	LinearLayout  ll_gra1000			= null;
	LinearLayout  ll_koma1000_1,ll_koma1000_2,ll_koma1000_3,ll_koma1000_4,ll_koma1000_5,ll_koma1000_6,ll_koma1000_7,ll_koma1000_8,ll_koma1000_9	= null;	
	LinearLayout  gauge10000	= null;
	LinearLayout  ll_gra10000			= null;
	LinearLayout  ll_koma10000_1,ll_koma10000_2,ll_koma10000_3,ll_koma10000_4,ll_koma10000_5,ll_koma10000_6,ll_koma10000_7,ll_koma10000_8,ll_koma10000_9	= null;	
	LinearLayout  gauge100000	= null;
	LinearLayout  ll_gra100000			= null;
	LinearLayout  ll_koma100000_1,ll_koma100000_2,ll_koma100000_3,ll_koma100000_4,ll_koma100000_5,ll_koma100000_6,ll_koma100000_7,ll_koma100000_8,ll_koma100000_9	= null;	
	LinearLayout  gauge1000000  = null;
	LinearLayout  ll_gra1000000			= null;
	LinearLayout  ll_koma1000000_1,ll_koma1000000_2,ll_koma1000000_3,ll_koma1000000_4,ll_koma1000000_5,ll_koma1000000_6,ll_koma1000000_7,ll_koma1000000_8,ll_koma1000000_9	= null;	
	ImageButton	  bt_count_back	= null;
	/**
	 * Positive-button caption of the edit dialog, the add label or the update label depending on
	 * whether counter_no was 0.
	 */
	String 	      str_bt_Positive_name;
	Drawable 	  cur_active		= null;
	Drawable 	  cur_not_active	= null;
	TextView 	  active_cell		= null;
	TextView 	  tv_year_1 		= null;
	TextView 	  tv_year_2 		= null;
	TextView 	  tv_year_3 		= null;
	TextView 	  tv_year_4 		= null;
	TextView 	  tv_month_1 		= null;
	TextView 	  tv_month_2 		= null;
	TextView 	  tv_day_1 			= null;
	TextView 	  tv_day_2 			= null;
	/**
	 * Lit and unlit cell backgrounds, loaded again at the start of each gauge paint.
	 */
	Drawable 	  dw_on 			= null;
	Drawable 	  dw_off 			= null;
	/**
	 * Record of the open file; its itm_kensu, the number of counters, decides which panels show,
	 * how counters map to slots and whether the gauge is used.
	 */
	public DB_File fdb ;
	/**
	 * Counter records loaded into the slots by edit_layout; a tap edits the record's itm_counter
	 * and saves that record back.
	 */
	public DB_Counter cdb1,cdb2,cdb3,cdb4,cdb5,cdb6,cdb7,cdb8 ;
	/**
	 * Scratch counter record shared by edit_counter, its dialog callbacks, delete_counter and the
	 * reset loop; each of them overwrites it, so a callback sees whatever was loaded into it last.
	 */
	public DB_Counter wk_cdb ;
	/**
	 * Beep source for taps, rebuilt at the end of every edit_layout run and released in onDestroy.
	 */
	ToneGenerator toneGenerator;
	/**
	 * Volume handed to ToneGenerator on its 0 to 100 scale: 30, 60 or 100, chosen from the volume
	 * preference.
	 */
	Integer pkt_volume;
	public StringValue string_value;
	Calendar today;
	/**
	 * Parsed preference values: sound 1 turns the tap beep on, and volume picks pkt_volume.
	 */
	Integer int_para_volume	;
	Integer int_para_sound	;
	String  str_para_volume	;
	String  str_para_sound	;

	/**
	 * Ad view placed in the bottom container; it is started in onResume and stopped in onPause.
	 */
	private ADG adg;
	
	/**
	 * Builds the screen in a fixed order: read the file number, load the file record, bind the
	 * gauge cells when there is one counter, fill the panels, paint the gauge, then attach the ad
	 * view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView; the screen is shown without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.count);

		// ファイルNOを取得
		Intent intent = getIntent();
		// The file number arrives as the string extra Defines.KEY_FILE_NO and must be a decimal
		// integer, or Integer.valueOf throws NumberFormatException.
		if (intent != null){
			// ファイル選択画面から値を受け取った場合の処理
			if (intent.hasExtra(Defines.KEY_FILE_NO)) {
		        str_file_no = intent.getStringExtra(Defines.KEY_FILE_NO);
				int_file_no = Integer.valueOf(str_file_no);
			}
		}
		// A file number of zero or below is not a usable key, so the screen is closed. The extra
		// must have arrived, because this comparison unboxes int_file_no.
		if(int_file_no <= 0){
			finish();
		}
		ll_count_mid=(LinearLayout) findViewById(R.id.ll_count_mid);

		// DB_FILEの値を取得
		fdb = Utils.getFile(this, "", int_file_no);
		
		// fdb, loaded just above from the file number, supplies the header name and the back
		// button's icon.
		tv_file_name 	= (TextView) findViewById(R.id.tv_file_name);
		tv_file_name.setText(fdb.itm_file_name);
		
		bt_count_back = (ImageButton) findViewById(R.id.bt_count_back);
		// The icon index itm_icon is turned into a bitmap by get_iconBitmap.
		bt_count_back.setImageBitmap(get_iconBitmap(fdb.itm_icon));
		
		// Gauge cells are bound first because gauge_create below paints them; edit_layout runs
		// between the two so that cdb1 is loaded before its count is drawn.
		if(fdb.itm_kensu ==1){
			gauge_layout();
		}

		edit_layout();
		
		if(fdb.itm_kensu ==1){
			gauge_create(cdb1.itm_counter);
		}
		
		LinearLayout ll_count_adg_container = (LinearLayout) findViewById(R.id.ll_count_adg_container);
		// The ad view is configured here and placed into its container; actual loading begins with
		// adg.start() in onResume.
		adg = new ADG(this);
		// The location id comes from StringValue; the listener is the inner AdListener class
		// below.
		adg.setLocationId(StringValue.ad_generation_id);
		adg.setAdListener(new AdListener());
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		// ADGを addViewして 広告を表示したい場所を指定します
		ll_count_adg_container.addView(adg);
		// フォアグラウンドとバックグラウンドを切り替えた時にリロードをするかの設定です
		adg.setReloadWithVisibilityChanged(false);
		// Filler retry is switched off; after a failed load, AdListener restarts loading itself
		// for every error code except no connection and limit exceeded.
		adg.setFillerRetry(false);
		// 広告の背景色の変更です
		adg.setAdBackGroundColor(getResources().getColor(R.color.black));
		adg.setAdFrameSize(ADG.AdFrameSize.SP);

	}

	/**
	 * Rebuilds the whole counter area from fdb and the stored counters; besides onCreate it runs
	 * after every add, edit, delete and reset. It clears the slot map, fills it for itm_kensu,
	 * loads each mapped counter into its panel, hides unused panels and rows, then rereads the
	 * sound settings and builds a new tone generator.
	 */
	public void edit_layout() {

		// 該当するカウンタNoを有効なボタンに設定(0:無効)
		bt1_counter_no	=0;
		bt2_counter_no	=0;
		bt3_counter_no	=0;
		bt4_counter_no	=0;
		bt5_counter_no	=0;
		bt6_counter_no	=0;
		bt7_counter_no	=0;
		bt8_counter_no	=0;

		// Slot map by count. With itm_kensu 4, slots 1, 2, 5 and 6 get counters 1 to 4, giving two
		// rows of two panels; with 5, slot 3 takes counter 3 and counters 4 and 5 move to slots 5
		// and 6. A count outside 1 to 8 leaves every slot at 0.
		if(fdb.itm_kensu==1){ 
			bt1_counter_no=1;
		}else if(fdb.itm_kensu==2){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
		}else if(fdb.itm_kensu==3){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
			bt3_counter_no=3;
		}else if(fdb.itm_kensu==4){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
			bt5_counter_no=3;
			bt6_counter_no=4;
		}else if(fdb.itm_kensu==5){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
			bt3_counter_no=3;
			bt5_counter_no=4;
			bt6_counter_no=5;
		}else if(fdb.itm_kensu==6){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
			bt3_counter_no=3;
			bt5_counter_no=4;
			bt6_counter_no=5;
			bt7_counter_no=6; 
		}else if(fdb.itm_kensu==7){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
			bt3_counter_no=3;
			bt4_counter_no=4;
			bt5_counter_no=5;
			bt6_counter_no=6;
			bt7_counter_no=7; 
		}else if(fdb.itm_kensu==8){ 
			bt1_counter_no=1;
			bt2_counter_no=2;
			bt3_counter_no=3;
			bt4_counter_no=4;
			bt5_counter_no=5;
			bt6_counter_no=6;
			bt7_counter_no=7; 
			bt8_counter_no=8; 
		}

		// 実際にカウンタ値を表示
		cdb1 = Utils.getCounter(this, "", int_file_no, bt1_counter_no,true,getString(R.string.lb_new_counter_name2));
		// Slot 1 is filled without a check, so it is the one panel every layout uses; for
		// itm_kensu 1 to 8 it holds counter 1.
		int_counter1 =cdb1.itm_counter;
		str_counter1 = String.valueOf(int_counter1);
		lb_counter1_name 	= (TextView) findViewById(R.id.lb_counter1_name);
		lb_counter1_name.setText(cdb1.itm_counter_name);
		lb_counter1_count 	= (TextView) findViewById(R.id.lb_counter1_count);
		lb_counter1_count.setText(str_counter1);
		ll_counter1_ope 	=(LinearLayout) findViewById(R.id.ll_counter1_ope);
		ll_counter1_ope.setVisibility(View.VISIBLE);
		ll_counter1_ope.setBackgroundDrawable(get_counter_color(cdb1.itm_counter_color));
		// The handler reads bt1_counter_no at the moment of the press, so it follows the map from
		// the latest edit_layout run. Returning true marks the long press as handled, so it does
		// not also count as a tap.
		ll_counter1_ope.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				edit_counter(bt1_counter_no);
				return true;
			}
		});

		// Every panel is looked up here so that the else branches below can hide the ones that are
		// not mapped.
		ll_counter2_ope 	=(LinearLayout) findViewById(R.id.ll_counter2_ope);
		ll_counter3_ope 	=(LinearLayout) findViewById(R.id.ll_counter3_ope);
		ll_counter4_ope 	=(LinearLayout) findViewById(R.id.ll_counter4_ope);
		ll_counter5_ope 	=(LinearLayout) findViewById(R.id.ll_counter5_ope);
		ll_counter6_ope 	=(LinearLayout) findViewById(R.id.ll_counter6_ope);
		ll_counter7_ope 	=(LinearLayout) findViewById(R.id.ll_counter7_ope);
		ll_counter8_ope 	=(LinearLayout) findViewById(R.id.ll_counter8_ope);
		
		// Slots 2 to 8 repeat slot 1's setup only when mapped; an unmapped panel is set GONE so
		// its row holds just the panels in use.
		if(bt2_counter_no > 0){
			cdb2 = Utils.getCounter(this, "", int_file_no, bt2_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter2 =cdb2.itm_counter;
			str_counter2 = String.valueOf(int_counter2);
			lb_counter2_name = (TextView) findViewById(R.id.lb_counter2_name);
			lb_counter2_name.setText(cdb2.itm_counter_name);
			lb_counter2_count	= (TextView) findViewById(R.id.lb_counter2_count);
			lb_counter2_count.setText(str_counter2);
			ll_counter2_ope.setVisibility(View.VISIBLE);
			ll_counter2_ope.setBackgroundDrawable(get_counter_color(cdb2.itm_counter_color));
			ll_counter2_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt2_counter_no);
					return true;
				}
			});
		}
		else{
				ll_counter2_ope.setVisibility(View.GONE);
		}

		if(bt3_counter_no > 0){
			cdb3 = Utils.getCounter(this, "", int_file_no, bt3_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter3 =cdb3.itm_counter;
			str_counter3 = String.valueOf(int_counter3);
			lb_counter3_name 	= (TextView) findViewById(R.id.lb_counter3_name);
			lb_counter3_name.setText(cdb3.itm_counter_name);
			lb_counter3_count	= (TextView) findViewById(R.id.lb_counter3_count);
			lb_counter3_count.setText(str_counter3);
			ll_counter3_ope.setVisibility(View.VISIBLE);
			ll_counter3_ope.setBackgroundDrawable(get_counter_color(cdb3.itm_counter_color));
			ll_counter3_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt3_counter_no);
					return true;
				}
			});
		}
		else{
		  ll_counter3_ope.setVisibility(View.GONE);
		}

		if(bt4_counter_no > 0){
			cdb4 = Utils.getCounter(this, "", int_file_no, bt4_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter4 =cdb4.itm_counter;
			str_counter4 = String.valueOf(int_counter4);
			lb_counter4_name 	= (TextView) findViewById(R.id.lb_counter4_name);
			lb_counter4_name.setText(cdb4.itm_counter_name);
			lb_counter4_count	= (TextView) findViewById(R.id.lb_counter4_count);
			lb_counter4_count.setText(str_counter4);
			ll_counter4_ope.setVisibility(View.VISIBLE);
			ll_counter4_ope.setBackgroundDrawable(get_counter_color(cdb4.itm_counter_color));
			ll_counter4_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt4_counter_no);
					return true;
				}
			});
		}
		else{
			ll_counter4_ope.setVisibility(View.GONE);
		}

		if(bt5_counter_no > 0){
			cdb5 = Utils.getCounter(this, "", int_file_no, bt5_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter5 =cdb5.itm_counter;
			str_counter5 = String.valueOf(int_counter5);
			lb_counter5_name 	= (TextView) findViewById(R.id.lb_counter5_name);
			lb_counter5_name.setText(cdb5.itm_counter_name);
			lb_counter5_count	= (TextView) findViewById(R.id.lb_counter5_count);
			lb_counter5_count.setText(str_counter5);
			ll_counter5_ope.setVisibility(View.VISIBLE);
			ll_counter5_ope.setBackgroundDrawable(get_counter_color(cdb5.itm_counter_color));
			ll_counter5_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt5_counter_no);
					return true;
				}
			});
		}
		else{
			ll_counter5_ope.setVisibility(View.GONE);
		}

		if(bt6_counter_no > 0){
			cdb6 = Utils.getCounter(this, "", int_file_no, bt6_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter6 =cdb6.itm_counter;
			str_counter6 = String.valueOf(int_counter6);
			lb_counter6_name 	= (TextView) findViewById(R.id.lb_counter6_name);
			lb_counter6_name.setText(cdb6.itm_counter_name);
			lb_counter6_count	= (TextView) findViewById(R.id.lb_counter6_count);
			lb_counter6_count.setText(str_counter6);
			ll_counter6_ope.setVisibility(View.VISIBLE);
			ll_counter6_ope.setBackgroundDrawable(get_counter_color(cdb6.itm_counter_color));
			ll_counter6_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt6_counter_no);
					return true;
				}
			});
		}
		else{
			ll_counter6_ope.setVisibility(View.GONE);
		}

		if(bt7_counter_no > 0){
			cdb7 = Utils.getCounter(this, "", int_file_no, bt7_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter7 =cdb7.itm_counter;
			str_counter7 = String.valueOf(int_counter7);
			lb_counter7_name 	= (TextView) findViewById(R.id.lb_counter7_name);
			lb_counter7_name.setText(cdb7.itm_counter_name);
			lb_counter7_count	= (TextView) findViewById(R.id.lb_counter7_count);
			lb_counter7_count.setText(str_counter7);
			ll_counter7_ope.setVisibility(View.VISIBLE);
			ll_counter7_ope.setBackgroundDrawable(get_counter_color(cdb7.itm_counter_color));
			ll_counter7_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt7_counter_no);
					return true;
				}
			});
		}
		else{
			// With five counters slot 7 is unused, yet it is made INVISIBLE, which keeps its space
			// in row 3_7 next to slot 3, whereas GONE would remove it from the row.
			if(fdb.itm_kensu==5){
				ll_counter7_ope.setVisibility(View.INVISIBLE);
			}
			else{
				ll_counter7_ope.setVisibility(View.GONE);
			}
		}

		if(bt8_counter_no > 0){
			cdb8 = Utils.getCounter(this, "", int_file_no, bt8_counter_no,true,getString(R.string.lb_new_counter_name2));
			int_counter8 =cdb8.itm_counter;
			str_counter8 = String.valueOf(int_counter8);
			lb_counter8_name 	= (TextView) findViewById(R.id.lb_counter8_name);
			lb_counter8_name.setText(cdb8.itm_counter_name);
			lb_counter8_count	= (TextView) findViewById(R.id.lb_counter8_count);
			lb_counter8_count.setText(str_counter8);
			ll_counter8_ope.setVisibility(View.VISIBLE);
			ll_counter8_ope.setBackgroundDrawable(get_counter_color(cdb8.itm_counter_color));
			ll_counter8_ope.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					edit_counter(bt8_counter_no);
					return true;
				}
			});
		}
		else{
			// The same holds for seven counters: slot 8 keeps its space beside slot 4 in row 4_8.
			if(fdb.itm_kensu==7){
				ll_counter8_ope.setVisibility(View.INVISIBLE);
			}
			else{
				ll_counter8_ope.setVisibility(View.GONE);
			}
		}

		// カウンタ１およびカウンタ５は常に表示
		ll_count_h_1_5 	=(LinearLayout) findViewById(R.id.ll_count_h_1_5);
		ll_count_h_1_5.setVisibility(View.VISIBLE);

		ll_count_h_2_6	=(LinearLayout) findViewById(R.id.ll_count_h_2_6);
		// A row is hidden only when neither of its two slots is mapped. For itm_kensu 2 this hides
		// rows 3_7 and 4_8 and keeps row 2_6 for slot 2.
		if((bt2_counter_no == 0) && (bt6_counter_no == 0)){
			ll_count_h_2_6.setVisibility(View.GONE);
		}
		else{
			ll_count_h_2_6.setVisibility(View.VISIBLE);
		}

		ll_count_h_3_7 	=(LinearLayout) findViewById(R.id.ll_count_h_3_7);
		if((bt3_counter_no == 0) && (bt7_counter_no == 0)){
			ll_count_h_3_7.setVisibility(View.GONE);
		}
		else{
			ll_count_h_3_7.setVisibility(View.VISIBLE);
		}

		ll_count_h_4_8 	=(LinearLayout) findViewById(R.id.ll_count_h_4_8);
		if((bt4_counter_no == 0) && (bt8_counter_no == 0)){
			ll_count_h_4_8.setVisibility(View.GONE);
		}
		else{
			ll_count_h_4_8.setVisibility(View.VISIBLE);
		}

		ll_count_gra 	=(LinearLayout) findViewById(R.id.ll_count_gra);
		// The gauge panel appears only for a single counter, which matches the itm_kensu 1 checks
		// around gauge_layout, gauge_create and gauge_plus1.
		if(fdb.itm_kensu == 1){
			ll_count_gra.setVisibility(View.VISIBLE);
		}
		else{
			ll_count_gra.setVisibility(View.GONE);
		}

		
		// 環境設定から値をセット
		SharedPreferences mainPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// パラメータ取得(サウンド)
		int_para_sound	= 0;
		// Preference values are strings. A missing or empty sound entry means 0, so taps stay
		// silent; any other text must be a decimal number, or Integer.valueOf throws.
		str_para_sound = mainPrefs.getString("sound", "");
    	if (str_para_sound == null) {
    		int_para_sound = 0;
    	}else{
    		if (str_para_sound.equals("")) {
        		int_para_sound = 0;
        	}else{
        		int_para_sound = Integer.valueOf(str_para_sound);
        	}
    	}
		
		// パラメータ取得(ボリューム)
		int_para_volume	= 0;
		// A missing or empty volume entry falls back to 1 rather than 0, which selects the middle
		// level below.
		str_para_volume = mainPrefs.getString("volume", "");
    	if (str_para_volume == null) {
    		int_para_volume	= 1;
    	}else{
    		if (str_para_volume.equals("")) {
        		int_para_volume	= 1;
        	}else{
        		int_para_volume	= Integer.valueOf(str_para_volume);
        	}
    	}
		
    	// Volume level to ToneGenerator volume: 1 gives 60, 2 gives 100, and any other value, such
    	// as 0 or 3, gives 30.
    	if(int_para_volume	== 1){
    		pkt_volume	=  60;
    	}else if(int_para_volume	== 2){
    		pkt_volume	=  100;
    	}else{
    		pkt_volume	=  30;
    	}
		// The preferences are read again and a new generator is made on each edit_layout run, so a
		// changed volume or sound setting takes effect after the next add, edit, delete or reset.
		// The previous generator is released first.
		if (toneGenerator != null) {
			toneGenerator.release();
		}
		// STREAM_SYSTEM plays the beep on the system stream, so its loudness also follows the
		// device's system volume, not only pkt_volume.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, pkt_volume);

	}
	

	
	/**
	 * Binds the 63 gauge cells to fields and writes each cell's place label. Each gaugeN view must
	 * have a row as child 0, the row must hold nine cell layouts, and each cell a TextView as
	 * child 0; any other shape makes these casts throw. Calling it again rebinds the same views
	 * and rewrites the same labels, so edit_counter and delete_counter can run it before
	 * repainting.
	 */
	public void gauge_layout() {

		// Ones row: all nine cells read 1, since each lit cell stands for one unit of that place.
		gauge1			=(LinearLayout) findViewById(R.id.gauge1);
		ll_gra1			=(LinearLayout) gauge1.getChildAt(0);
		ll_koma1_1		=(LinearLayout) ll_gra1.getChildAt(0);
		ll_koma1_2		=(LinearLayout) ll_gra1.getChildAt(1);
		ll_koma1_3		=(LinearLayout) ll_gra1.getChildAt(2);
		ll_koma1_4		=(LinearLayout) ll_gra1.getChildAt(3);
		ll_koma1_5		=(LinearLayout) ll_gra1.getChildAt(4);
		ll_koma1_6		=(LinearLayout) ll_gra1.getChildAt(5);
		ll_koma1_7		=(LinearLayout) ll_gra1.getChildAt(6);
		ll_koma1_8		=(LinearLayout) ll_gra1.getChildAt(7);
		ll_koma1_9		=(LinearLayout) ll_gra1.getChildAt(8);
		((TextView)ll_koma1_1.getChildAt(0)).setText("1");
		((TextView)ll_koma1_2.getChildAt(0)).setText("1");
		((TextView)ll_koma1_3.getChildAt(0)).setText("1");
		((TextView)ll_koma1_4.getChildAt(0)).setText("1");
		((TextView)ll_koma1_5.getChildAt(0)).setText("1");
		((TextView)ll_koma1_6.getChildAt(0)).setText("1");
		((TextView)ll_koma1_7.getChildAt(0)).setText("1");
		((TextView)ll_koma1_8.getChildAt(0)).setText("1");
		((TextView)ll_koma1_9.getChildAt(0)).setText("1");
		// Tens row, each cell labelled 10.
		gauge10			=(LinearLayout) findViewById(R.id.gauge10);
		ll_gra10		=(LinearLayout) gauge10.getChildAt(0);
		ll_koma10_1		=(LinearLayout) ll_gra10.getChildAt(0);
		ll_koma10_2		=(LinearLayout) ll_gra10.getChildAt(1);
		ll_koma10_3		=(LinearLayout) ll_gra10.getChildAt(2);
		ll_koma10_4		=(LinearLayout) ll_gra10.getChildAt(3);
		ll_koma10_5		=(LinearLayout) ll_gra10.getChildAt(4);
		ll_koma10_6		=(LinearLayout) ll_gra10.getChildAt(5);
		ll_koma10_7		=(LinearLayout) ll_gra10.getChildAt(6);
		ll_koma10_8		=(LinearLayout) ll_gra10.getChildAt(7);
		ll_koma10_9		=(LinearLayout) ll_gra10.getChildAt(8);
		((TextView)ll_koma10_1.getChildAt(0)).setText("10");
		((TextView)ll_koma10_2.getChildAt(0)).setText("10");
		((TextView)ll_koma10_3.getChildAt(0)).setText("10");
		((TextView)ll_koma10_4.getChildAt(0)).setText("10");
		((TextView)ll_koma10_5.getChildAt(0)).setText("10");
		((TextView)ll_koma10_6.getChildAt(0)).setText("10");
		((TextView)ll_koma10_7.getChildAt(0)).setText("10");
		((TextView)ll_koma10_8.getChildAt(0)).setText("10");
		((TextView)ll_koma10_9.getChildAt(0)).setText("10");
		gauge100		=(LinearLayout) findViewById(R.id.gauge100);
		ll_gra100		=(LinearLayout) gauge100.getChildAt(0);
		ll_koma100_1	=(LinearLayout) ll_gra100.getChildAt(0);
		ll_koma100_2	=(LinearLayout) ll_gra100.getChildAt(1);
		ll_koma100_3	=(LinearLayout) ll_gra100.getChildAt(2);
		ll_koma100_4	=(LinearLayout) ll_gra100.getChildAt(3);
		ll_koma100_5	=(LinearLayout) ll_gra100.getChildAt(4);
		ll_koma100_6	=(LinearLayout) ll_gra100.getChildAt(5);
		ll_koma100_7	=(LinearLayout) ll_gra100.getChildAt(6);
		ll_koma100_8	=(LinearLayout) ll_gra100.getChildAt(7);
		ll_koma100_9	=(LinearLayout) ll_gra100.getChildAt(8);
		((TextView)ll_koma100_1.getChildAt(0)).setText("100");
		((TextView)ll_koma100_2.getChildAt(0)).setText("100");
		((TextView)ll_koma100_3.getChildAt(0)).setText("100");
		((TextView)ll_koma100_4.getChildAt(0)).setText("100");
		((TextView)ll_koma100_5.getChildAt(0)).setText("100");
		((TextView)ll_koma100_6.getChildAt(0)).setText("100");
		((TextView)ll_koma100_7.getChildAt(0)).setText("100");
		((TextView)ll_koma100_8.getChildAt(0)).setText("100");
		((TextView)ll_koma100_9.getChildAt(0)).setText("100");
		// Thousands and the rows above use short labels: 1K, 10K, 100K and 1M.
		gauge1000		=(LinearLayout) findViewById(R.id.gauge1000);
		ll_gra1000		=(LinearLayout) gauge1000.getChildAt(0);
		ll_koma1000_1	=(LinearLayout) ll_gra1000.getChildAt(0);
		ll_koma1000_2	=(LinearLayout) ll_gra1000.getChildAt(1);
		ll_koma1000_3	=(LinearLayout) ll_gra1000.getChildAt(2);
		ll_koma1000_4	=(LinearLayout) ll_gra1000.getChildAt(3);
		ll_koma1000_5	=(LinearLayout) ll_gra1000.getChildAt(4);
		ll_koma1000_6	=(LinearLayout) ll_gra1000.getChildAt(5);
		ll_koma1000_7	=(LinearLayout) ll_gra1000.getChildAt(6);
		ll_koma1000_8	=(LinearLayout) ll_gra1000.getChildAt(7);
		ll_koma1000_9	=(LinearLayout) ll_gra1000.getChildAt(8);
		((TextView)ll_koma1000_1.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_2.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_3.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_4.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_5.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_6.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_7.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_8.getChildAt(0)).setText("1K");
		((TextView)ll_koma1000_9.getChildAt(0)).setText("1K");
		gauge10000		=(LinearLayout) findViewById(R.id.gauge10000);
		ll_gra10000		=(LinearLayout) gauge10000.getChildAt(0);
		ll_koma10000_1	=(LinearLayout) ll_gra10000.getChildAt(0);
		ll_koma10000_2	=(LinearLayout) ll_gra10000.getChildAt(1);
		ll_koma10000_3	=(LinearLayout) ll_gra10000.getChildAt(2);
		ll_koma10000_4	=(LinearLayout) ll_gra10000.getChildAt(3);
		ll_koma10000_5	=(LinearLayout) ll_gra10000.getChildAt(4);
		ll_koma10000_6	=(LinearLayout) ll_gra10000.getChildAt(5);
		ll_koma10000_7	=(LinearLayout) ll_gra10000.getChildAt(6);
		ll_koma10000_8	=(LinearLayout) ll_gra10000.getChildAt(7);
		ll_koma10000_9	=(LinearLayout) ll_gra10000.getChildAt(8);
		((TextView)ll_koma10000_1.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_2.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_3.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_4.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_5.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_6.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_7.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_8.getChildAt(0)).setText("10K");
		((TextView)ll_koma10000_9.getChildAt(0)).setText("10K");
		gauge100000		=(LinearLayout) findViewById(R.id.gauge100000);
		ll_gra100000	=(LinearLayout) gauge100000.getChildAt(0);
		ll_koma100000_1	=(LinearLayout) ll_gra100000.getChildAt(0);
		ll_koma100000_2	=(LinearLayout) ll_gra100000.getChildAt(1);
		ll_koma100000_3	=(LinearLayout) ll_gra100000.getChildAt(2);
		ll_koma100000_4	=(LinearLayout) ll_gra100000.getChildAt(3);
		ll_koma100000_5	=(LinearLayout) ll_gra100000.getChildAt(4);
		ll_koma100000_6	=(LinearLayout) ll_gra100000.getChildAt(5);
		ll_koma100000_7	=(LinearLayout) ll_gra100000.getChildAt(6);
		ll_koma100000_8	=(LinearLayout) ll_gra100000.getChildAt(7);
		ll_koma100000_9	=(LinearLayout) ll_gra100000.getChildAt(8);
		((TextView)ll_koma100000_1.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_2.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_3.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_4.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_5.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_6.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_7.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_8.getChildAt(0)).setText("100K");
		((TextView)ll_koma100000_9.getChildAt(0)).setText("100K");
		// Millions row, the highest place a count within counter_max reaches: 9999999 has a
		// millions digit of 9.
		gauge1000000		=(LinearLayout) findViewById(R.id.gauge1000000);
		ll_gra1000000		=(LinearLayout) gauge1000000.getChildAt(0);
		ll_koma1000000_1	=(LinearLayout) ll_gra1000000.getChildAt(0);
		ll_koma1000000_2	=(LinearLayout) ll_gra1000000.getChildAt(1);
		ll_koma1000000_3	=(LinearLayout) ll_gra1000000.getChildAt(2);
		ll_koma1000000_4	=(LinearLayout) ll_gra1000000.getChildAt(3);
		ll_koma1000000_5	=(LinearLayout) ll_gra1000000.getChildAt(4);
		ll_koma1000000_6	=(LinearLayout) ll_gra1000000.getChildAt(5);
		ll_koma1000000_7	=(LinearLayout) ll_gra1000000.getChildAt(6);
		ll_koma1000000_8	=(LinearLayout) ll_gra1000000.getChildAt(7);
		ll_koma1000000_9	=(LinearLayout) ll_gra1000000.getChildAt(8);
		((TextView)ll_koma1000000_1.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_2.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_3.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_4.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_5.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_6.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_7.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_8.getChildAt(0)).setText("1M");
		((TextView)ll_koma1000000_9.getChildAt(0)).setText("1M");
	}

	/**
	 * Maps a stored colour index to a panel background: 0 to 11 pick wp_counter_item0 to
	 * wp_counter_item11, and any other value keeps the item0 drawable loaded first as the
	 * fallback. The index is the spinner position saved by the edit dialog.
	 */
	public Drawable get_counter_color(int counter_color) {
		Drawable wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item0);
		if(counter_color == 0){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item0);
		}else if(counter_color == 1){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item1);
		}else if(counter_color == 2){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item2);
		}else if(counter_color == 3){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item3);
		}else if(counter_color == 4){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item4);
		}else if(counter_color == 5){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item5);
		}else if(counter_color == 6){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item6);
		}else if(counter_color == 7){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item7);
		}else if(counter_color == 8){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item8);
		}else if(counter_color == 9){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item9);
		}else if(counter_color == 10){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item10);
		}else if(counter_color == 11){
			wp_counter_item = getResources().getDrawable(R.drawable.wp_counter_item11);
		}
		return wp_counter_item;
	}
	
	/**
	 * Click handler for the header buttons, the eight counter panels and the edit dialog's reset
	 * and minus buttons, chosen by view id. A panel's case relies on edit_layout having loaded
	 * that slot's record and label, so it works for mapped slots.
	 */
	public void onClickButton(View v) {
		switch (v.getId()) {
		//　カウントアップボタン
		case R.id.bt_count_back:
			finish();
			break;
		// Opens the menu built in onCreateOptionsMenu, the same one the device menu key shows.
		case R.id.bt_count_menu:
			openOptionsMenu();
			break;
		// Tap on slot 1: beep when the sound setting is 1, then add one. Example: 9999999 becomes
		// 10000000, which passes counter_max, so only the error dialog appears and the label,
		// gauge and stored record keep 9999999.
		case R.id.ll_counter1_ope:
			if(int_para_sound == 1){
				// TONE_SUP_PIP for 100 ms; the beep comes before the range check, so a refused tap
				// still beeps.
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter1 = int_counter1+1;
			if(int_counter1 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter1 = String.valueOf(int_counter1);
				lb_counter1_count.setText(str_counter1);
				// Slot 1 feeds the gauge only when the file has one counter, the case in which
				// gauge_layout has bound the cells.
				if(fdb.itm_kensu==1){
					// gauge_plus1 changes just the cells that move on a +1, building on the
					// picture gauge_create drew.
					gauge_plus1( int_counter1);
				}
				cdb1.itm_counter=int_counter1;
				// Saved under the slot's counter number from the map, not under the slot index;
				// for slot 1 the two are the same.
				Utils.updateCounter(this,cdb1, int_file_no, bt1_counter_no);
			}
			break;
		// Slots 2 to 8 work like slot 1 without the gauge. Each saves under its own
		// btN_counter_no, so with itm_kensu 4 a tap on slot 5 updates counter 3.
		case R.id.ll_counter2_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter2 = int_counter2+1;
			if(int_counter2 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter2 = String.valueOf(int_counter2);
				lb_counter2_count.setText(str_counter2);
				cdb2.itm_counter=int_counter2;
				Utils.updateCounter(this,cdb2, int_file_no, bt2_counter_no);
			}
			break;
		case R.id.ll_counter3_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter3 = int_counter3+1;
			if(int_counter3 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter3 = String.valueOf(int_counter3);
				lb_counter3_count.setText(str_counter3);
				cdb3.itm_counter=int_counter3;
				Utils.updateCounter(this,cdb3, int_file_no, bt3_counter_no);
			}
			break;
		case R.id.ll_counter4_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter4 = int_counter4+1;
			if(int_counter4 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter4 = String.valueOf(int_counter4);
				lb_counter4_count.setText(str_counter4);
				cdb4.itm_counter=int_counter4;
				Utils.updateCounter(this,cdb4, int_file_no, bt4_counter_no);
			}
			break;
		case R.id.ll_counter5_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter5 = int_counter5+1;
			if(int_counter5 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter5 = String.valueOf(int_counter5);
				lb_counter5_count.setText(str_counter5);
				cdb5.itm_counter=int_counter5;
				Utils.updateCounter(this,cdb5, int_file_no, bt5_counter_no);
			}
			break;
		case R.id.ll_counter6_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter6 = int_counter6+1;
			if(int_counter6 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter6 = String.valueOf(int_counter6);
				lb_counter6_count.setText(str_counter6);
				cdb6.itm_counter=int_counter6;
				Utils.updateCounter(this,cdb6, int_file_no, bt6_counter_no);
			}
			break;
		case R.id.ll_counter7_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter7 = int_counter7+1;
			if(int_counter7 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter7 = String.valueOf(int_counter7);
				lb_counter7_count.setText(str_counter7);
				cdb7.itm_counter=int_counter7;
				Utils.updateCounter(this,cdb7, int_file_no, bt7_counter_no);
			}
			break;
		case R.id.ll_counter8_ope:
			if(int_para_sound == 1){
				toneGenerator.startTone(ToneGenerator.TONE_SUP_PIP,100);
			}
			int_counter8 = int_counter8+1;
			if(int_counter8 > counter_max){
				msg_alert(getString(R.string.lb_error_add_counter));
			}else{
				str_counter8 = String.valueOf(int_counter8);
				lb_counter8_count.setText(str_counter8);
				cdb8.itm_counter=int_counter8;
				Utils.updateCounter(this,cdb8, int_file_no, bt8_counter_no);
			}
			break;

		// カウントリセットボタン
		case R.id.bt_counter_reset:
			// Acts on the count field of the edit dialog bound by edit_counter; the zero is stored
			// only when that dialog's positive button is pressed.
			tx_counter.setText(String.valueOf(0));
			break;
		// 入力値を-1するボタン
		case R.id.bt_counter_minus_1:
			// Steps the typed count down and clamps it at 0: 5 becomes 4, and 0 or an empty field
			// gives 0.
			Integer int_tx_counter = tx_counter.getText().length() == 0 ? 0 : Integer.valueOf(tx_counter.getText().toString());
			int_tx_counter = int_tx_counter -1;
			if(int_tx_counter <= 0){
				int_tx_counter = 0;
			}
			tx_counter.setText(String.valueOf(int_tx_counter));
			break;
		}
	}

    /**
     * Opens the add or edit dialog: counter_no 0 adds a new counter, any other value edits that
     * counter of this file. The dialog is built, shown and only then filled, which works because
     * inputView is the very view the dialog displays. The positive button validates, saves through
     * wk_cdb and rebuilds the panels.
     */
    public void edit_counter(int counter_no){
    	// レイアウトファイルからViewを生成
		View inputView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_counter, null);

		// Builderを生成
    	AlertDialog.Builder dlg = new AlertDialog.Builder(this);

    	// Add mode: fixed title and message, and the add caption for the positive button.
    	if(counter_no == 0){

    		// ダイアログのタイトルの設定
    		String lb_new_counter_title	=(String)getResources().getText(R.string.lb_new_counter_title);
    		dlg.setTitle(lb_new_counter_title);

    		// ダイアログのメッセージの設定
    		String lb_new_counter_msg = (String)getResources().getText(R.string.lb_new_counter_msg);
    		dlg.setMessage(lb_new_counter_msg);

    		// 肯定ボタンの設定
    		str_bt_Positive_name =(String)getResources().getText(R.string.lb_bt_add);

    	}else{
    		
    		// ダイアログのタイトルの設定
    		String lb_edit_counter_title	=(String)getResources().getText(R.string.lb_edit_counter_title);
    		
    		// ダイアログのメッセージの設定
    		String lb_edit_counter_msg = (String)getResources().getText(R.string.lb_edit_counter_msg);

    		// Edit mode loads the counter into wk_cdb, which the title uses now and the positive
    		// and delete callbacks read later.
    		wk_cdb = Utils.getCounter(this, "", int_file_no, counter_no,true,getString(R.string.lb_new_counter_name2));

    		// ダイアログのタイトルの設定
    		dlg.setTitle(wk_cdb.itm_counter_name + lb_edit_counter_title);
    		
    		// ダイアログのメッセージの設定
    		dlg.setMessage(lb_edit_counter_msg);

    		// 肯定ボタンの設定
    		str_bt_Positive_name =(String)getResources().getText(R.string.lb_bt_update);

    	}

		// 説明文のビュー等をセットする
		dlg.setView(inputView);

		// ダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		dlg.setPositiveButton(str_bt_Positive_name, new DialogInterface.OnClickListener() {
    		// Runs when the positive button is pressed, after the fields below were filled. An
    		// empty count or one above counter_max shows the error and saves nothing: 9999999 is
    		// accepted, 10000000 refused. The count text must be a decimal number for
    		// Integer.valueOf.
    		public void onClick(DialogInterface dialog,
    				int which) {

    			// 入力されたカウンタ値のcheck
    			if (tx_counter.getText().length() == 0 || Integer.valueOf(tx_counter.getText().toString()) > counter_max) {
    				msg_alert(getString(R.string.lb_error_add_counter));
    			} else {
    				// 入力された値をセット
					wk_cdb.itm_counter_name = tx_counter_name.getText().toString();
					wk_cdb.itm_counter = Integer.valueOf(tx_counter.getText().toString());
					// ArrayAdapter reports each row's position as its id, so the stored colour is
					// the chosen row index, which get_counter_color turns into a background.
					wk_cdb.itm_counter_color = (int)sp_counter_color.getSelectedItemId();
    				// itm_counter_no 0 marks a record made in add mode. It is appended as the next
    				// number: with itm_kensu 3 the new counter becomes number 4 and the file is
    				// saved with itm_kensu 4. The insert comes before the file update, so the
    				// record exists once the file's count includes it.
    				if(wk_cdb.itm_counter_no == 0){
    					fdb.itm_kensu = fdb.itm_kensu+1;
    					wk_cdb.itm_file_no = int_file_no;
    					wk_cdb.itm_counter_no = fdb.itm_kensu;
    					Utils.insertCounter(context,wk_cdb);
    					Utils.updateFile(context,fdb,int_file_no);
    				}else{
    					// An existing counter is saved under its own number, so its slot does not
    					// change.
    					Utils.updateCounter(context,wk_cdb,int_file_no,wk_cdb.itm_counter_no);
    				}
    				
    				// With a single counter the gauge cells are bound and repainted from the saved
    				// count before edit_layout refreshes the panels.
    				if(fdb.itm_kensu==1){
    					gauge_layout();
    					gauge_create(wk_cdb.itm_counter);
    				}
    				// Reloads every slot from storage so the edited or new counter appears with
    				// its name, count and colour.
    				edit_layout();
    			}
    		}
    	});

    	// 編集対象がある場合、編集画面のDELボタン追加
    	if((counter_no != 0) && fdb.itm_kensu != 1){
    		// Delete is offered only when editing an existing counter in a file that has more than
    		// one, so this dialog cannot remove a file's last counter.
    		dlg.setNeutralButton(getString(R.string.lb_bt_delete), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				// wk_cdb still holds the counter loaded for this dialog; delete_counter asks
    				// for confirmation before anything is removed.
    				delete_counter(wk_cdb.itm_counter_no);
    			}
    		});
    	}

    	// ダイアログの否定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		dlg.setNegativeButton(getString(R.string.lb_bt_cancel), new DialogInterface.OnClickListener() {
			// The empty handlers let the negative button and the back key just close the dialog;
			// nothing has been written, since wk_cdb is saved only by the positive handler.
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// ダイアログがキャンセルされた時に呼び出されるコールバックリスナーを登録します
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});

		// Viewに設定した項目でダイアログを表示します。
		dlg.show();
		
		// カウンタを新規で追加する場合、カウンタを更新する場合に各インプットを初期化
		TableLayout tableLayout_input	= (TableLayout)	((LinearLayout)inputView).getChildAt(0);
		// Inputs are found by position, not id: rows 1, 3 and 5 of the dialog's table hold the
		// name, count and colour fields, each as the row's first child. Reordering
		// dialog_edit_counter breaks these casts.
		TableRow tr_counter_name_2	= (TableRow)	tableLayout_input.getChildAt(1);
		TableRow tr_counter			= (TableRow)	tableLayout_input.getChildAt(3);
		TableRow tr_counter_color	= (TableRow)	tableLayout_input.getChildAt(5);
		// カウントの名称ＶＩＥＷ
		tx_counter_name	= (EditText) tr_counter_name_2.getChildAt(0);
		// カウントＶＩＥＷ
		tx_counter	= (EditText) tr_counter.getChildAt(0);
		// カウンタＣＯＬＯＲＶＩＥＷ
		sp_counter_color	= (Spinner) tr_counter_color.getChildAt(0);
		// カウンタＣＯＬＯＲスピナー
		String[] ary_counter_color = getResources().getStringArray(R.array.ary_item_color);
		// Colour choices come from the ary_item_color string array; their order has to match the
		// indexes that get_counter_color maps.
		ArrayAdapter<String> adapter =
		            new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ary_counter_color);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_counter_color.setAdapter(adapter);
	
		// Add-mode defaults, with itm_kensu 2 as example: the name is the new-counter label plus
		// 3, the count 0 and colour row 3. A fresh DB_Counter numbered 0 replaces wk_cdb so the
		// positive handler takes the insert path.
		if(counter_no == 0){
			String lb_new_counter_name	=(String)getResources().getText(R.string.lb_new_counter_name);
			wk_cdb = new DB_Counter();
			wk_cdb.itm_counter_no = 0;
			// デフォルトカウンタ名称を表示 
			tx_counter_name.setText(lb_new_counter_name + (fdb.itm_kensu+1));
			// デフォルトカウンタ値を表示 
			tx_counter.setText(String.valueOf(0));
			// デフォルトカウンタ（背景色）値を表示 
			sp_counter_color.setSelection(fdb.itm_kensu+1);
		}else{
			// ＤＢからカウンタ名称を取得して表示 
			tx_counter_name.setText(wk_cdb.itm_counter_name);
			// ＤＢからカウンタ値を取得して表示 
			tx_counter.setText(String.valueOf(wk_cdb.itm_counter));
			// ＤＢからカウンタ（背景色）値を取得して表示 
			sp_counter_color.setSelection(wk_cdb.itm_counter_color);
		}

	}

	// カウンタの削除
    public void delete_counter(Integer counter_no){

    	// ダイアログのタイトルの設定
		String lb_delete_counter_title =(String)getResources().getText(R.string.lb_delete_counter_title);

		// ダイアログのメッセージの設定
		String lb_delete_counter_msg = (String)getResources().getText(R.string.lb_delete_counter_msg);

		// The file and the chosen counter are reread so the title and the deletion use stored
		// values rather than panel state.
		fdb = Utils.getFile(this, "", int_file_no);
		wk_cdb = Utils.getCounter(this, "", int_file_no, counter_no,false,getString(R.string.lb_new_counter_name2));
		
		// Builderを生成
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);

		// ダイアログのタイトルの設定
		dlg.setTitle(wk_cdb.itm_counter_name + lb_delete_counter_title);

		// ダイアログのメッセージの設定
		dlg.setMessage(lb_delete_counter_msg);

		// OKボタンの設定
		dlg.setPositiveButton(getString(R.string.lb_bt_ok_delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// After removing the counter, the ones above it move down one number so numbers
				// stay 1 to itm_kensu without gaps. Example, with the reloaded file still counting
				// 5 and counter 2 deleted: the loop runs for 2 to 4, moving 3 to 2, 4 to 3 and 5
				// to 4, and itm_kensu is saved as 4.
				Utils.deleteCounter(context,fdb.itm_file_no, wk_cdb.itm_counter_no);
				fdb = Utils.getFile(context, "", int_file_no);
                		
				Integer start_counter_no = wk_cdb.itm_counter_no;
				Integer end_counter_no = fdb.itm_kensu-1;

				// 削除したカウンタ以降のカウンタNoを詰める
				for(Integer current_counter_no = start_counter_no; current_counter_no<= end_counter_no; current_counter_no = current_counter_no + 1){
					// Each move reads the next counter, inserts a copy under the lower number and
					// only then deletes the old number, so the record is never missing from
					// storage between the two steps.
					next_counter_no = current_counter_no+1;
					wk_cdb = Utils.getCounter(context, "", int_file_no, next_counter_no,false,getString(R.string.lb_new_counter_name2));
					wk_cdb.itm_counter_no = current_counter_no;
					Utils.insertCounter(context,wk_cdb);
					Utils.deleteCounter(context,int_file_no, next_counter_no);
				}
                		
				// The count drops by one only after renumbering, because end_counter_no was
				// derived from the count before the drop.
				fdb.itm_kensu = fdb.itm_kensu-1;
				Utils.updateFile(context,fdb,int_file_no);
				// edit_layout reloads cdb1, which the gauge repaint below reads when one counter
				// is left; that is why the gauge comes after it here.
				edit_layout();
                		
				if(fdb.itm_kensu==1){
					gauge_layout();
					gauge_create(cdb1.itm_counter);
                }

			}
		});

		// NGボタンの設定
		dlg.setNegativeButton(getString(R.string.lb_bt_not_delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Viewに設定した項目でダイアログを表示します。
		dlg.show();
    }
    
	/**
	 * Updates the gauge after a count rises by one, touching only what changes: per place it
	 * lights the cell for the new digit, or clears the row when the digit is 0. A +1 either raises
	 * a digit by one, whose lower cells are already lit, or wraps it to 0, so this depends on
	 * gauge_create having drawn the previous value. Example, 129 to 130: ones row cleared, tens
	 * cell 3 lit beside 1 and 2, hundreds cell 1 set again.
	 */
	public void gauge_plus1(Integer atai){
		
		Integer kurai_1, kurai_10, kurai_100, kurai_1000, kurai_10000, kurai_100000, kurai_1000000 ;
		// Digits are peeled off place by place, giving the same result as atai / 10^k % 10.
		// Example, 4573: kurai_1 = 3, kurai_10 = 4570/10 % 10 = 7, kurai_100 = 4500/100 % 10 = 5,
		// kurai_1000 = 4000/1000 % 10 = 4.
		kurai_1		= atai%10;
		kurai_10	= (atai-kurai_1)/10%10;
		kurai_100	= (atai-(kurai_10*10)-kurai_1)/100%10;
		kurai_1000	= (atai-(kurai_100*100)-(kurai_10*10)-kurai_1)/1000%10;
		kurai_10000	= (atai-(kurai_1000*1000)-(kurai_100*100)-(kurai_10*10)-kurai_1)/10000%10;
		kurai_100000	= (atai-(kurai_10000*10000)-(kurai_1000*1000)-(kurai_100*100)-(kurai_10*10)-kurai_1)/100000%10;
		kurai_1000000	= (atai-(kurai_100000*100000)-(kurai_10000*10000)-(kurai_1000*1000)-(kurai_100*100)-(kurai_10*10)-kurai_1)/1000000%10;
		// Drawables are fetched fresh on each call and shared by all the cells set below.
		dw_on		= getResources().getDrawable(R.drawable.gauge_on);
		dw_off		= getResources().getDrawable(R.drawable.gauge_off);
		
		// 1桁目	
		if(kurai_1 == 1){
			ll_koma1_1.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 2){
			ll_koma1_2.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 3){
			ll_koma1_3.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 4){
			ll_koma1_4.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 5){
			ll_koma1_5.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 6){
			ll_koma1_6.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 7){
			ll_koma1_7.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 8){
			ll_koma1_8.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 9){
			ll_koma1_9.setBackgroundDrawable(dw_on);
		}else if(kurai_1 == 0){
			// 0に場合、値をリセットする
			ll_koma1_1.setBackgroundDrawable(dw_off);
			ll_koma1_2.setBackgroundDrawable(dw_off);
			ll_koma1_3.setBackgroundDrawable(dw_off);
			ll_koma1_4.setBackgroundDrawable(dw_off);
			ll_koma1_5.setBackgroundDrawable(dw_off);
			ll_koma1_6.setBackgroundDrawable(dw_off);
			ll_koma1_7.setBackgroundDrawable(dw_off);
			ll_koma1_8.setBackgroundDrawable(dw_off);
			ll_koma1_9.setBackgroundDrawable(dw_off);
		}

		// 10桁目	
		if(atai >= 10){
			// The tens row is left alone until the count reaches 10. Its digit moves only when the
			// ones wrap: 19 to 20 lights tens cell 2, and 99 to 100 gives 0 here, which clears the
			// row.
			if(kurai_10 == 1){
				ll_koma10_1.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 2){
				ll_koma10_2.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 3){
				ll_koma10_3.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 4){
				ll_koma10_4.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 5){
				ll_koma10_5.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 6){
				ll_koma10_6.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 7){
				ll_koma10_7.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 8){
				ll_koma10_8.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 9){
				ll_koma10_9.setBackgroundDrawable(dw_on);
			}else if(kurai_10 == 0){
				// 0に場合、値をリセットする
				ll_koma10_1.setBackgroundDrawable(dw_off);
				ll_koma10_2.setBackgroundDrawable(dw_off);
				ll_koma10_3.setBackgroundDrawable(dw_off);
				ll_koma10_4.setBackgroundDrawable(dw_off);
				ll_koma10_5.setBackgroundDrawable(dw_off);
				ll_koma10_6.setBackgroundDrawable(dw_off);
				ll_koma10_7.setBackgroundDrawable(dw_off);
				ll_koma10_8.setBackgroundDrawable(dw_off);
				ll_koma10_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 100桁目	
		if(atai >= 100){
			// Hundreds and every higher row follow the same rule with their own digit and
			// threshold.
			if(kurai_100 == 1){
				ll_koma100_1.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 2){
				ll_koma100_2.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 3){
				ll_koma100_3.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 4){
				ll_koma100_4.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 5){
				ll_koma100_5.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 6){
				ll_koma100_6.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 7){
				ll_koma100_7.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 8){
				ll_koma100_8.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 9){
				ll_koma100_9.setBackgroundDrawable(dw_on);
			}else if(kurai_100 == 0){
				// 0に場合、値をリセットする
				ll_koma100_1.setBackgroundDrawable(dw_off);
				ll_koma100_2.setBackgroundDrawable(dw_off);
				ll_koma100_3.setBackgroundDrawable(dw_off);
				ll_koma100_4.setBackgroundDrawable(dw_off);
				ll_koma100_5.setBackgroundDrawable(dw_off);
				ll_koma100_6.setBackgroundDrawable(dw_off);
				ll_koma100_7.setBackgroundDrawable(dw_off);
				ll_koma100_8.setBackgroundDrawable(dw_off);
				ll_koma100_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 1000桁目	
		if(atai >= 1000){
			if(kurai_1000 == 1){
				ll_koma1000_1.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 2){
				ll_koma1000_2.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 3){
				ll_koma1000_3.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 4){
				ll_koma1000_4.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 5){
				ll_koma1000_5.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 6){
				ll_koma1000_6.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 7){
				ll_koma1000_7.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 8){
				ll_koma1000_8.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 9){
				ll_koma1000_9.setBackgroundDrawable(dw_on);
			}else if(kurai_1000 == 0){
				// 0に場合、値をリセットする
				ll_koma1000_1.setBackgroundDrawable(dw_off);
				ll_koma1000_2.setBackgroundDrawable(dw_off);
				ll_koma1000_3.setBackgroundDrawable(dw_off);
				ll_koma1000_4.setBackgroundDrawable(dw_off);
				ll_koma1000_5.setBackgroundDrawable(dw_off);
				ll_koma1000_6.setBackgroundDrawable(dw_off);
				ll_koma1000_7.setBackgroundDrawable(dw_off);
				ll_koma1000_8.setBackgroundDrawable(dw_off);
				ll_koma1000_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 10000桁目	
		if(atai >= 10000){
			if(kurai_10000 == 1){
				ll_koma10000_1.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 2){
				ll_koma10000_2.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 3){
				ll_koma10000_3.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 4){
				ll_koma10000_4.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 5){
				ll_koma10000_5.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 6){
				ll_koma10000_6.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 7){
				ll_koma10000_7.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 8){
				ll_koma10000_8.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 9){
				ll_koma10000_9.setBackgroundDrawable(dw_on);
			}else if(kurai_10000 == 0){
				// 0に場合、値をリセットする
				ll_koma10000_1.setBackgroundDrawable(dw_off);
				ll_koma10000_2.setBackgroundDrawable(dw_off);
				ll_koma10000_3.setBackgroundDrawable(dw_off);
				ll_koma10000_4.setBackgroundDrawable(dw_off);
				ll_koma10000_5.setBackgroundDrawable(dw_off);
				ll_koma10000_6.setBackgroundDrawable(dw_off);
				ll_koma10000_7.setBackgroundDrawable(dw_off);
				ll_koma10000_8.setBackgroundDrawable(dw_off);
				ll_koma10000_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 100000桁目	
		if(atai >= 100000){
			if(kurai_100000 == 1){
				ll_koma100000_1.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 2){
				ll_koma100000_2.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 3){
				ll_koma100000_3.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 4){
				ll_koma100000_4.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 5){
				ll_koma100000_5.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 6){
				ll_koma100000_6.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 7){
				ll_koma100000_7.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 8){
				ll_koma100000_8.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 9){
				ll_koma100000_9.setBackgroundDrawable(dw_on);
			}else if(kurai_100000 == 0){
				// 0に場合、値をリセットする
				ll_koma100000_1.setBackgroundDrawable(dw_off);
				ll_koma100000_2.setBackgroundDrawable(dw_off);
				ll_koma100000_3.setBackgroundDrawable(dw_off);
				ll_koma100000_4.setBackgroundDrawable(dw_off);
				ll_koma100000_5.setBackgroundDrawable(dw_off);
				ll_koma100000_6.setBackgroundDrawable(dw_off);
				ll_koma100000_7.setBackgroundDrawable(dw_off);
				ll_koma100000_8.setBackgroundDrawable(dw_off);
				ll_koma100000_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 1000000桁目	
		if(atai >= 1000000){
			// Millions is the last row; counter_max keeps counts below ten million, so no eighth
			// place is ever needed.
			if(kurai_1000000 == 1){
				ll_koma1000000_1.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 2){
				ll_koma1000000_2.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 3){
				ll_koma1000000_3.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 4){
				ll_koma1000000_4.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 5){
				ll_koma1000000_5.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 6){
				ll_koma1000000_6.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 7){
				ll_koma1000000_7.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 8){
				ll_koma1000000_8.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 9){
				ll_koma1000000_9.setBackgroundDrawable(dw_on);
			}else if(kurai_1000000 == 0){
				// 0に場合、値をリセットする
				ll_koma1000000_1.setBackgroundDrawable(dw_off);
				ll_koma1000000_2.setBackgroundDrawable(dw_off);
				ll_koma1000000_3.setBackgroundDrawable(dw_off);
				ll_koma1000000_4.setBackgroundDrawable(dw_off);
				ll_koma1000000_5.setBackgroundDrawable(dw_off);
				ll_koma1000000_6.setBackgroundDrawable(dw_off);
				ll_koma1000000_7.setBackgroundDrawable(dw_off);
				ll_koma1000000_8.setBackgroundDrawable(dw_off);
				ll_koma1000000_9.setBackgroundDrawable(dw_off);
			}
		}

	}

	/**
	 * Paints the gauge for any value from scratch: each row is cleared, then cells 1 up to the
	 * row's digit are lit. Used on open, after edits, deletes and resets, where the count can jump
	 * by more than one. Example, 305: ones cells 1 to 5 lit, tens row dark because its digit is 0,
	 * hundreds cells 1 to 3 lit, higher rows dark.
	 */
	public void gauge_create(Integer atai){
		
		Integer kurai_1, kurai_10, kurai_100, kurai_1000, kurai_10000, kurai_100000, kurai_1000000;
		// Same digit arithmetic as in gauge_plus1.
		kurai_1			= atai%10;
		kurai_10		= (atai-kurai_1)/10%10;
		kurai_100		= (atai-(kurai_10*10)-kurai_1)/100%10;
		kurai_1000		= (atai-(kurai_100*100)-(kurai_10*10)-kurai_1)/1000%10;
		kurai_10000		= (atai-(kurai_1000*1000)-(kurai_100*100)-(kurai_10*10)-kurai_1)/10000%10;
		kurai_100000	= (atai-(kurai_10000*10000)-(kurai_1000*1000)-(kurai_100*100)-(kurai_10*10)-kurai_1)/100000%10;
		kurai_1000000	= (atai-(kurai_100000*100000)-(kurai_10000*10000)-(kurai_1000*1000)-(kurai_100*100)-(kurai_10*10)-kurai_1)/1000000%10;
		// Clearing each row before filling it means a smaller new value leaves no cells lit from a
		// larger old one.
		dw_on			= getResources().getDrawable(R.drawable.gauge_on);
		dw_off			= getResources().getDrawable(R.drawable.gauge_off);
		
		// 1桁目	
		ll_koma1_1.setBackgroundDrawable(dw_off);
		ll_koma1_2.setBackgroundDrawable(dw_off);
		ll_koma1_3.setBackgroundDrawable(dw_off);
		ll_koma1_4.setBackgroundDrawable(dw_off);
		ll_koma1_5.setBackgroundDrawable(dw_off);
		ll_koma1_6.setBackgroundDrawable(dw_off);
		ll_koma1_7.setBackgroundDrawable(dw_off);
		ll_koma1_8.setBackgroundDrawable(dw_off);
		ll_koma1_9.setBackgroundDrawable(dw_off);
		
		// Cell k lights when the digit is at least k, so a digit d shows exactly d lit cells.
		if(kurai_1 >= 1){
			ll_koma1_1.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_1.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 2){
			ll_koma1_2.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_2.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 3){
			ll_koma1_3.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_3.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 4){
			ll_koma1_4.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_4.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 5){
			ll_koma1_5.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_5.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 6){
			ll_koma1_6.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_6.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 7){
			ll_koma1_7.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_7.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 8){
			ll_koma1_8.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_8.setBackgroundDrawable(dw_off);
		}
		if(kurai_1 >= 9){
			ll_koma1_9.setBackgroundDrawable(dw_on);
		}else{
			ll_koma1_9.setBackgroundDrawable(dw_off);
		}
		
		// 10桁目	
		ll_koma10_1.setBackgroundDrawable(dw_off);
		ll_koma10_2.setBackgroundDrawable(dw_off);
		ll_koma10_3.setBackgroundDrawable(dw_off);
		ll_koma10_4.setBackgroundDrawable(dw_off);
		ll_koma10_5.setBackgroundDrawable(dw_off);
		ll_koma10_6.setBackgroundDrawable(dw_off);
		ll_koma10_7.setBackgroundDrawable(dw_off);
		ll_koma10_8.setBackgroundDrawable(dw_off);
		ll_koma10_9.setBackgroundDrawable(dw_off);
		
		// The threshold only saves work: below 10 the tens digit is 0, and the row stays as
		// cleared just above.
		if(atai >= 10){
			if(kurai_10 >= 1){
				ll_koma10_1.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_1.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 2){
				ll_koma10_2.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_2.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 3){
				ll_koma10_3.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_3.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 4){
				ll_koma10_4.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_4.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 5){
				ll_koma10_5.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_5.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 6){
				ll_koma10_6.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_6.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 7){
				ll_koma10_7.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_7.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 8){
				ll_koma10_8.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_8.setBackgroundDrawable(dw_off);
			}
			if(kurai_10 >= 9){
				ll_koma10_9.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 100桁目	
		ll_koma100_1.setBackgroundDrawable(dw_off);
		ll_koma100_2.setBackgroundDrawable(dw_off);
		ll_koma100_3.setBackgroundDrawable(dw_off);
		ll_koma100_4.setBackgroundDrawable(dw_off);
		ll_koma100_5.setBackgroundDrawable(dw_off);
		ll_koma100_6.setBackgroundDrawable(dw_off);
		ll_koma100_7.setBackgroundDrawable(dw_off);
		ll_koma100_8.setBackgroundDrawable(dw_off);
		ll_koma100_9.setBackgroundDrawable(dw_off);
		
		// Hundreds, thousands and the higher rows repeat the clear-then-fill pattern with
		// thresholds 100, 1000 and upward.
		if(atai >= 100){
			if(kurai_100 >= 1){
				ll_koma100_1.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_1.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 2){
				ll_koma100_2.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_2.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 3){
				ll_koma100_3.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_3.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 4){
				ll_koma100_4.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_4.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 5){
				ll_koma100_5.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_5.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 6){
				ll_koma100_6.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_6.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 7){
				ll_koma100_7.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_7.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 8){
				ll_koma100_8.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_8.setBackgroundDrawable(dw_off);
			}
			if(kurai_100 >= 9){
				ll_koma100_9.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 1000桁目	
		ll_koma1000_1.setBackgroundDrawable(dw_off);
		ll_koma1000_2.setBackgroundDrawable(dw_off);
		ll_koma1000_3.setBackgroundDrawable(dw_off);
		ll_koma1000_4.setBackgroundDrawable(dw_off);
		ll_koma1000_5.setBackgroundDrawable(dw_off);
		ll_koma1000_6.setBackgroundDrawable(dw_off);
		ll_koma1000_7.setBackgroundDrawable(dw_off);
		ll_koma1000_8.setBackgroundDrawable(dw_off);
		ll_koma1000_9.setBackgroundDrawable(dw_off);
		
		if(atai >= 1000){
			if(kurai_1000 >= 1){
				ll_koma1000_1.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_1.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 2){
				ll_koma1000_2.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_2.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 3){
				ll_koma1000_3.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_3.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 4){
				ll_koma1000_4.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_4.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 5){
				ll_koma1000_5.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_5.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 6){
				ll_koma1000_6.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_6.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 7){
				ll_koma1000_7.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_7.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 8){
				ll_koma1000_8.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_8.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000 >= 9){
				ll_koma1000_9.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000_9.setBackgroundDrawable(dw_off);
			}
		}
		
		// 10000桁目	
		ll_koma10000_1.setBackgroundDrawable(dw_off);
		ll_koma10000_2.setBackgroundDrawable(dw_off);
		ll_koma10000_3.setBackgroundDrawable(dw_off);
		ll_koma10000_4.setBackgroundDrawable(dw_off);
		ll_koma10000_5.setBackgroundDrawable(dw_off);
		ll_koma10000_6.setBackgroundDrawable(dw_off);
		ll_koma10000_7.setBackgroundDrawable(dw_off);
		ll_koma10000_8.setBackgroundDrawable(dw_off);
		ll_koma10000_9.setBackgroundDrawable(dw_off);
		
		if(atai >= 10000){
			if(kurai_10000 >= 1){
				ll_koma10000_1.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_1.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 2){
				ll_koma10000_2.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_2.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 3){
				ll_koma10000_3.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_3.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 4){
				ll_koma10000_4.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_4.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 5){
				ll_koma10000_5.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_5.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 6){
				ll_koma10000_6.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_6.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 7){
				ll_koma10000_7.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_7.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 8){
				ll_koma10000_8.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_8.setBackgroundDrawable(dw_off);
			}
			if(kurai_10000 >= 9){
				ll_koma10000_9.setBackgroundDrawable(dw_on);
			}else{
				ll_koma10000_9.setBackgroundDrawable(dw_off);
			}
		}
			
		// 100000桁目	
		ll_koma100000_1.setBackgroundDrawable(dw_off);
		ll_koma100000_2.setBackgroundDrawable(dw_off);
		ll_koma100000_3.setBackgroundDrawable(dw_off);
		ll_koma100000_4.setBackgroundDrawable(dw_off);
		ll_koma100000_5.setBackgroundDrawable(dw_off);
		ll_koma100000_6.setBackgroundDrawable(dw_off);
		ll_koma100000_7.setBackgroundDrawable(dw_off);
		ll_koma100000_8.setBackgroundDrawable(dw_off);
		ll_koma100000_9.setBackgroundDrawable(dw_off);
		
		// Hundred-thousands row: for 250000 its digit is 2, so two cells light.
		if(atai >= 100000){
			if(kurai_100000 >= 1){
				ll_koma100000_1.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_1.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 2){
				ll_koma100000_2.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_2.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 3){
				ll_koma100000_3.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_3.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 4){
				ll_koma100000_4.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_4.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 5){
				ll_koma100000_5.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_5.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 6){
				ll_koma100000_6.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_6.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 7){
				ll_koma100000_7.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_7.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 8){
				ll_koma100000_8.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_8.setBackgroundDrawable(dw_off);
			}
			if(kurai_100000 >= 9){
				ll_koma100000_9.setBackgroundDrawable(dw_on);
			}else{
				ll_koma100000_9.setBackgroundDrawable(dw_off);
			}
		}
			
		// 1000000桁目	
		ll_koma1000000_1.setBackgroundDrawable(dw_off);
		ll_koma1000000_2.setBackgroundDrawable(dw_off);
		ll_koma1000000_3.setBackgroundDrawable(dw_off);
		ll_koma1000000_4.setBackgroundDrawable(dw_off);
		ll_koma1000000_5.setBackgroundDrawable(dw_off);
		ll_koma1000000_6.setBackgroundDrawable(dw_off);
		ll_koma1000000_7.setBackgroundDrawable(dw_off);
		ll_koma1000000_8.setBackgroundDrawable(dw_off);
		ll_koma1000000_9.setBackgroundDrawable(dw_off);
		
		// Millions row. The reset menu calls gauge_create(0), which reaches here with every row
		// cleared and no cell lit.
		if(atai >= 1000000){
			if(kurai_1000000 >= 1){
				ll_koma1000000_1.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_1.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 2){
				ll_koma1000000_2.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_2.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 3){
				ll_koma1000000_3.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_3.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 4){
				ll_koma1000000_4.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_4.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 5){
				ll_koma1000000_5.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_5.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 6){
				ll_koma1000000_6.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_6.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 7){
				ll_koma1000000_7.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_7.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 8){
				ll_koma1000000_8.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_8.setBackgroundDrawable(dw_off);
			}
			if(kurai_1000000 >= 9){
				ll_koma1000000_9.setBackgroundDrawable(dw_on);
			}else{
				ll_koma1000000_9.setBackgroundDrawable(dw_off);
			}
		}

	}
	
	// 年を4桁にゼロ埋めする
	public String year_edit(String year){
		
		// Left-pads a year string to four digits: "7" gives "0007" and "123" gives "0123", four
		// characters come back as they are, and any other length, empty included, leaves str_year
		// null.
		String str_year	=null;
		
        if(year.length() ==4){
			str_year = year;
		}else if(year.length() ==3){ 
			str_year	= "0"+ year ;
		}else if(year.length() ==2){
			str_year	= "00"+ year ;
		}else if(year.length() ==1){
			str_year	= "000"+ year ;
		}
		return str_year;
	}

	// エラーメッセージをダイアログで表示

	public void msg_alert(String str_msg){

		// Shows an error dialog whose OK button only closes it. show() does not block, so callers
		// go on right after, having already skipped their save.
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		
		// ダイアログのタイトルの設定
		dlg.setTitle(getString(R.string.lb_error));
		
		// ダイアログのメッセージの設定
		dlg.setMessage(str_msg);
		
		// OKボタンの設定
		dlg.setPositiveButton(getString(R.string.bt_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		// Viewに設定した項目でダイアログを表示します
		dlg.show();
	}

	// オプションメニューの設定
	@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the add, edit-and-delete and reset items with the ids matched in
		// onOptionsItemSelected, each with its own icon.
		MenuItem item0 = menu.add(Menu.NONE, MNU_ADD, Menu.NONE,getString(R.string.pref_lb_add));
		MenuItem item1 = menu.add(Menu.NONE, MNU_EDIT_AND_DEL, Menu.NONE,getString(R.string.pref_lb_edit_and_del));
		MenuItem item2 = menu.add(Menu.NONE, MNU_RESET, Menu.NONE,getString(R.string.pref_lb_reset));
		item0.setIcon(getResources().getDrawable(R.drawable.menu11_counter_plus));
		item1.setIcon(getResources().getDrawable(R.drawable.menu12_counter_minus));
		item2.setIcon(getResources().getDrawable(R.drawable.menu13_reset));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
		public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case MNU_ADD:
			// Eight is the number of panel slots, so adding beyond it is refused with a dialog
			// instead of opening edit_counter.
			if(fdb.itm_kensu == 8)
			{
				String lb_error_add_kensu_title=(String)getResources().getText(R.string.lb_error_add_kensu_title);
				String lb_error_add_kensu_msg = (String)getResources().getText(R.string.lb_error_add_kensu_msg);

				// Builderを生成
				AlertDialog.Builder dlg_add_error = new AlertDialog.Builder(this);
		
				// ダイアログのタイトルの設定
				dlg_add_error.setTitle(lb_error_add_kensu_title);
		
				// ダイアログのメッセージの設定
				dlg_add_error.setMessage(lb_error_add_kensu_msg);
		
				// OKボタンの設定
				dlg_add_error.setPositiveButton(getString(R.string.bt_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
				// Viewに設定した項目でダイアログを表示します
				dlg_add_error.show();
			}else{
				// Passing 0 puts edit_counter into add mode.
				edit_counter(0);
			}
			break;

			case MNU_EDIT_AND_DEL:
				// This item shows only a message dialog whose OK does nothing more; editing and
				// deleting start from a long press on a panel, which opens edit_counter.
				String lb_counter_edit_and_del_title = (String)getResources().getText(R.string.lb_counter_edit_and_del_title);
				String lb_counter_edit_and_del_msg = (String)getResources().getText(R.string.lb_counter_edit_and_del_msg);

				fdb = Utils.getFile(this, "", int_file_no);

				// Builderを生成
				AlertDialog.Builder dlg_edit_and_del = new AlertDialog.Builder(this);
		
				// ダイアログのタイトルの設定
				dlg_edit_and_del.setTitle(lb_counter_edit_and_del_title);
		
				// ダイアログのメッセージの設定
				dlg_edit_and_del.setMessage(lb_counter_edit_and_del_msg);

				// OKボタンの設定
				dlg_edit_and_del.setPositiveButton(getString(R.string.bt_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
				// Viewに設定した項目でダイアログを表示します
				dlg_edit_and_del.show();
				break;

			// Reset asks first; only the positive button zeroes the counts.
			case MNU_RESET:
				String lb_counter_reset_title = (String)getResources().getText(R.string.lb_counter_reset_title);
				String lb_counter_reset_msg = (String)getResources().getText(R.string.lb_counter_reset_msg);

				fdb = Utils.getFile(this, "", int_file_no);

				// Builderを生成
				AlertDialog.Builder dlg_reset = new AlertDialog.Builder(this);
		
				// ダイアログのタイトルの設定
				dlg_reset.setTitle(lb_counter_reset_title);
		
				// ダイアログのメッセージの設定
				dlg_reset.setMessage(lb_counter_reset_msg);

				// OKボタンの設定
				dlg_reset.setPositiveButton(getString(R.string.lb_bt_ok_reset), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Every counter from 1 to the reloaded itm_kensu gets count 0 and is
						// saved; names and colours stay as they were.
						fdb = Utils.getFile(context, "", int_file_no);
                
						Integer end_counter_no = fdb.itm_kensu;

						for(Integer current_counter_no = 1; current_counter_no<= end_counter_no; current_counter_no = current_counter_no + 1){
							wk_cdb = Utils.getCounter(context, "", int_file_no, current_counter_no, false,getString(R.string.lb_new_counter_name2));
							wk_cdb.itm_counter = 0;
							Utils.updateCounter(context,wk_cdb, int_file_no, current_counter_no);
						}                		
						// edit_layout loads the zeroed counts into the panels, then a
						// single-counter gauge is repainted empty by gauge_create(0).
						edit_layout();
                		
						if(fdb.itm_kensu==1){
							gauge_create(0);
						}

					}
				});
		
				// NGボタンの設定
				dlg_reset.setNegativeButton(getString(R.string.lb_bt_not_reset), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
				// Viewに設定した項目でダイアログを表示します
				dlg_reset.show();
				break;

		}
		// The superclass result is returned for every item, the handled ones included.
		return super.onOptionsItemSelected(item);
		}
		
	/**
	 * Ad loading runs while the screen is in the foreground: started here, stopped in onPause.
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    if(adg != null){
	    	adg.start();
	    }
	}
	 
	@Override
	protected void onPause() {
	    super.onPause();
	    if(adg != null){
	    	adg.stop();
	    }
	}

	/**
	 * Releases the beep generator made by the latest edit_layout run; earlier ones were released
	 * there before being replaced.
	 */
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if(toneGenerator != null){
	    	toneGenerator.release();
	    }
	}

	
	/**
	 * Inner class, so it reads the outer adg. Results are only logged, except failures: with no
	 * connection or the request limit exceeded it stops, and for any other error code it calls
	 * adg.start() again.
	 */
	class AdListener extends ADGListener {
	    /**
	     * Log tag for the ad callbacks.
	     */
	    private static final String _TAG = "ADGListener";

	    @Override
	    public void onReceiveAd() {
	        Log.d(_TAG, "onReceiveAd");
	    }

	    @Override
	    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
	        Log.d(_TAG, "onFailedToReceiveAd");
	        switch (code) {
	            case NEED_CONNECTION:
	                return;
	            case EXCEED_LIMIT:
	                return;
	            default:
	                if (adg != null) {
	                    adg.start();
	                }
	                break;
	        }
	    }

	    @Override
	    public void onOpenUrl() {
	        Log.d(_TAG, "onOpenUrl");
	    }
    }
    
	/**
	 * Decodes the file's icon by index: 0 to 19 pick the icon drawables, 20 and 21 reuse two menu
	 * drawables, and any other value keeps the icon00_file bitmap decoded first. A new Bitmap is
	 * decoded on every call.
	 */
	public Bitmap get_iconBitmap(int int_icon) {
		Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon00_file);
		if(int_icon == 0){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon00_file);
		}else if(int_icon == 1){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon01_heart);
		}else if(int_icon == 2){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon02_bell);
		}else if(int_icon == 3){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon03_calendar);
		}else if(int_icon == 4){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon04_camera);
		}else if(int_icon == 5){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon05_cloud);
		}else if(int_icon == 6){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon06_home);
		}else if(int_icon == 7){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon07_bag);
		}else if(int_icon == 8){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon08_tshirt);
		}else if(int_icon == 9){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon09_grid);
		}else if(int_icon == 10){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon10_tick);
		}else if(int_icon == 11){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon11_award);
		}else if(int_icon == 12){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon12_flag);
		}else if(int_icon == 13){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon13_display);
		}else if(int_icon == 14){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon14_mic);
		}else if(int_icon == 15){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon15_map);
		}else if(int_icon == 16){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon16_rss);
		}else if(int_icon == 17){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon17_stats);
		}else if(int_icon == 18){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon18_movie);
		}else if(int_icon == 19){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon19_car);
		}else if(int_icon == 20){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.menu04_mail);
		}else if(int_icon == 21){
			bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.menu05_info);
		}
		return bitmap1;
	}
}
