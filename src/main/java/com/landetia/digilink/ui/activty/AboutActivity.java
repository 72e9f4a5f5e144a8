/*
 * Shows the activity_about_us layout under a header with a title and a back button.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

/**
 * Static about page whose only control is the header's back button.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
	}

	/**
	 * findViewById only finds the header once onCreate has set the content view.
	 */
	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.about_us_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON, getString(R.string.about_us));
	}

	@Override
	protected void addListener() {
		mHeaderLayout.setBackImageButton(this);
	}

}
