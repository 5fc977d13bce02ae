/*
 * Subclasses pass their BeanType up through the constructor; id stays 0 until setId is called.
 */
package com.ixletro.bean;

/**
 * Parent of the stored beans: holds the row id the DAOs set and read, and the bean's kind.
 */
public class BaseBean
{
	private int id;
	private BeanType type;

	public BaseBean(BeanType type)
	{
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
