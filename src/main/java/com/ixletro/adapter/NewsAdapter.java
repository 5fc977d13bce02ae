/*
 * Binds News beans from BaseBeanAdapter as NewsItemView rows, showing each title with its HTML
 * markup converted to plain text.
 */
package com.ixletro.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.ixletro.bean.News;
import com.ixletro.bean.view.NewsItemView;

import java.util.ArrayList;

public class NewsAdapter extends BaseBeanAdapter<News>
{
	public NewsAdapter(ArrayList<News> beans, Context context) 
	{
		super(beans, context);
	}

	public int getItemViewType(int position) 
	{
       return 1;
    }

	public View getView(int position, View cView, ViewGroup parent)
	{	
		News news=this.getItem(position);
			NewsItemView view=null;
		// A recycled view keeps the News it was built with; only the title text is rebound.
		if(cView!=null)
			view=(NewsItemView)cView;
		else
		{
			view = new NewsItemView(context, news);
		}
		view.setFirstRow(Html.fromHtml(news.getTitle()).toString());
		
		return view;
	}
}
