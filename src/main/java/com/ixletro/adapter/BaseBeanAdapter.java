/*
 * Backs an Android list with a caller-supplied bean list: count, item and id all come straight
 * from it, and building each row's view is left to subclasses.
 */
package com.ixletro.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ixletro.bean.BaseBean;

import java.util.ArrayList;

/**
 * One row per bean of the list; subclasses build the row views in getView.
 */
public abstract class BaseBeanAdapter<T extends BaseBean> extends BaseAdapter
{
	/**
	 * Kept by reference, so the caller's later edits to the list change what the adapter reports.
	 */
	private ArrayList<T> beans;
	protected Context context;

	public BaseBeanAdapter(ArrayList<T> beans, Context context) 
	{
		this.beans = beans;
		this.context = context;
	}

	public int getCount()
	{
		return beans.size();
	}

	public T getItem(int position)
	{
		return beans.get(position);
	}

	/**
	 * The position doubles as the id.
	 */
	public long getItemId(int position)
	{
		return position;
	}
}
