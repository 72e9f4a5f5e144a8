/*
 * Lets the user choose how to recover a password: one button opens the phone recovery screen and
 * the other opens the email one. Both go through BaseActivity.start, so an existing instance of
 * the chosen screen in the back stack is reused. Views are found in initViews and wired in
 * addListener, which BaseActivity.onStart calls after onCreate has set the layout.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private Button btnByPhone, btnByEmail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initViews() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.forget_pwd_header);
        // The header shows the same title as the two recovery screens it leads to, plus a back
        // button wired to this activity in addListener.
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON, getString(R.string.found_password));
        btnByPhone = (Button) findViewById(R.id.by_phone_btn);
        btnByEmail = (Button) findViewById(R.id.by_email_btn);
    }

    @Override
    protected void addListener() {
        btnByPhone.setOnClickListener(this);
        btnByEmail.setOnClickListener(this);
        mHeaderLayout.setBackImageButton(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.by_phone_btn:
                start(ForgetPwdActivity.this, FindPwdByPhoneActivity.class);
                break;
            case R.id.by_email_btn:
                start(ForgetPwdActivity.this, FindPwdByEmailActivity.class);
                break;
        }
    }
}
