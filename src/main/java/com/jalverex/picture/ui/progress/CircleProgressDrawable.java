/*
 * Draws a progress indicator centred on the canvas: a stroked ring with a filled pie wedge that
 * grows with the drawable level. onLevelChange stores the level and invalidates. draw then
 * rebuilds a square box of side twice the radius and paints the ring, then the wedge. Both shapes
 * use one shared paint, whose style is reset before each shape.
 */
package com.jalverex.picture.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.facebook.drawee.drawable.DrawableUtils;

public class CircleProgressDrawable extends Drawable {

	private int color = 0x800080FF;
	private final RectF bounds = new RectF();
	private int radius = 20;
	private int strokeWidth = 2;
	private Paint paint;
	private float level;

	public CircleProgressDrawable(Context ctx) {
		super();
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Sizes are converted from dp once; at density 2.0 the radius is 40 px and the stroke is 4
		// px, whatever the bounds.
		this.radius = dpToPx(ctx, 20);
		this.strokeWidth = dpToPx(ctx, 2);
		paint.setColor(color);
	}
	

	private void drawRing(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(bounds.centerX(), bounds.centerY(),radius, paint);
	}

	// (0)~(10000f)
	private void drawProgress(Canvas canvas) {
		final int sweepAngle = 10;
		this.paint.setStyle(Paint.Style.FILL);
		float startAngle = -90;
		float sweepValue = (level / 10000f * 360);
		// Maps the level so a wedge always shows: level 0 gives 10 degrees, 5000 gives 10 +
		// 180*350/360 = 185, and 10000 gives 360.
		float finalSweepValue = sweepAngle + sweepValue * (360 - sweepAngle) / 360;
		// Starting at -90 begins at twelve o'clock; useCenter true closes the arc into a pie
		// wedge.
		canvas.drawArc(bounds, startAngle, finalSweepValue, true, paint);
	}

	@Override
	public void draw(Canvas canvas) {
		// Centres on the canvas size, not getBounds(), using integer division.
		bounds.set(canvas.getWidth() / 2 - radius,canvas.getHeight() / 2 - radius,canvas.getWidth() / 2 + radius,canvas.getHeight() / 2 + radius);
		drawRing(canvas);
		drawProgress(canvas);
	}

	@Override
	public int getOpacity() {
		return DrawableUtils.getOpacityFromColor(paint.getColor());
	}

	@Override
	protected boolean onLevelChange(int level) {
		// Levels arrive in 0..10000; returning true reports a visible change.
		this.level = level;
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}
	
	public static int dpToPx(Context context, float dp){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The int cast truncates, so 2.5 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
