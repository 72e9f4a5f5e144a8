/*
 * Lets the user change the password: three fields and a confirm button. A click checks that the
 * two new-password entries match, then passes the old and new passwords to apiManager with this
 * activity as the listener. onSuccess and onFail only show a toast.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landetia.digilink.R;
import com.landetia.digilink.api.ApiException;
import com.landetia.digilink.api.IApiListener;
import com.landetia.digilink.ui.view.HeaderLayout;

import java.util.Map;

/**
 * Password change for the logged-in session; this activity is its own result listener.
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, IApiListener {

	private EditText etOldPwd;
	private EditText etFirstPwd;
	private EditText etSecondPwd;
	private Button btnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
	}

	/**
	 * These lookups only work after onCreate has set activity_modify_pwd as the content view.
	 */
	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.modify_pwd_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON, getString(R.string.modify_password));
		etOldPwd = (EditText) findViewById(R.id.old_pwd);
		etFirstPwd = (EditText) findViewById(R.id.first_pwd);
		etSecondPwd = (EditText) findViewById(R.id.second_pwd);
		btnConfirm = (Button) findViewById(R.id.confirm_btn);
	}

	@Override
	protected void addListener() {
		btnConfirm.setOnClickListener(this);
		mHeaderLayout.setBackImageButton(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			modifyPwd();
			break;
		}
	}

	/**
	 * All three values are trimmed, so surrounding spaces are neither compared nor sent.
	 */
	private void modifyPwd() {
		final String oldPwd = etOldPwd.getText().toString().trim();
		final String newPwd = etFirstPwd.getText().toString().trim();
		final String secondPwd = etSecondPwd.getText().toString().trim();
		// Only the two new entries are compared. Two empty entries are equal, so the request is
		// sent, and an empty old password is never checked here. A mismatch shows a toast and
		// makes no API call.
		if (newPwd.equals(secondPwd)) {
			apiManager.modifyPwd(oldPwd, newPwd, null, this);
		} else {
			Toast.makeText(this, "两次输入的密码不正确！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * tags is whatever modifyPwd passed, here null.
	 */
	@Override
	public void onSuccess(Map tags, Object response) {
		Toast.makeText(this, "修改密码成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		Toast.makeText(this, "修改密码失败！", Toast.LENGTH_SHORT).show();
	}

}
