/*
 * Lists one row per string in the title array, each an InfoItemView whose first row shows that
 * string.
 */
package com.ixletro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixletro.bean.view.InfoItemView;

public class InfoAdapter extends BaseAdapter
{
	Context context=null;
	String[] InfoTitle=null;

	public InfoAdapter(Context context, String[] InfoTitle) 
	{
	   this.context = context;
	   this.InfoTitle = InfoTitle;
	}

	public int getItemViewType(int position) 
	{
       return 1;
    }

	public View getView(int position, View cView, ViewGroup parent)
	{	
		InfoItemView view=null;
		// A recycled view keeps the title array and position it was built with; only its first row
		// text is rebound here.
		if(cView!=null)
			view=(InfoItemView)cView;
		else
		{
			view = new InfoItemView(context, InfoTitle, position);
		}
		view.setFirstRow(InfoTitle[position]);
		
		return view;
	}

	public int getCount()
	{
		// The row count equals the array length, so the array must not be null.
		return InfoTitle.length;
	}

	public Object getItem(int arg0)
	{
		return null;
	}

	public long getItemId(int arg0)
	{
		return 0;
	}
}
