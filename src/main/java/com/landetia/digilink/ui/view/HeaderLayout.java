/*
 * Title bar built from common_headerbar. init sets the title and shows at most one of the two
 * buttons according to the style. setBackImageButton and setTitleRightImageButton only attach
 * click behaviour, so a button stays hidden unless init chose its style.
 */
package com.landetia.digilink.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetia.digilink.R;

/**
 * 头部栏(common_headerbar)：标题，以及样式所指定的返回按钮或右侧按钮。
 */
public class HeaderLayout extends LinearLayout {

	public enum HeaderStyle {
		DEFAULT_TITLE, TITLE_BACK_BUTTON, TITLE_RIGHT_IMAGEBUTTON
	}

	public interface onRightImageButtonClickListener {
		void onRightImageClick();
	}

	private TextView mTitle;
	private Button mBackButton;
	private Button mRightButton;

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes the inflated views children of this layout, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.common_headerbar, this, true);
		mTitle = (TextView) findViewById(R.id.title);
		mBackButton = (Button) findViewById(R.id.back_btn);
		mRightButton = (Button) findViewById(R.id.right_btn);
	}

	public void init(HeaderStyle style, String title) {
		mTitle.setText(title);
		// DEFAULT_TITLE hides both buttons; each of the other two styles shows exactly one.
		mBackButton.setVisibility(style == HeaderStyle.TITLE_BACK_BUTTON ? View.VISIBLE : View.GONE);
		mRightButton.setVisibility(style == HeaderStyle.TITLE_RIGHT_IMAGEBUTTON ? View.VISIBLE : View.GONE);
	}

	/**
	 * The back button finishes the activity.
	 */
	public void setBackImageButton(final Activity activity) {
		// Each call replaces the earlier listener, so only the last activity passed is finished.
		mBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Sets the text, the icon and the click callback on the right button; the button is visible
	 * only when init used TITLE_RIGHT_IMAGEBUTTON.
	 */
	public void setTitleRightImageButton(String text, int drawable, final onRightImageButtonClickListener listener) {
		mRightButton.setText(text);
		// drawable is a resource id placed left of the text; the zeros leave the other three sides
		// without an image.
		mRightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onRightImageClick();
			}
		});
	}
}
