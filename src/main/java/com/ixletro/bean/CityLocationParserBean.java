/*
 * Collects city names in order; setCityName appends rather than replacing, and the getter returns
 * the live list.
 */
package com.ixletro.bean;

import java.util.ArrayList;

public class CityLocationParserBean 
{
	private ArrayList<String> cityName;

	public CityLocationParserBean()
	{
		cityName = new ArrayList<String>();
	}
	public ArrayList<String> getCityName() 
	{
		return cityName;
	}

	public void setCityName(String cityName) 
	{
		this.cityName.add(cityName);
	}

	

	
}
