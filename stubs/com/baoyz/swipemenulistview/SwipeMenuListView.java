/*
 * Small working replacement for SwipeMenuListView (com.baoyz.swipemenulistview, not served): a
 * ListView whose rows each get a menu from the SwipeMenuCreator for their view type. A horizontal
 * swipe to the left on a row shows its menu items (to the right hides them) and calls the
 * OnSwipeListener; a tap on an item calls onMenuItemClick(position, menu, index), and the menu
 * closes when that returns false. No animation.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	private float downX, downY;
	private int touchPosition = INVALID_POSITION;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.onSwipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchPosition = pointToPosition((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			View row = getChildAt(touchPosition - getFirstVisiblePosition());
			if (row instanceof MenuLayout && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				if (onSwipeListener != null)
					onSwipeListener.onSwipeStart(touchPosition);
				((MenuLayout) row).menuView.setVisibility(dx < 0 ? VISIBLE : GONE);
				if (onSwipeListener != null)
					onSwipeListener.onSwipeEnd(touchPosition);
				// the list itself sees a cancelled touch, so no click or long press follows
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A row: the adapter's view, then its menu, hidden until a swipe.
	 */
	private class MenuLayout extends LinearLayout {
		final LinearLayout menuView;
		int position;

		MenuLayout(View content, final SwipeMenu menu) {
			super(content.getContext());
			addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			menuView = new LinearLayout(getContext());
			menuView.setVisibility(GONE);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				ImageView itemView = new ImageView(getContext());
				itemView.setBackground(item.background);
				itemView.setImageResource(item.icon);
				itemView.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index))
							menuView.setVisibility(GONE);
					}
				});
				menuView.addView(itemView, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * Wraps each row of the given adapter in a MenuLayout; its data changes pass through.
	 */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuLayout row;
			if (convertView instanceof MenuLayout) {
				row = (MenuLayout) convertView;
				adapter.getView(position, row.getChildAt(0), parent);
				row.menuView.setVisibility(GONE);
			} else {
				SwipeMenu menu = new SwipeMenu(getItemViewType(position));
				if (menuCreator != null)
					menuCreator.create(menu);
				row = new MenuLayout(adapter.getView(position, null, parent), menu);
			}
			row.position = position;
			return row;
		}
	}
}
