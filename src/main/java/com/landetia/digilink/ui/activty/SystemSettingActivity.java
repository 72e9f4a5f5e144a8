/*
 * Settings fragment: it turns the setting_title string array into one map per title, shows them in
 * a rounded list through a SimpleAdapter, and sends each tap, by row position, either to another
 * screen or to closing the host activity. getDataSource must fill map_list1 before initViews
 * builds the adapter from it.
 */
package com.landetia.digilink.ui.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.CornerListView;
import com.landetia.digilink.ui.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemSettingActivity extends Fragment{
	private HeaderLayout mHeaderLayout;
	private View vSettingView;
	private CornerListView mListView = null;
	ArrayList<HashMap<String, String>> map_list1 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vSettingView = inflater.inflate(R.layout.activity_setting, container, false);
		
		getDataSource();
		initViews();
		
		return vSettingView;
	}

	public void initViews() {
		mHeaderLayout = (HeaderLayout) vSettingView.findViewById(R.id.setting_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE,getActivity().getString(R.string.setting));
		
		mListView = (CornerListView) vSettingView.findViewById(R.id.setting_list);
		// The key "item" in each map is shown in the item_title view of each row.
		SimpleAdapter adapter1 = new SimpleAdapter(getActivity(), map_list1,
				R.layout.setting_list_item, new String[] { "item" },
				new int[] { R.id.item_title });
		mListView.setAdapter(adapter1);
		mListView.setOnItemClickListener(new OnItemListSelectedListener());
	}

	public ArrayList<HashMap<String, String>> getDataSource() {
		map_list1 = new ArrayList<HashMap<String, String>>();
		// The array is fetched again for every check and every read; an array of 6 titles gives 6
		// maps in array order.
		for (int i = 0; i < getActivity().getResources().getStringArray(R.array.setting_title).length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("item", getActivity().getResources().getStringArray(R.array.setting_title)[i]);
			map_list1.add(map);
		}
		return map_list1;
	}

	class OnItemListSelectedListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i("digi_setting", "itemClick...index=" + position);
			// Positions follow the order of setting_title, and positions without a case do
			// nothing.
			switch (position) {
			case 0:
				start(getActivity(), ModifyPwdActivity.class);
				break;

			case 2:
				start(getActivity(), ServiceTermsActivity.class);
				break;

			case 3:
				start(getActivity(), AboutActivity.class);
				break;

			case 4:
				start(getActivity(), DevicesInfoActivity.class);
				break;

			case 5:
				// Position 5 finishes the host activity, which also removes this fragment.
				getActivity().finish();
				break;
			}
		}
	}
	
	/**
	 * The context is used only to build the intent; the fragment's own startActivity launches it.
	 * FLAG_ACTIVITY_CLEAR_TOP means that if the target already runs in the task, the activities
	 * above it are closed instead of a second copy being stacked.
	 */
	private void start(Context context, Class<?> activity) {
		Intent intent = new Intent(context, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
