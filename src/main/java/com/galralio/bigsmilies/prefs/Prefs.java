/*
 * Holds the four display settings (text colour, background colour, font and orientation) as enum
 * values. Each getter and setter reads or replaces one field. The constructor calls setDefaults,
 * so a new instance starts as black text on white, sans font, portrait, and setDefaults can later
 * put an existing instance back to those values.
 */
package com.galralio.bigsmilies.prefs;

import com.galralio.bigsmilies.prefs.enums.Color;
import com.galralio.bigsmilies.prefs.enums.Font;
import com.galralio.bigsmilies.prefs.enums.Orientation;

/*
 * Display settings, stored by Gson field by field; a new one holds the defaults.
 */
public class Prefs {
	private Color color;
	private Color bgColor;
	private Font font;
	private Orientation orientation;

	public Prefs() {
		setDefaults();
	}

	/**
	 * Sets all four fields in one call. The constructor and any reset both rely on it, so changing
	 * a default here changes both.
	 */
	public void setDefaults() {
		color = Color.BLACK;
		bgColor = Color.WHITE;
		font = Font.SANS;
		orientation = Orientation.PORTRAIT;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
