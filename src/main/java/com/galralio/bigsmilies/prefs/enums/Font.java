package com.galralio.bigsmilies.prefs.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored JSON uses these lowercase names; keep these strings stable.
 */
public enum Font {
	@SerializedName("sans") SANS, 
	@SerializedName("serif") SERIF, 
	@SerializedName("monospace") MONOSPACE
}
