/*
 * Map overlay that keeps its markers in a list. When a marker's info window is tapped, it looks up
 * the marker's title in the parsed map data's name list and passes that position to
 * InfoMapView.moreInfo.
 */
package com.ixletro.map;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixletro.bean.MapParserBean;
import com.ixletro.tabs.InfoMapView;
import com.ixletro.xmlhandler.MapXML;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyItemizedOverlay extends InfoWindowItemizedOverlay<OverlayItem> {
	
	private ArrayList<OverlayItem>mOverlays = new ArrayList<OverlayItem>();
	private InfoMapView infoMapView;

	public MyItemizedOverlay(Drawable defaultMarker,MapView mapView, InfoMapView infoMapView) {
	  super(ItemizedOverlay.boundCenter(defaultMarker),mapView);
	  this.infoMapView = infoMapView;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add( overlay );
	    // populate() must follow each add so the base overlay re-reads size() and createItem() and
	    // draws the new marker.
	    populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get( i );
	}

	@Override
	public int size( ) {
		return mOverlays.size( );
	}

	@Override
	protected boolean onInfoWindowTap(int index) {
		MapParserBean bean=MapXML.getMapParserBean();
		Log.d(":::::::", "wtf? "+bean);
		// indexOf yields -1 when the title is absent from the name list, and that -1 is passed on
		// unchanged.
		infoMapView.moreInfo(bean.getName().indexOf(mOverlays.get( index ).getTitle()));
		return true;
	}
	
	public void clear( ) {
		mOverlays.clear( );
	}
}
