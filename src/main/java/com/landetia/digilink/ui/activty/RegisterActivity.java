/*
 * Registration screen: it binds the username, password, confirm-password, email and phone fields
 * and the register button, then on a click compares the two passwords and hands the form to the
 * API manager, with this activity as the result listener. Success and failure only raise toasts,
 * and the screen stays open either way.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener ,IApiListener{

	private EditText etUserName;
	private EditText etFirstPwd;
	private EditText etSecondPwd;
	private EditText etEmail;
	private EditText etPhoneNum;
	private Button btnRegister;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_registered_account);
	}
	
	/**
	 * findViewById finds these views only after setContentView in onCreate has run; before that
	 * each lookup returns null and the casts leave null fields.
	 */
	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.registered_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON,getString(R.string.registered_account));
		
		etUserName = (EditText) findViewById(R.id.et_register_name);
		etFirstPwd = (EditText) findViewById(R.id.et_register_pwd);
		etSecondPwd = (EditText) findViewById(R.id.et_register_cfm_pwd);
		etEmail = (EditText) findViewById(R.id.et_register_email);
		etPhoneNum = (EditText) findViewById(R.id.et_register_phone);
		btnRegister = (Button) findViewById(R.id.register_btn);
	}
	
	@Override
	protected void addListener() {
		btnRegister.setOnClickListener(this);
		mHeaderLayout.setBackImageButton(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			UserRegister();
			break;

		default:
			break;
		}
	}

	/**
	 * Every value is trimmed first, so " abc" and "abc " count as the same password. Two empty
	 * passwords also match, and the empty values go to the API unchanged.
	 */
	private void UserRegister() {
		final String username = etUserName.getText().toString().trim();
		final String password = etFirstPwd.getText().toString().trim();
		final String secondPwd = etSecondPwd.getText().toString().trim();
		final String email = etEmail.getText().toString().trim();
		final String phone = etPhoneNum.getText().toString().trim();
		if (password.equals(secondPwd)) {
			// The fifth argument is passed as null, and the outcome comes back to this activity
			// through onSuccess or onFail.
			apiManager.register(username, password, email, phone, null, this);
		}else {
			Toast.makeText(this, "两次输入的密码不正确！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		Toast.makeText(this, "注册失败！", Toast.LENGTH_SHORT).show();
	}

}
