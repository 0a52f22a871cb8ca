/*
 * Wraps one private SharedPreferences file in which preference objects are kept as JSON strings
 * under named keys. The generic getJson and saveJson read and write a key, and the bigify methods
 * build on them for a single key, turning stored JSON into a BigifyPrefs with Gson.
 */
package com.galralio.bigsmilies.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.galralio.bigsmilies.prefs.BigifyPrefs;
import com.google.gson.Gson;

public class Datastore {
	private static final String APP_SHARED_PREFS = "com.galralio.bigsmilies.prefs";
	private static final String BIGIFY_PREFS = "bigify_prefs";

	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private Gson gson = new Gson();

	// ***************************************************
	// ***************** CONSTRUCTORS ********************
	// ***************************************************

	public Datastore(Context context) {
		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
				Context.MODE_PRIVATE);
		// One editor is created here and reused by every saveJson call.
		this.prefsEditor = appSharedPrefs.edit();
	}

	// ***************************************************
	// ****************** BASE METHODS *******************
	// ***************************************************

	public String getJson(String prefName) {
		// A key that was never saved yields the empty string, which getBigifyPrefs treats as no
		// stored settings.
		return appSharedPrefs.getString(prefName, "");
	}

	public void saveJson(String json, String prefName) {
		prefsEditor.putString(prefName, json);
		// commit writes to disk synchronously before returning.
		prefsEditor.commit();
	}

	// ***************************************************
	// **************** SPECIFIC METHODS *****************
	// ***************************************************

	public BigifyPrefs getBigifyPrefs() {
		String json = getJson(BIGIFY_PREFS);

		if (json.equals("")) {
			return new BigifyPrefs();
		} else {
			return gson.fromJson(json, BigifyPrefs.class);
		}

	}

	public void saveBigifyPrefs(String jsonPrefs) {
		saveJson(jsonPrefs, BIGIFY_PREFS);
	}

}
