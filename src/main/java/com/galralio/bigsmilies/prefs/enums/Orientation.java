/*
 * Screen orientation choices, stored in JSON under the lowercase names.
 */
package com.galralio.bigsmilies.prefs.enums;

import com.google.gson.annotations.SerializedName;

public enum Orientation {
	@SerializedName("portrait") PORTRAIT, 
	@SerializedName("landscape") LANDSCAPE
}
