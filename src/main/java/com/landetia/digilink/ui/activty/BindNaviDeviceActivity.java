/*
 * Screen for binding a navigation device, with fields for device id and password and a confirm
 * button. onCreate sets the layout, and BaseActivity.onStart then calls initViews to find the
 * views and addListener to route the confirm button and the header's back button to this activity.
 * onClick matches the clicked view by id; ids with no case do nothing here.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

public class BindNaviDeviceActivity extends BaseActivity implements View.OnClickListener {

    private EditText etDeviceId, etPassword;
    private Button btnConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_navi);
    }

    @Override
    protected void initViews() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.bind_dev_header);
        // The header shows a title and a back button; the back button is wired to this activity in
        // addListener.
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON, getString(R.string.bind_car_navi));
        etDeviceId = (EditText) findViewById(R.id.device_id);
        etPassword = (EditText) findViewById(R.id.bind_pwd);
        btnConfirm = (Button) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void addListener() {
        btnConfirm.setOnClickListener(this);
        mHeaderLayout.setBackImageButton(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                break;
        }
    }
}
