/*
 * Builds one list row that shows one entry of a title array as white text between a leading and a
 * trailing drawable, with 10 pixels of padding around the text and between it and each drawable;
 * setFirstRow later replaces that text.
 */
package com.ixletro.bean.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletro.R;

public class InfoItemView extends LinearLayout {


	private TextView firstRow;
	

	public InfoItemView(Context context, String[] InfoTitle, int index) {
		super(context);

		firstRow = new TextView(context);
		firstRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		firstRow.setPadding(10, 10, 10, 10);
		// index must be a valid position in InfoTitle, or the array access throws.
		firstRow.setText(InfoTitle[index]);
		firstRow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.findoutmore), null, getResources().getDrawable(R.drawable.arrow), null);
		firstRow.setCompoundDrawablePadding(10);
		firstRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		firstRow.setTextColor(Color.WHITE);

		
		addView(firstRow);
		
		
	}

	public void setFirstRow(String title) {
		firstRow.setText(title);
	}

}
