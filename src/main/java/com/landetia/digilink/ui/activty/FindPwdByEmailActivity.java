/*
 * Screen for recovering a password by email, with fields for the email address and a verification
 * code and a confirm button. onCreate sets the layout, and BaseActivity.onStart then calls
 * initViews to find the views and addListener to route the confirm button and the header's back
 * button to this activity. onClick matches the clicked view by id; ids with no case do nothing
 * here.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

public class FindPwdByEmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText etEmail, etVftCode;
    private Button btnConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_by_email);
    }

    @Override
    protected void initViews() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.find_pwd_by_email_header);
        // The header shows the shared password-recovery title and a back button; the back button
        // is wired to this activity in addListener.
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON, getString(R.string.found_password));
        etEmail = (EditText) findViewById(R.id.et_email);
        etVftCode = (EditText) findViewById(R.id.et_verification_code);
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
