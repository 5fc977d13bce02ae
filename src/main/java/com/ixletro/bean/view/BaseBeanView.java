package com.ixletro.bean.view;

import android.content.Context;

import com.ixletro.bean.BaseBean;

/**
 * This helps in showing the details of the bean in listview. This is the parent class for all other bean view classes
 *
 * @param <K> the bean type shown by this view
 */
public class BaseBeanView<K extends BaseBean> extends BaseItemView {
	/**
	 * The bean this row was built from, kept so list handlers can read it back through getBean.
	 */
	private K bean;
	
	public BaseBeanView(Context context, K bean) {
		super(context);
		this.bean = bean;
		
	}

	public K getBean() {
		return bean;
	}

}
