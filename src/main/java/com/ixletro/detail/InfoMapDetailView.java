/*
 * Overrides only the layout id. The inherited onCreate still needs the same mapDetail WebView and
 * button ids in that layout.
 */
package com.ixletro.detail;

import net.pelvoria.app.R;

/**
 * The map's "more info" page: MapDirectionsDetailView with the info map layout.
 */
public class InfoMapDetailView extends MapDirectionsDetailView {

	@Override
	protected int getLayoutId() {
		return R.layout.infomap_detail_layout;
	}
}
