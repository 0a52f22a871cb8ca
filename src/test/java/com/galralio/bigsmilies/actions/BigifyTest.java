/*
 * Robolectric tests that launch Bigify with "text" and "twist" extras after writing settings
 * through Preferences.setPref, which takes menu item ids. They check the orientation it requests,
 * the fullscreen flag, and the colours, typeface and text of the BigTextButton it shows. A third
 * test measures a BigTextButton on its own to check how its text size is fitted.
 */
package com.galralio.bigsmilies.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galralio.bigsmilies.BigTextButton;
import com.galralio.bigsmilies.R;
import com.galralio.bigsmilies.prefs.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BigifyTest {

	private static Bigify bigify(String text, boolean twist) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bigify.class);
		intent.putExtra("text", text);
		intent.putExtra("twist", twist);
		// setup runs the full start-up, so the returned activity has already applied its settings.
		return Robolectric.buildActivity(Bigify.class, intent).setup().get();
	}

	@Test
	public void bigifyShowsTheSmileyInTheStoredSettings() {
		Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
		preferences.setPref(R.id.bigify_text_color_red);
		preferences.setPref(R.id.bigify_bg_color_blue);
		preferences.setPref(R.id.bigify_menu_font_monospace);
		preferences.setPref(R.id.bigify_orientation_landscape);

		// The stored orientation is landscape, and twist=true flips it to portrait. twist=false
		// keeps landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, bigify(":-)", true).getRequestedOrientation());
		Bigify activity = bigify("(*_*)", false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The smiley is shown by the first child of bigifiedLayout.
		BigTextButton button = (BigTextButton) ((ViewGroup) activity.findViewById(R.id.bigifiedLayout)).getChildAt(0);
		assertEquals("(*_*)", button.getText().toString());
		// Colours compare as opaque ARGB ints: red text on a blue ColorDrawable background.
		assertEquals(0xFFFF0000, button.getCurrentTextColor());
		assertEquals(0xFF0000FF, ((ColorDrawable) button.getBackground()).getColor());
		assertEquals(Typeface.MONOSPACE, button.getTypeface());
	}

	@Test
	public void firstUseShowsPortraitTwistedToLandscape() {
		// With nothing stored, the default portrait twisted gives landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bigify(":-)", true).getRequestedOrientation());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bigTextFillsItsBoundsWhateverItsLength() {
		Context context = RuntimeEnvironment.getApplication();
		// A short text is bound by the height, a long one by the width.
		for (String text : new String[] { ":)", "(>_<) (>_<) (>_<) (>_<)" }) {
			BigTextButton button = new BigTextButton(context);
			button.setText(text);
			// An exact 600×300 spec makes onMeasure fit the text to those bounds minus padding.
			button.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			float width = 600 - button.getPaddingLeft() - button.getPaddingRight();
			float height = 300 - button.getPaddingTop() - button.getPaddingBottom();
			// The measurements are taken from the button's own paint after it was resized.
			Paint.FontMetrics metrics = button.getPaint().getFontMetrics();
			float textWidth = button.getPaint().measureText(text);
			float lineHeight = metrics.bottom - metrics.top;
			assertEquals(1, button.getLineCount());
			// The text must fit both bounds and fill more than 95% of at least one. That margin
			// absorbs the size lost when fitText floors the scaled size.
			assertTrue(text, textWidth <= width && lineHeight <= height);
			assertTrue(text, textWidth > 0.95f * width || lineHeight > 0.95f * height);
		}
	}
}
