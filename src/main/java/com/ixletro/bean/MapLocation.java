/*
 * Pairs a map marker's title and snippet with its position as a GeoPoint in whole microdegrees.
 */
package com.ixletro.bean;

import com.google.android.maps.GeoPoint;

public class MapLocation 
{
	private GeoPoint geoPoint;
    private String title;
    private String snippet;

    public MapLocation( String title, String snippet, double lattitude,double longitude) 
    {
        this.title = title;
        this.snippet = snippet;
        // Degrees are scaled by a million and truncated toward zero; for example 12.5 becomes
        // 12500000 and -0.25 becomes -250000.
        geoPoint = new GeoPoint((int) (lattitude* 1E6),
        			(int) (longitude * 1E6));
    }
    
     public GeoPoint getGeoPoint() 
    {
     return geoPoint;
   }

    public String getTitle() 
    {
        return title;
    }

    public String getSnippet()
    {
       return snippet;
   }
}
