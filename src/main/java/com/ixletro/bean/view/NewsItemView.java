/*
 * Builds a list row for one News bean: the title TextView and a fixed icon sit side by side in the
 * mainLayout inherited from BaseItemView, while BaseBeanView keeps the bean for getBean.
 */
package com.ixletro.bean.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletro.R;
import com.ixletro.bean.News;

public class NewsItemView extends BaseBeanView<News> {


	private TextView firstRow;
	private ImageView secondRow;
	

	public NewsItemView(Context context, News news) {
		super(context, news);

		firstRow = new TextView(context);
		firstRow.setPadding(10, 10, 10, 10);
		firstRow.setText(news.getTitle());
		firstRow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// The weight of 1 set right after makes the title take all width the icon leaves, so the
		// icon lands at the row's right edge.
		firstRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)firstRow.getLayoutParams()).weight = 1;
		secondRow = new ImageView(context);
		secondRow.setImageResource(R.drawable.foursquare_icon);
		secondRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// The right padding keeps the icon from touching the row's edge.
		mainLayout.setPadding(0,0,10,0);
		mainLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(firstRow);
		mainLayout.addView(secondRow);
	}

	public void setFirstRow(String title) {
		firstRow.setText(title);
	}

}
