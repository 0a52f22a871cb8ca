/*
 * Shows a banner ad and a grid of emoticon buttons under text labels, plus an options menu whose
 * checkmarks mirror the stored display preferences. Tapping a button waits half a second and then
 * starts Bigify with the button's text and a "twist" flag, which is true for the Western rows and
 * false for the Eastern ones. Each menu selection is handed to Preferences by item id. That object
 * is only created in onCreateOptionsMenu, so item handling depends on the menu having been built
 * first. The button grid is cleared and rebuilt on every window focus change.
 */
package com.galralio.bigsmilies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galralio.bigsmilies.actions.Bigify;
import com.galralio.bigsmilies.prefs.BigifyPrefs;
import com.galralio.bigsmilies.prefs.Preferences;
import com.galralio.bigsmilies.prefs.enums.Color;
import com.galralio.bigsmilies.prefs.enums.Font;
import com.galralio.bigsmilies.prefs.enums.Orientation;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends RoboSherlockFragmentActivity {
	
	public static String bigify;
	/**
	 * Null until onCreateOptionsMenu runs, and replaced with a new instance each time the menu is
	 * rebuilt; onOptionsItemSelected dereferences it without a check.
	 */
	Preferences preferences;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain adView and linearLayout2, which are looked up by id later in
        // this class.
        setContentView(R.layout.tab1);
        
        ActionBar ab = getSupportActionBar();
        ab.setDisplayUseLogoEnabled(true);
        // With the title hidden and the logo enabled, the action bar shows only the logo.
        ab.setDisplayShowTitleEnabled(false);
        
        /* Get ad view from layout. */
        AdView adView = (AdView)this.findViewById(R.id.adView);
		
		/* Initiate a generic request to load it with an ad. */
		AdRequest adRequest = new AdRequest.Builder().build(); 
		
		/* Start loading the ad in the background. */
		adView.loadAd(adRequest);
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
    	// A fresh Preferences is made on every menu build, so the checkmarks set below always come
    	// from the values stored at that moment.
    	preferences = new Preferences(getApplicationContext());
    	getSupportMenuInflater().inflate(R.menu.bigify_menu, menu);
    	
    	// Go see what our bitz* are turned on/off to and set em up.
    	setBigifyMenuSelects(menu);
    
    	return super.onCreateOptionsMenu(menu);    }
    
    /**
     * So we can set em up and give user some idea of what they did last.
     * @param menu
     */
    private void setBigifyMenuSelects(Menu menu) {
    	// In each group at most one item is checked here, chosen by comparing the stored enum
    	// against each constant in turn. A value that matches none of them leaves that group's
    	// checked states as inflated.
    	BigifyPrefs prefs = preferences.getBigifyPrefs();
    	
    	/**
    	 * Color
    	 */
    	if(prefs.getColor() == Color.BLACK)
    		menu.findItem(R.id.bigify_text_color_black).setChecked(true);
    	else if(prefs.getColor() == Color.WHITE)
    		menu.findItem(R.id.bigify_text_color_white).setChecked(true);
    	else if(prefs.getColor() == Color.RED)
    		menu.findItem(R.id.bigify_text_color_red).setChecked(true);
    	else if(prefs.getColor() == Color.GREEN)
    		menu.findItem(R.id.bigify_text_color_green).setChecked(true);
    	else if(prefs.getColor() == Color.BLUE)
    		menu.findItem(R.id.bigify_text_color_blue).setChecked(true);
    	
    	/**
    	 * Bg Color
    	 */
    	if(prefs.getBgColor() == Color.BLACK)
    		menu.findItem(R.id.bigify_bg_color_black).setChecked(true);
    	else if(prefs.getBgColor() == Color.WHITE)
    		menu.findItem(R.id.bigify_bg_color_white).setChecked(true);
    	else if(prefs.getBgColor() == Color.RED)
    		menu.findItem(R.id.bigify_bg_color_red).setChecked(true);
    	else if(prefs.getBgColor() == Color.GREEN)
    		menu.findItem(R.id.bigify_bg_color_green).setChecked(true);
    	else if(prefs.getBgColor() == Color.BLUE)
    		menu.findItem(R.id.bigify_bg_color_blue).setChecked(true);
    	
    	/**
    	 * Font
    	 */
    	if(prefs.getFont() == Font.MONOSPACE)
    		menu.findItem(R.id.bigify_menu_font_monospace).setChecked(true);
    	else if(prefs.getFont() == Font.SANS)
    		menu.findItem(R.id.bigify_menu_font_sans).setChecked(true);
    	else if(prefs.getFont() == Font.SERIF)
    		menu.findItem(R.id.bigify_menu_font_serif).setChecked(true);
    	
    	/**
    	 * Rotation
    	 */
    	if(prefs.getOrientation() == Orientation.PORTRAIT)
    		menu.findItem(R.id.bigify_orientation_portrait).setChecked(true);
    	else if(prefs.getOrientation() == Orientation.LANDSCAPE)
    		menu.findItem(R.id.bigify_orientation_landscape).setChecked(true);
    }

    /**
     * onOptionsItemSelected() - pass the selected menu back to preferences
     *  - checkable items are marked as checked and passed downstream.
     *  - Defaults is the only exception: it is never checked and is not
     *    passed downstream.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the Defaults case; every other item takes the superclass's answer
        // instead.
        boolean retval = true;

        // Every selected id is stored before the switch runs, including Defaults and non-checkable
        // items, so the preference is already saved when the checkmark changes or the menu is
        // rebuilt.
        preferences.setPref(item.getItemId());
        
        // Defaults is a one time hit, so it never keeps a checked state.
    	switch (item.getItemId()) {
        // Defaults returns true as handled. It skips both setChecked and the superclass call,
        // and rebuilds the menu so its checkmarks show the reset settings.
        case R.id.bigify_menu_defaults: {
        	// Invalidating makes the menu be created again, which runs onCreateOptionsMenu, builds
        	// a new Preferences and re-reads the stored values through setBigifyMenuSelects.
        	supportInvalidateOptionsMenu();
        	break;
        }
        
        // otherwise just set downstream and let it decide if it should use it.
        default: {
        	// Non-checkable items skip the checkmark and go straight to the superclass.
        	if(item.isCheckable())
	        	item.setChecked(true);
        	
        	retval = super.onOptionsItemSelected(item);
        }
        }
        return retval;
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Serialize the current tab position.
        super.onSaveInstanceState(outState);
        // Saved under the key "tab", after the superclass has written its own state into the same
        // bundle.
        outState.putInt( "tab", getSupportActionBar().getSelectedNavigationIndex() );
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// hasFocus is never checked, so the grid is rebuilt both when focus is gained and when it
		// is lost, including on return from Bigify.
		super.onWindowFocusChanged(hasFocus);

		/**
		 * The smiley buttons are (re)built each time the window focus changes.
		 */
		final View.OnClickListener listenerTwist = new View.OnClickListener() {
	        /**
	         * Button will twist the image.
	         */
	        @Override
	        public void onClick(final View v) {
	            // The handler is created inside onClick, which runs on the UI thread, so the
	            // delayed Runnable also runs there and can start an activity.
	            final Handler handler = new Handler();

	            handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	// v is the tapped Button itself, and its visible label is passed along as
	                	// the "text" extra.
	                	Button b = (Button)v;
	                	String text = b.getText().toString();
						Bundle bundle = new Bundle();
						bundle.putString("text", text);
						// True here, so Bigify requests the orientation opposite to the stored
						// preference.
						bundle.putBoolean("twist", true);
						
	                	Intent intent = new Intent(MainActivity.this, Bigify.class);
		                intent.putExtras(bundle);
		                MainActivity.this.startActivity(intent);
		                // Called right after startActivity so that the fade-in and fade-out
		                // animations apply to this transition.
		                overridePendingTransition(R.anim.mainfadein,R.anim.splashfadeout);
	                }
	            },500);
	        }
	    };
	    // Identical to listenerTwist except that it sends twist false; only the two Eastern rows
	    // use it.
	    final View.OnClickListener listenerNoTwist = new View.OnClickListener() {
	        /**
	         * Button will not twist the image.
	         */
	        @Override
	        public void onClick(final View v) {
	            final Handler handler = new Handler();

	            handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	Button b = (Button)v;
	                	String text = b.getText().toString();
						Bundle bundle = new Bundle();
						bundle.putString("text", text);
						// False here, so Bigify keeps the stored orientation preference.
						bundle.putBoolean("twist", false);
						
	                	Intent intent = new Intent(MainActivity.this, Bigify.class);
		                intent.putExtras(bundle);
		                MainActivity.this.startActivity(intent);
		                overridePendingTransition(R.anim.mainfadein,R.anim.splashfadeout);
	                }
	            },500);
	        }
	    };

	    LinearLayout rootLayout = (LinearLayout) findViewById(R.id.linearLayout2);
	    // Required because this method runs on every focus change; without it each pass would
	    // append another full copy of the grid.
	    rootLayout.removeAllViews();
	    
	    // Labels and rows appear top to bottom in the order they are added to rootLayout.
	    addTextLabel(rootLayout, "Happy");
	    
	    // Row
	    LinearLayout rowLayout = new LinearLayout(this);
	    // Each row spans the full width, and every addButton wrapper has weight 1, so the buttons
	    // split that width evenly.
	    rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    // The left and right flags give the outer buttons a 20 px side margin. A three-button row
	    // passes (true,false), (false,false) and (false,true).
	    LinearLayout button = addButton(":-)", true, false, listenerTwist);
	    rowLayout.addView(button);
	    button = addButton(":-D", false, false, listenerTwist);
	    rowLayout.addView(button);
	    button = addButton(":-P", false, true, listenerTwist);
	    rowLayout.addView(button);
	    rootLayout.addView(rowLayout);

	    // Row
	    LinearLayout rowLayout2 = new LinearLayout(this);
	    rowLayout2.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    button = addButton("B-D", true, false, listenerTwist);
	    rowLayout2.addView(button);
	    button = addButton("=D", false, false, listenerTwist);
	    rowLayout2.addView(button);
	    button = addButton(";^)", false, true, listenerTwist);
	    rowLayout2.addView(button);
	    rootLayout.addView(rowLayout2);

	    // Label
	    addTextLabel(rootLayout, "Angels");
	    
	    // Row
	    LinearLayout rowLayout3 = new LinearLayout(this);
	    rowLayout3.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    // In a two-button row the first button gets the left margin and the second the right
	    // margin, with nothing in between.
	    button = addButton("O:-)", true, false, listenerTwist);
	    rowLayout3.addView(button);
	    button = addButton("0;^)", false, true, listenerTwist);
	    rowLayout3.addView(button);
	    rootLayout.addView(rowLayout3);
	    
	    // Label
	    addTextLabel(rootLayout, "Sad");
	    
	    // Row
	    LinearLayout rowLayout4 = new LinearLayout(this);
	    rowLayout4.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    // Columns
	    button = addButton(":-(", true, false, listenerTwist);
	    rowLayout4.addView(button);
	    button = addButton("X-(", false, false, listenerTwist);
	    rowLayout4.addView(button);
	    button = addButton(":'(", false, true, listenerTwist);
	    rowLayout4.addView(button);
	    rootLayout.addView(rowLayout4);
	    
	    // Label
	    addTextLabel(rootLayout, "Confused");
	    
	    // Row
	    LinearLayout rowLayout5 = new LinearLayout(this);
	    rowLayout5.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    // Columns for row
	    button = addButton(":-o", true, false, listenerTwist);
	    rowLayout5.addView(button);
	    button = addButton(":-|", false, false, listenerTwist);
	    rowLayout5.addView(button);
	    button = addButton(":-/", false, true, listenerTwist);
	    rowLayout5.addView(button);
	    rootLayout.addView(rowLayout5);

	    // Label
	    addTextLabel(rootLayout, "Demons / Dunces");
	    
	    // Row
	    LinearLayout rowLayout6 = new LinearLayout(this);
	    rowLayout6.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    // Columns for row
	    button = addButton(">:)", true, false, listenerTwist);
	    rowLayout6.addView(button);
	    button = addButton(">;)", false, false, listenerTwist);
	    rowLayout6.addView(button);
	    button = addButton("<:-|", false, true, listenerTwist);
	    rowLayout6.addView(button);
	    rootLayout.addView(rowLayout6);

	    // Label
	    addTextLabel(rootLayout, "Eastern");
	    
	    // Row
	    LinearLayout rowLayout7 = new LinearLayout(this);
	    rowLayout7.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    // Columns for row
	    button = addButton("O_O", true, false, listenerNoTwist);
	    // The Eastern rows are the only ones wired to listenerNoTwist.
	    rowLayout7.addView(button);
	    button = addButton("(>_<)", false, false, listenerNoTwist);
	    rowLayout7.addView(button);
	    button = addButton("^_^", false, true, listenerNoTwist);
	    rowLayout7.addView(button);
	    rootLayout.addView(rowLayout7);
	    
	    // Row
	    LinearLayout rowLayout8 = new LinearLayout(this);
	    rowLayout8.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT));

	    // Columns for row
	    button = addButton("(-_-)", true, false, listenerNoTwist);
	    rowLayout8.addView(button);
	    button = addButton("(*_*)", false, true, listenerNoTwist);
	    rowLayout8.addView(button);
	    rootLayout.addView(rowLayout8);
	}
	
	/**
	 * addTextLabel
	 * @param rootLayout
	 * @param labelName
	 */
	private void addTextLabel(LinearLayout rootLayout, String labelName) {
		// Label
	    TextView label = new TextView(this);
	    // A colon is appended, so "Happy" is shown as "Happy:".
	    label.setText(labelName+":");
	    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT);
	    // setMargins takes raw pixels, so this 30 px indent does not scale with screen density.
	    lparams.setMargins(30, 0, 0, 0);
	    label.setLayoutParams(lparams);
	    // Sized in scaled pixels, so the label follows the user's font-size setting.
	    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	    rootLayout.addView(label);
	}
	
	
	/**
	 * addButton()
	 * Function to add button to a row.
	 * @param smiley
	 * @param left
	 * @param right
	 * @param listener
	 */
	public LinearLayout addButton(String smiley, boolean left, boolean right, View.OnClickListener listener) {
		// Weight 1.0 makes each wrapper take an equal share of the row's width, and center gravity
		// keeps the button in the middle of that share.
		LinearLayout outerButtonLayout = new LinearLayout(this);
		outerButtonLayout.setLayoutParams(new 
				LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1.0f));
		outerButtonLayout.setGravity(Gravity.CENTER);

		Button button = new Button(this);
		// 93 by 93 raw pixels rather than dp, so the button's physical size varies with screen
		// density.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(93,93,1.0f);
	    // The margins are left, top, right and bottom. For example, left=true and right=false give
	    // (20, 10, 0, 20).
	    buttonParams.setMargins((left)?20:0,10,(right)?20:0,20);
	    button.setLayoutParams(buttonParams);
	    button.setText(smiley);
	    button.setOnClickListener(listener);
	    outerButtonLayout.addView(button);

	    // The wrapper is returned, not the button, so the caller adds the wrapper to a row.
	    return outerButtonLayout;
	}

}
