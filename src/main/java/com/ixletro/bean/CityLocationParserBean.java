package com.ixletro.bean;

import java.util.ArrayList;

public class CityLocationParserBean 
{
	private ArrayList<String> cityName;

	public CityLocationParserBean()
	{
		cityName = new ArrayList<String>();
	}
	public ArrayList<String> getcityName() 
	{
		return cityName;
	}

	/**
	 * Appends rather than replaces; each call adds one name.
	 */
	public void setcityName(String cityName) 
	{
		this.cityName.add(cityName);
	}

	

	
}
