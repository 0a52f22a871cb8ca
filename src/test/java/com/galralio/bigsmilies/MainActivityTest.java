/*
 * Robolectric tests that drive MainActivity through its lifecycle, tap smiley buttons in its grid
 * and pick options-menu items. They check the action bar, the grid's layout, the delayed launch of
 * Bigify with its extras and animations, which menu items are checked, and the JSON stored under
 * "bigify_prefs". Each test starts its own activity with start(). openMenu builds a detached menu
 * from the activity's current settings, while windowMenu reaches the menu the window itself holds.
 * Stored settings outlive an activity, so a second start() within one test reads what the first
 * one wrote.
 */
package com.galralio.bigsmilies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.android.internal.view.menu.MenuBuilder;
import com.galralio.bigsmilies.actions.Bigify;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * One array per checkable submenu group. assertChecked pairs them by index with its four
	 * expected ids, so their order must match its parameters.
	 */
	private static final int[] TEXT_COLORS = { R.id.bigify_text_color_black, R.id.bigify_text_color_white,
			R.id.bigify_text_color_red, R.id.bigify_text_color_green, R.id.bigify_text_color_blue };
	private static final int[] BG_COLORS = { R.id.bigify_bg_color_black, R.id.bigify_bg_color_white,
			R.id.bigify_bg_color_red, R.id.bigify_bg_color_green, R.id.bigify_bg_color_blue };
	private static final int[] FONTS = { R.id.bigify_menu_font_sans, R.id.bigify_menu_font_serif,
			R.id.bigify_menu_font_monospace };
	private static final int[] ORIENTATIONS = { R.id.bigify_orientation_portrait,
			R.id.bigify_orientation_landscape };

	/**
	 * setup runs create, start, resume and visible. The focus call then comes before any test
	 * reads the grid.
	 */
	private static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		return controller;
	}

	/**
	 * Each call fills a new MenuBuilder, so its checked items come only from what
	 * onCreatePanelMenu sets from the activity's settings at that moment.
	 */
	private static Menu openMenu(MainActivity activity) {
		Menu menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/**
	 * Hands the item straight to the activity's handler; nothing is displayed, so an item's
	 * checked state changes only if the handler sets it.
	 */
	private static void choose(MainActivity activity, MenuItem item) {
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	/**
	 * Returns the raw stored JSON, or null when nothing has been written yet;
	 * submenuHeaderStoresNothing depends on that null.
	 */
	private static String stored(Context context) {
		return context.getSharedPreferences("com.galralio.bigsmilies.prefs", Context.MODE_PRIVATE)
				.getString("bigify_prefs", null);
	}

	/** Checks that, of each group, only the given item is checked. */
	private static void assertChecked(Menu menu, int textColor, int bgColor, int font, int orientation) {
		// groups[g] and expected[g] belong together. Within each group an item must be checked
		// exactly when its id equals the expected one, and the item's title labels any failure.
		int[][] groups = { TEXT_COLORS, BG_COLORS, FONTS, ORIENTATIONS };
		int[] expected = { textColor, bgColor, font, orientation };
		for (int g = 0; g < groups.length; g++)
			for (int id : groups[g])
				assertEquals(menu.findItem(id).getTitle().toString(), id == expected[g], menu.findItem(id).isChecked());
	}

	/**
	 * Depth-first search through nested groups. It returns the first Button whose text matches, or
	 * null once every branch has been searched.
	 */
	private static Button findSmiley(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString()))
				return (Button) child;
			if (child instanceof ViewGroup) {
				Button found = findSmiley((ViewGroup) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void mainScreenShowsLogoBannerAndLabelledGrid() {
		ActivityController<MainActivity> controller = start();
		MainActivity activity = controller.get();
		int options = activity.getSupportActionBar().getDisplayOptions();
		assertTrue((options & ActionBar.DISPLAY_USE_LOGO) != 0);
		// The logo is shown and the title is hidden.
		assertEquals(0, options & ActionBar.DISPLAY_SHOW_TITLE);

		LinearLayout grid = (LinearLayout) activity.findViewById(R.id.linearLayout2);
		ScrollView scroll = (ScrollView) grid.getParent();
		ViewGroup screen = (ViewGroup) scroll.getParent();
		// The banner sits above the scrolling grid as the screen's first child.
		assertEquals(0, screen.indexOfChild(activity.findViewById(R.id.adView)));
		assertEquals(1, screen.indexOfChild(scroll));

		List<String> labels = new ArrayList<String>();
		// Button extends TextView, so this also proves no button is a direct child of the grid.
		// With six labels, the other 8 of the 14 children are non-text views.
		for (int i = 0; i < grid.getChildCount(); i++)
			if (grid.getChildAt(i) instanceof TextView)
				labels.add(((TextView) grid.getChildAt(i)).getText().toString());
		assertEquals(Arrays.asList("Happy:", "Angels:", "Sad:", "Confused:", "Demons / Dunces:", "Eastern:"), labels);
		assertEquals(14, grid.getChildCount());

		// Focus again rebuilds the grid without stacking a second copy.
		controller.windowFocusChanged(false);
		// Losing focus and regaining it must leave the count at 14, not double it to 28.
		assertEquals(14, grid.getChildCount());

		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// The saved state carries a "tab" entry. After recreate and focus, the new activity
		// rebuilds the same 14-child grid.
		assertTrue(state.containsKey("tab"));
		controller.recreate();
		controller.windowFocusChanged(true);
		assertEquals(14, ((ViewGroup) controller.get().findViewById(R.id.linearLayout2)).getChildCount());
	}

	@Test
	public void tappingSmileyOpensBigifyHalfASecondLater() {
		MainActivity activity = start().get();
		ShadowActivity shadow = shadowOf(activity);
		ViewGroup grid = (ViewGroup) activity.findViewById(R.id.linearLayout2);

		findSmiley(grid, ":-)").performClick();
		// Idling 499 ms gives no launch. One more millisecond, 500 ms in all, does.
		// getNextStartedActivity also consumes the intent, so the later call sees only the next
		// launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertNull(shadow.getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(Bigify.class.getName(), intent.getComponent().getClassName());
		assertEquals(":-)", intent.getStringExtra("text"));
		// A western smiley asks Bigify to twist the orientation.
		assertTrue(intent.getBooleanExtra("twist", false));
		assertEquals(R.anim.mainfadein, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.splashfadeout, shadow.getPendingTransitionExitAnimationResourceId());

		// Eastern smileys keep the stored orientation.
		findSmiley(grid, "(*_*)").performClick();
		// Idles the full 500 ms after the second click so its own delayed launch fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		intent = shadow.getNextStartedActivity();
		assertEquals("(*_*)", intent.getStringExtra("text"));
		assertFalse(intent.getBooleanExtra("twist", true));
	}

	@Test
	public void menuShowsTheSettingsWithDefaultsCheckedOnFirstUse() {
		Menu menu = openMenu(start().get());
		String[] titles = { "Text colour", "Background colour", "Font", "Orientation", "Defaults" };
		// Five top-level items. Only the first four are submenus, so the loop skips Defaults.
		assertEquals(titles.length, menu.size());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
		for (int i = 0; i < 4; i++) {
			Menu group = menu.getItem(i).getSubMenu();
			for (int j = 0; j < group.size(); j++)
				assertTrue(group.getItem(j).isCheckable());
		}
		// With nothing stored, each group checks its default.
		assertChecked(menu, R.id.bigify_text_color_black, R.id.bigify_bg_color_white,
				R.id.bigify_menu_font_sans, R.id.bigify_orientation_portrait);
	}

	@Test
	public void choosingSettingsStoresThemAndTheMenuShowsThemAfterRestart() {
		MainActivity activity = start().get();
		Menu menu = openMenu(activity);
		int[] choices = { R.id.bigify_text_color_red, R.id.bigify_bg_color_blue, R.id.bigify_menu_font_monospace,
				R.id.bigify_orientation_landscape };
		for (int id : choices) {
			choose(activity, menu.findItem(id));
			// The handler checks the chosen item itself, at once.
			assertTrue(menu.findItem(id).isChecked());
		}
		assertChecked(menu, choices[0], choices[1], choices[2], choices[3]);
		// Enum values are stored as lowercase names, in the field order of Prefs.
		assertEquals("{\"color\":\"red\",\"bgColor\":\"blue\",\"font\":\"monospace\",\"orientation\":\"landscape\"}",
				stored(activity));

		// A fresh activity reads the stored settings back into a fresh menu.
		assertChecked(openMenu(start().get()), choices[0], choices[1], choices[2], choices[3]);
	}

	/** The options menu that the activity's window built and shows. */
	private static Menu windowMenu(MainActivity activity) throws Exception {
		// Reads the private "menu" field of the window's options-panel state through reflection.
		// Unlike openMenu's detached copy, this is the menu that choosing Defaults must rebuild.
		Method getPanelState = activity.getWindow().getClass().getDeclaredMethod("getPanelState", int.class,
				boolean.class);
		getPanelState.setAccessible(true);
		Object panel = getPanelState.invoke(activity.getWindow(), Window.FEATURE_OPTIONS_PANEL, false);
		Field menu = panel.getClass().getDeclaredField("menu");
		menu.setAccessible(true);
		return (Menu) menu.get(panel);
	}

	@Test
	public void defaultsResetsAndStoresAllSettingsAndIsNeverChecked() throws Exception {
		MainActivity activity = start().get();
		Menu menu = windowMenu(activity);
		choose(activity, menu.findItem(R.id.bigify_text_color_green));
		choose(activity, menu.findItem(R.id.bigify_orientation_landscape));

		choose(activity, menu.findItem(R.id.bigify_menu_defaults));
		// Runs any main-looper work queued by the choice before the checks, so they see the menu
		// after it has been rebuilt.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.findItem(R.id.bigify_menu_defaults).isChecked());
		assertEquals("{\"color\":\"black\",\"bgColor\":\"white\",\"font\":\"sans\",\"orientation\":\"portrait\"}",
				stored(activity));
		// The shown menu is rebuilt, so it no longer checks the old choices.
		assertChecked(menu, R.id.bigify_text_color_black, R.id.bigify_bg_color_white,
				R.id.bigify_menu_font_sans, R.id.bigify_orientation_portrait);
		assertChecked(openMenu(activity), R.id.bigify_text_color_black, R.id.bigify_bg_color_white,
				R.id.bigify_menu_font_sans, R.id.bigify_orientation_portrait);
	}

	@Test
	public void submenuHeaderStoresNothing() {
		MainActivity activity = start().get();
		// Item 0 is the "Text colour" submenu header. Choosing it must write nothing, so stored
		// stays null.
		choose(activity, openMenu(activity).getItem(0));
		assertNull(stored(activity));
	}
}
