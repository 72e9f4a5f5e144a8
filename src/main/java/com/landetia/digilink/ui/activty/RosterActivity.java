/*
 * Friends-list fragment: it builds an in-memory list of friends and binds it to a swipe-menu list
 * through a RosterAdapter. Swiping a row shows a delete item, and tapping it opens a confirmation
 * dialog. The list, the adapter and the dialog are fields shared by these callbacks, and a
 * confirmed deletion removes the entry from friendsList and then notifies the adapter.
 */
package com.landetia.digilink.ui.activty;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.landetia.digilink.R;
import com.landetia.digilink.adapter.RosterAdapter;
import com.landetia.digilink.pojo.Friend;
import com.landetia.digilink.ui.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class RosterActivity extends Fragment implements HeaderLayout.onRightImageButtonClickListener, View.OnClickListener{

	private Dialog dialog;
	private List<Friend> friendsList;
	private SwipeMenuListView mListView;
	private RosterAdapter mAdapter;
	private HeaderLayout mHeaderLayout;
	private View vRosterView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vRosterView = inflater.inflate(R.layout.activity_roster, container, false);
		
		// initDatas must run before initViews, because the adapter is built from friendsList,
		// which would still be null otherwise.
		initDatas();
		initViews();
		
		return vRosterView;
	}
	
	@SuppressWarnings("deprecation")
	public void initViews() {
		mHeaderLayout = (HeaderLayout) vRosterView.findViewById(R.id.roster_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON,getActivity().getString(R.string.friends));
		
		mHeaderLayout.setTitleRightImageButton("", R.drawable.add_friends, this);
		
		mListView = (SwipeMenuListView) vRosterView.findViewById(R.id.roster_list);
		mAdapter = new RosterAdapter(getActivity(), friendsList);
		mListView.setAdapter(mAdapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				
				// Rows whose view type is 0 get no menu item, so swiping them opens nothing; the
				// view type comes from the adapter.
				if (menu.getViewType() != 0) {

					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
					deleteItem.setWidth(dp2px(90));
					deleteItem.setIcon(R.drawable.ic_delete);

					menu.addMenuItem(deleteItem);
				}

			}
		};
		
		mListView.setMenuCreator(creator);
		
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Index 0 is the delete item, the only item the creator adds, so it opens the
				// confirmation dialog for the swiped row.
				switch (index) {
				case 0:
					showDialog(position).show();
					break;
				}
				// false : close the menu; true : not close the menu
				return false;
				
			}
		});
		
		// set SwipeListener
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});

		// set OnItemLongClickListener
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The toast shows the row position, for example "3 long click". Returning false
				// reports the long press as not consumed.
				Toast.makeText(getActivity(), position + " long click", Toast.LENGTH_SHORT).show();
				return false;
			}
		});

	}

	@Override
	public void onRightImageClick() {
		
		
	}
	
	/**
	 * applyDimension multiplies by the display density, and the cast drops any fraction; for
	 * example, 90 dp at density 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {   
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,   
	    		dp, getResources().getDisplayMetrics());   
	}

	/**
	 * The list gets 21 entries: one leading entry, then 20 numbered ones, each with an empty
	 * second argument.
	 */
	private void initDatas() {
		friendsList = new ArrayList<Friend>();
		Friend df = new Friend("新朋友", "");
		friendsList.add(df);
		for (int i = 0; i < 20; i++) {
			Friend data = new Friend("张三>>"+i, "");
			friendsList.add(data);
		}
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * Builds a fresh dialog without a title for the row at index and stores it in the dialog
	 * field, which both button listeners read. The caller shows it. Confirm removes whatever entry
	 * sits at that index when it is pressed.
	 */
	private Dialog showDialog(final int index) {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompts_dialog);
		TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
		EditText inputText = (EditText) dialog.findViewById(R.id.tishi_input_content);
		Button confirm = (Button) dialog.findViewById(R.id.tishi_confirm_bt);
		Button cancel = (Button) dialog.findViewById(R.id.tishi_cancel_bt);
		// The shared prompt layout's text input is hidden, which leaves only the question and the
		// two buttons.
		inputText.setVisibility(View.GONE);
		content.setText("确认删除好友" + friendsList.get(index).getNick() + "？");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				friendsList.remove(index);
				// Tells the list to refresh its rows after the removal so the deleted friend
				// disappears.
				mAdapter.notifyDataSetChanged();
				dialog.dismiss();
				
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				dialog.dismiss();
			}
		});
		
		return dialog;	
	}
}
