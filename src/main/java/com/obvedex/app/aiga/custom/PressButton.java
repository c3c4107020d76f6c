/*
 * A Button whose background is a StateListDrawable built from the normalState and pressedState
 * drawables set in the layout. Both constructors call the base constructor first and then
 * initViews, so the background is always built from the attributes during construction. A later
 * call to setNormalState replaces that background with one holding only the normal drawable, so
 * the pressed image is dropped.
 */
package com.obvedex.app.aiga.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvedex.app.aiga.R;

public class PressButton extends Button {

	public PressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	public PressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);

	}

	/**
	 * Builds the background from the pressed (index 0) and normal (index 1)
	 * drawables given in the layout attributes.
	 */
	private void initViews(Context context, AttributeSet attrs) {

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.PressButton);
		int count = array.getIndexCount();
		StateListDrawable drawable = new StateListDrawable();
		for (int i = 0; i < count; i++) {
			int index = array.getIndex(i);

			// StateListDrawable shows the first added entry whose states all match, and a pressed
			// button is usually also enabled. So the order in which these two cases run decides
			// whether the pressed drawable can ever appear.
			switch (index) {
			case R.styleable.PressButton_normalState:
				int resId = array.getResourceId(index, 0);
				drawable.addState(new int[] { android.R.attr.state_enabled },
						getResources().getDrawable(resId));
				break;
			case R.styleable.PressButton_pressedState:
				int pressId = array.getResourceId(index, 0);
				drawable.addState(new int[] { android.R.attr.state_pressed },
						getResources().getDrawable(pressId));
				break;
			}

		}
		// Every attribute has been read by now, so the array is released and must not be used
		// afterwards.
		array.recycle();
		this.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Builds a fresh list with one enabled-state entry rather than editing the current background.
	 */
	public void setNormalState(int drawable){
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, getResources().getDrawable(drawable));
		this.setBackgroundDrawable(stateListDrawable);
	}

}
