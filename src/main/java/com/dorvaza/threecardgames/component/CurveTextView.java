/*
 * Draws a single string along a curved arc instead of the usual straight TextView text, in white
 * with a drop shadow and a font chosen from XML. The XML constructors read the text, font name and
 * arc bounds from styled attributes. initialize then converts the bounds from dp to pixels and
 * builds the arc path and the paint, and onDraw lays the text on that path.
 */
package com.dorvaza.threecardgames.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.util.ActivityUtils;

@SuppressLint("NewApi")
public class CurveTextView extends TextView {

	private String curveText;
	private Path _arc;

	private Paint _paintText;

	private Typeface typeface;

	private int left, top, right, bottom;

	Context context;

	public CurveTextView(Context context) {
		super(context);
		this.context = context;
		initialize();
	}

	public CurveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFontAndText(context, attrs);
		
		initialize();
	}

	public CurveTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setFontAndText(context, attrs);
		initialize();
	}

	private void setFontAndText(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.com_dorvaza_threecardgames_component_CurveTextView);
		// Attribute indices follow the styleable: 0 is the font name, 1 the text, and 2 to 5 the
		// arc's left, top, right and bottom in dp, each defaulting to 0.
		curveText = a.getString(1);

		typeface = ActivityUtils.getFont(context, a.getString(0));

		left = a.getInteger(2, 0);
		top = a.getInteger(3, 0);
		right = a.getInteger(4, 0);
		bottom = a.getInteger(5, 0);
		a.recycle();
	}

	private void initialize() {
		_arc = new Path();
		// Bounds are dp values scaled by display density, so a left of 10 at density 2 becomes 20
		// px; with the one-argument constructor all four stay 0 and curveText stays null.
		left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, context.getResources().getDisplayMetrics());
		top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, context.getResources().getDisplayMetrics());
		right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, context.getResources().getDisplayMetrics());
		bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, context.getResources().getDisplayMetrics());
		
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics());
		RectF oval = new RectF(left, top, right, bottom);
		// The arc starts at the oval's leftmost point (-180 degrees) and sweeps 200 degrees
		// clockwise over the top, ending 20 degrees below the rightmost point.
		_arc.addArc(oval, -180, 200);

		_paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		_paintText.setStyle(Paint.Style.FILL_AND_STROKE);
		_paintText.setColor(Color.WHITE);
		_paintText.setTextSize(textSize);

		if (Build.VERSION.SDK_INT >= 19) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
		int shadowDx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
		int shadowDy = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
		_paintText.setShadowLayer(radius, shadowDx, shadowDy, getResources().getColor(R.color.screen_header_shadow_color));
		_paintText.setTypeface(typeface);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The text begins 25 dp along the path and sits 25 dp off it; super.onDraw is not called,
		// so only curveText is painted.
		int hOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
		int vOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
		canvas.drawTextOnPath(curveText, _arc, hOffset, vOffset, _paintText);
		// Requests another draw after each one, so the view keeps redrawing while it is visible.
		invalidate();
	}

}
