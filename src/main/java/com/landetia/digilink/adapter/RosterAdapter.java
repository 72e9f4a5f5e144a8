/*
 * Feeds a list of Friend objects to a list view, showing each nick in an item_list_roster row and
 * reporting position 0 as a separate view type from the other rows.
 */
package com.landetia.digilink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.digilink.R;
import com.landetia.digilink.pojo.Friend;

import java.util.List;

/**
 * 好友列表：第一行"新朋友"的视图类型为0，好友行为1。
 */
public class RosterAdapter extends BaseAdapter {
	private Context context;
	private List<Friend> friends;

	public RosterAdapter(Context context, List<Friend> friends) {
		this.context = context;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	/**
	 * The row position serves as the id, so ids shift when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Type 0 for the first row and 1 for the rest; it must stay below getViewTypeCount's 2.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list view only hands back a row of the same view type, so a recycled row already
		// holds tv_name and only its text is replaced.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_roster, parent, false);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(friends.get(position).getNick());
		return convertView;
	}
}
