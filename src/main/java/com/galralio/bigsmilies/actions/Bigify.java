/*
 * Shows one emoticon full-screen in a BigTextButton, styled from the stored preferences. The text
 * and the twist flag come from the launching intent's extras. The requested orientation is the
 * stored preference, or its opposite when twist is true. applyPrefs maps the stored color,
 * background color and font enums onto the button.
 */
package com.galralio.bigsmilies.actions;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galralio.bigsmilies.BigTextButton;
import com.galralio.bigsmilies.R;
import com.galralio.bigsmilies.database.Datastore;
import com.galralio.bigsmilies.prefs.BigifyPrefs;
import com.galralio.bigsmilies.prefs.Prefs;
import com.galralio.bigsmilies.prefs.enums.Color;
import com.galralio.bigsmilies.prefs.enums.Font;
import com.galralio.bigsmilies.prefs.enums.Orientation;

public class Bigify extends Activity {

	String[] textParts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is dereferenced below without a null check, so this activity relies on being
		// started with extras, as MainActivity does.
		Bundle bundle = getIntent().getExtras();
		// Android requires window features to be requested before setContentView, which is called
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/**
		 * We want big text and hide the taskbar
		 */
    	Datastore datastore = new Datastore(getApplicationContext());
    	BigifyPrefs prefs = datastore.getBigifyPrefs();
        
        // Rotation preference
        if(prefs.getOrientation() == Orientation.LANDSCAPE) {
        	// Twist flips the stored choice, so a LANDSCAPE preference with twist true requests
        	// portrait. A stored value that is neither constant requests no orientation.
        	if(bundle.getBoolean("twist"))
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	else
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if(prefs.getOrientation() == Orientation.PORTRAIT) {
        	if(bundle.getBoolean("twist"))
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	else
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
		// Set before setContentView so the status bar is hidden from the first layout pass.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);

		setContentView(R.layout.bigified);
		
		/*
		 * Our "Square" smiley. So we make the main view text big no matter
		 * length. And apply any user color, bg color and font prefs.
		 */
		LinearLayout ll = (LinearLayout)findViewById(R.id.bigifiedLayout);
		// getString returns null if the "text" key is absent.
		String text = bundle.getString("text");
		
		// Create text button and set properties. Add the text and resize.
		BigTextButton btb = new BigTextButton(this);
		btb.setText(text);
		// A zero height plus weight 0.5 leaves the button's size to the parent LinearLayout's
		// weight distribution.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0, 
				0.5f);
		btb.setLayoutParams(params);

		// Styling is applied before the button is added to the layout.
		applyPrefs(prefs, btb, ll);
		
		ll.addView(btb);
	}

	/**
	 * Each property is matched against its constants in turn; a value that matches none leaves
	 * that property at the button's default.
	 */
	public void applyPrefs(Prefs prefs, BigTextButton tv, LinearLayout ll) {
		// Color preference
		if(prefs.getColor() == Color.WHITE)
			tv.setColor(getResources().getColor(R.color.white));
		else if(prefs.getColor() == Color.BLACK)
			tv.setColor(getResources().getColor(R.color.black));
		else if(prefs.getColor() == Color.RED)
			tv.setColor(getResources().getColor(R.color.red));
		else if(prefs.getColor() == Color.GREEN)
			tv.setColor(getResources().getColor(R.color.green));
		else if(prefs.getColor() == Color.BLUE)
			tv.setColor(getResources().getColor(R.color.blue));
	
		// Background color preference
		if(prefs.getBgColor() == Color.WHITE)
			tv.setBackgroundColor(getResources().getColor(R.color.white));
		else if(prefs.getBgColor() == Color.BLACK)
			tv.setBackgroundColor(getResources().getColor(R.color.black));
		else if(prefs.getBgColor() == Color.RED)
			tv.setBackgroundColor(getResources().getColor(R.color.red));
		else if(prefs.getBgColor() == Color.GREEN)
			tv.setBackgroundColor(getResources().getColor(R.color.green));
		else if(prefs.getBgColor() == Color.BLUE)
			tv.setBackgroundColor(getResources().getColor(R.color.blue));
		
		// Typeface preference
		if(prefs.getFont() == Font.MONOSPACE)
			tv.setTypeface(Typeface.MONOSPACE);
		else if(prefs.getFont() == Font.SANS)
			tv.setTypeface(Typeface.SANS_SERIF);
		else if(prefs.getFont() == Font.SERIF)
			tv.setTypeface(Typeface.SERIF);
	}
}
