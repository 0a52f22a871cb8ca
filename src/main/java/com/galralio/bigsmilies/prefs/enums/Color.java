/*
 * Colour choices for the bigify screen; Gson stores them under the lowercase names.
 */
package com.galralio.bigsmilies.prefs.enums;

import com.google.gson.annotations.SerializedName;

public enum Color {
	@SerializedName("black") BLACK, 
	@SerializedName("white") WHITE, 
	@SerializedName("red") RED, 
	@SerializedName("green") GREEN, 
	@SerializedName("blue") BLUE
}
