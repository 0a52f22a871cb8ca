package com.galralio.bigsmilies;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.Button;

/**
 * A button whose text is sized to fill its bounds, whatever the text's length: as wide as the
 * width allows, or as tall as the height allows, whichever is smaller.
 */
public class BigTextButton extends Button {

	private static final float REFERENCE_SIZE = 100f;

	public BigTextButton(Context context) {
		super(context);
	}

	public void setColor(int color) {
		setTextColor(color);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fitText(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
				MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Text width and line height grow in step with the text size, so one measure at a reference
	 * size tells the largest size that fits.
	 */
	private void fitText(int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		Paint paint = new Paint(getPaint());
		paint.setTextSize(REFERENCE_SIZE);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float scale = Math.min(width / paint.measureText(getText().toString()),
				height / (metrics.bottom - metrics.top));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(REFERENCE_SIZE * scale));
	}
}
