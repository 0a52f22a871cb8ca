package com.galralio.bigsmilies.prefs.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored JSON uses "serif", not the constant name SERFIF; keep these strings stable.
 */
public enum Font {
	@SerializedName("sans") SANS, 
	@SerializedName("serif") SERFIF, 
	@SerializedName("monospace") MONOSPACE
}
