/*
 * Settings screen built from the prefsetting XML. For each of the four list preferences (sound,
 * volume, file_sort_key, mail_type), the stored value is an integer index into a string array, and
 * the matching array entry is shown as the summary. The same lookup runs at creation and on every
 * change, which this activity receives as the change listener.
 */
package jp.co.zalmevel.android.touchcounter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefsetting);

        // Values are read from the default shared preferences, which the preferences added from
        // the resource use by default.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ListPreference lp ;
        String str_para;
        Integer int_para;
        String[] strar_list;

        // sound
        str_para = prefs.getString("sound","");
        // A missing or empty stored value defaults to index 0. Otherwise the string must parse as
        // an integer, or Integer.valueOf throws NumberFormatException.
        if(str_para == null) {
            int_para = 0;
        } else if (str_para.equals("")) {
            int_para = 0;
        } else {
            int_para = Integer.valueOf(str_para);
        }
        // Example: stored "2" gives summary strar_list[2], the third entry of pref_sound_ary.
        lp = (ListPreference)findPreference("sound");
        strar_list = getResources().getStringArray(R.array.pref_sound_ary);
        lp.setSummary(strar_list[int_para]);
        // Registering after the summary is set means later changes update it through
        // onPreferenceChange.
        lp.setOnPreferenceChangeListener(this);

        // volume
        str_para = prefs.getString("volume", "");
        // Volume defaults to index 1, not 0, so an unset volume shows the second pref_volume_ary
        // entry.
        if(str_para == null) {
            int_para = 1;
        } else if (str_para.equals("")) {
            int_para = 1;
        } else {
            int_para = Integer.valueOf(str_para);
        }
        lp = (ListPreference)findPreference("volume");
        strar_list = getResources().getStringArray(R.array.pref_volume_ary);
        lp.setSummary(strar_list[int_para]);
        lp.setOnPreferenceChangeListener(this);


        // ファイルのソートキー
        str_para = prefs.getString("file_sort_key","");
        // The sort key follows the same rule as sound: empty or missing gives index 0.
        if(str_para == null) {
            int_para = 0;
        } else if (str_para.equals("")) {
            int_para = 0;
        } else {
            int_para = Integer.valueOf(str_para);
        }
        lp = (ListPreference)findPreference("file_sort_key");
        strar_list = getResources().getStringArray(R.array.pref_file_sort_key_ary);
        lp.setSummary(strar_list[int_para]);
        lp.setOnPreferenceChangeListener(this);


        // メールの種類
        str_para = prefs.getString("mail_type","");
        // Mail type also defaults to index 0.
        if(str_para == null) {
            int_para = 0;
        } else if (str_para.equals("")) {
            int_para = 0;
        } else {
            int_para = Integer.valueOf(str_para);
        }
        lp = (ListPreference)findPreference("mail_type");
        strar_list = getResources().getStringArray(R.array.pref_mail_type_ary);
        lp.setSummary(strar_list[int_para]);
        lp.setOnPreferenceChangeListener(this);

    }

    /**
     * preferenceの表示を要約表示に変更する
     */
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        String str_newValue;
        ListPreference lp;
        Integer int_newValue;
        String[] strar_list;
        String key;

        // Each handled key is a ListPreference whose new value is a String. The cast and the
        // Integer.valueOf parse both rely on that.
        str_newValue = (String)newValue;
        lp = (ListPreference)preference;
        key = lp.getKey();
        // Each branch pairs a key with its own array, matching the pairing in onCreate. An unknown
        // key leaves the summary unchanged.
        if (key.equals("sound")) {
            int_newValue = Integer.valueOf(str_newValue);
            strar_list = getResources().getStringArray(R.array.pref_sound_ary);
            lp.setSummary(strar_list[int_newValue]);
        } else if ( key.equals("volume")) {
            int_newValue = Integer.valueOf(str_newValue);
            strar_list = getResources().getStringArray(R.array.pref_volume_ary);
            lp.setSummary(strar_list[int_newValue]);
        } else if ( key.equals("file_sort_key")) {
            int_newValue = Integer.valueOf(str_newValue);
            strar_list = getResources().getStringArray(R.array.pref_file_sort_key_ary);
            lp.setSummary(strar_list[int_newValue]);
        } else if ( key.equals("mail_type")) {
            int_newValue = Integer.valueOf(str_newValue);
            strar_list = getResources().getStringArray(R.array.pref_mail_type_ary);
            lp.setSummary(strar_list[int_newValue]);
        }
        // Returning true always lets the new value be saved, including for keys not handled above.
        return true;
    }

}
