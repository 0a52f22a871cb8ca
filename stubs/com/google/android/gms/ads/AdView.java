/*
 * Stand-in for the ads SDK's AdView, which is not served here; an ad service is not rebuilt.
 * It inflates from a layout and, once loadAd is called, shows a plain placeholder banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Ad banner placeholder");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setHeight((int) (50 * getResources().getDisplayMetrics().density));
	}
}
