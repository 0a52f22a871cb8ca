/*
 * Holds the bigify display settings in memory and changes them in response to menu selections. The
 * constructor loads the settings once through Datastore. After that, setPref changes the cached
 * object and at once writes the whole object back as JSON, so the in-memory copy and the stored
 * JSON match after every handled selection. setBigifyPrefs swaps the cached object without saving
 * it.
 */
package com.galralio.bigsmilies.prefs;

import android.content.Context;

import com.galralio.bigsmilies.R;
import com.galralio.bigsmilies.database.Datastore;
import com.galralio.bigsmilies.prefs.enums.Color;
import com.galralio.bigsmilies.prefs.enums.Font;
import com.galralio.bigsmilies.prefs.enums.Orientation;
import com.google.gson.Gson;

public class Preferences {

	// / ***************************************************
	// / ************** INSTANCE VARIABLES *****************
	// / ***************************************************

	Datastore datastore;
	Gson gson;
	BigifyPrefs bigifyPrefs;

	// ***************************************************
	// ***************** CONSTRUCTORS ********************
	// ***************************************************

	public Preferences(Context context) {

		this.datastore = new Datastore(context);
		gson = new Gson();
		// Loaded once here; later reads come from this field, not from storage.
		bigifyPrefs = datastore.getBigifyPrefs();
	}

	public BigifyPrefs getBigifyPrefs() {
		return bigifyPrefs;
	}

	public void setBigifyPrefs(BigifyPrefs prefs) {
		// Nothing is written here; the new object reaches storage only on the next setPref call
		// that matches a case.
		this.bigifyPrefs = prefs;
	}

	// ***************************************************
	// ***************** TOP-LEVEL MENU ******************
	// ***************************************************

	public void setPref(int prefType) {

		// prefType is a menu item id; an id matching no case changes nothing and saves nothing.
		switch (prefType) {
		case R.id.bigify_bg_color_black:
			bigifyPrefs.setBgColor(Color.BLACK);
			saveBigifyPrefs();
			break;
		case R.id.bigify_bg_color_white:
			bigifyPrefs.setBgColor(Color.WHITE);
			saveBigifyPrefs();
			break;
		case R.id.bigify_bg_color_red:
			bigifyPrefs.setBgColor(Color.RED);
			saveBigifyPrefs();
			break;
		case R.id.bigify_bg_color_green:
			bigifyPrefs.setBgColor(Color.GREEN);
			saveBigifyPrefs();
			break;
		case R.id.bigify_bg_color_blue:
			bigifyPrefs.setBgColor(Color.BLUE);
			saveBigifyPrefs();
			break;

		// The text colour cases mirror the background ones but call setColor.
		case R.id.bigify_text_color_black:
			bigifyPrefs.setColor(Color.BLACK);
			saveBigifyPrefs();
			break;
		case R.id.bigify_text_color_white:
			bigifyPrefs.setColor(Color.WHITE);
			saveBigifyPrefs();
			break;
		case R.id.bigify_text_color_red:
			bigifyPrefs.setColor(Color.RED);
			saveBigifyPrefs();
			break;
		case R.id.bigify_text_color_green:
			bigifyPrefs.setColor(Color.GREEN);
			saveBigifyPrefs();
			break;
		case R.id.bigify_text_color_blue:
			bigifyPrefs.setColor(Color.BLUE);
			saveBigifyPrefs();
			break;

		case R.id.bigify_menu_font_sans:
			bigifyPrefs.setFont(Font.SANS);
			saveBigifyPrefs();
			break;
		case R.id.bigify_menu_font_serif:
			bigifyPrefs.setFont(Font.SERIF);
			saveBigifyPrefs();
			break;
		case R.id.bigify_menu_font_monospace:
			bigifyPrefs.setFont(Font.MONOSPACE);
			saveBigifyPrefs();
			break;

		case R.id.bigify_orientation_portrait:
			bigifyPrefs.setOrientation(Orientation.PORTRAIT);
			saveBigifyPrefs();
			break;
		case R.id.bigify_orientation_landscape:
			bigifyPrefs.setOrientation(Orientation.LANDSCAPE);
			saveBigifyPrefs();
			break;

		// setDefaults runs on the cached instance, and the result is saved like any single-setting
		// change.
		case R.id.bigify_menu_defaults:
			bigifyPrefs.setDefaults();
			saveBigifyPrefs();
			break;
		}

	}

	private void saveBigifyPrefs() {
		// Each save serialises the whole cached object and overwrites the single stored key, not
		// just the changed setting.
		datastore.saveBigifyPrefs(gson.toJson(bigifyPrefs));
	}

}
