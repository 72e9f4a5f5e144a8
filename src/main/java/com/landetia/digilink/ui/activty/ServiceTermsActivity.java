/*
 * Static screen: it shows the service terms layout under a titled header and connects the header's
 * back button to this activity in addListener. It has no other behavior and reads no data.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

public class ServiceTermsActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_terms);
	}

	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.service_terms_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON,getString(R.string.service_terms));
	}

	@Override
	protected void addListener() {
		mHeaderLayout.setBackImageButton(this);
	}

}
