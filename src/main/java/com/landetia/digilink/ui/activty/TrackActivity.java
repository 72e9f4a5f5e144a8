/*
 * Track fragment: it inflates the track layout and gives its header the default style with the
 * track title. The map, the location client and the first-location flag are declared here, but no
 * code in this fragment sets them.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

public class TrackActivity extends Fragment{
	MapView mMapView;
	BaiduMap mBaiduMap;
	private boolean isFirstLoc = true;// 是否首次定位
	LocationClient mLocClient;
	private HeaderLayout mHeaderLayout;
	private View vTrackView;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vTrackView = inflater.inflate(R.layout.activity_track, container, false);
		
		initViews();
		
		return vTrackView;
	}

	/**
	 * Runs from onCreateView after inflation, because the header is looked up in vTrackView.
	 */
	public void initViews() {
		mHeaderLayout = (HeaderLayout) vTrackView.findViewById(R.id.track_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE,getActivity().getString(R.string.track));
		
	}
	
}
