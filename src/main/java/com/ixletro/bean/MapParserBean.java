/*
 * Collects map points field by field, with one entry added per setter call. A parser has to call
 * all six setters once per point so the lists stay the same length. Skipping one setter shifts
 * every later point in that list against the others. The getters hand out the live lists, not
 * copies.
 */
package com.ixletro.bean;

import java.util.ArrayList;

/**
 * The map points as parallel lists: index i of every list belongs to the same point.
 */
public class MapParserBean 
{
	private ArrayList<String> name;
	private ArrayList<String> type;
	/**
	 * Entries are stored as the raw strings the setter gets; nothing here parses them.
	 */
	private ArrayList<String> mapLL;
	private ArrayList<String> url;
	private ArrayList<String> address;
	private ArrayList<String> color;

	/**
	 * All six lists start empty, so the getters never return null and a fresh bean holds zero
	 * points.
	 */
	public MapParserBean()
	{
		name = new ArrayList<String>();
		type = new ArrayList<String>();
		mapLL = new ArrayList<String>();
		url = new ArrayList<String>();
		address = new ArrayList<String>();
		color = new ArrayList<String>();
	}

	public ArrayList<String> getName() 
	{
		return name;
	}

	/**
	 * Each setter appends rather than replaces.
	 */
	public void setName(String name) 
	{
		this.name.add(name);
	}

	public ArrayList<String> getType() 
	{
		return type;
	}

	public void setType(String type) 
	{
		this.type.add(type);
	}

	public ArrayList<String> getMapLL() 
	{
		return mapLL;
	}

	public void setMapLL(String mapLL) 
	{
		this.mapLL.add(mapLL);
	}

	public ArrayList<String> getUrl() 
	{
		return url;
	}

	public void setUrl(String url) 
	{
		this.url.add(url);
	}

	public ArrayList<String> getAddress() 
	{
		return address;
	}

	public void setAddress(String address) 
	{
		this.address.add(address);
	}

	public ArrayList<String> getColor() 
	{
		return color;
	}

	public void setColor(String color) 
	{
		this.color.add(color);
	}
}
