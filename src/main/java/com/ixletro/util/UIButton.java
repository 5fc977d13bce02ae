/*
 * Image button whose background is a two-state StateListDrawable. Both constructors end in
 * setImages: one passes resource ids from code, the other passes ids read from layout attributes.
 */
package com.ixletro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import net.pelvoria.app.R;

/**
 * An image button: shows image, and imagePressed while it is pressed.
 */
public class UIButton extends ImageButton
{
	public UIButton(Context context, int image, int imagePressed)
	{
		super(context);
		setImages(image, imagePressed);
	}

	/**
	 * Used by layouts, which give the two images as the image and imagePressed attributes.
	 */
	public UIButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UIButton);
		setImages(a.getResourceId(R.styleable.UIButton_image, 0), a.getResourceId(R.styleable.UIButton_imagePressed, 0));
		// The attribute array is returned with recycle once both ids have been read.
		a.recycle();
	}

	private void setImages(int image, int imagePressed)
	{
		StateListDrawable states = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first state set
		// that matches. The empty set matches every state, so if it came first it would always
		// win.
		states.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(imagePressed));
		states.addState(new int[] {}, getResources().getDrawable(image));
		setBackgroundDrawable(states);
	}
}
