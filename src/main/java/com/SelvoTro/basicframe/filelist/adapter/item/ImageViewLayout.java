/*
 * Image view used in grid cells whose measured height follows its width.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square image: as high as it is wide, for the cells of a grid.
 */
public class ImageViewLayout extends ImageView
{
	public ImageViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width spec is passed for both sides, so the height gets the same size and mode as
		// the width: with an exact width of 120px the view measures 120 by 120.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
