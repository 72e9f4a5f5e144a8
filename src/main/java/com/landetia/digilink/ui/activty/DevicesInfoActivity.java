/*
 * Device management screen with four buttons handled by one onClick that switches on the view id.
 * The two bind buttons open the navigation and box binding screens through BaseActivity.start, and
 * the two unbind buttons each show the same kind of password prompt dialog. Views are found in
 * initViews and wired in addListener, which BaseActivity.onStart calls after onCreate has set the
 * layout.
 */
package com.landetia.digilink.ui.activty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landetia.digilink.R;
import com.landetia.digilink.ui.view.HeaderLayout;

public class DevicesInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBindNavi, btnBindBox, btnUnBindNavi, btnUnBindBox;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
    }

    @Override
    protected void initViews() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.dev_info_header);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_BACK_BUTTON, getString(R.string.device_info));
        btnBindNavi = (Button) findViewById(R.id.bind_navi);
        btnBindBox = (Button) findViewById(R.id.bind_box);
        btnUnBindNavi = (Button) findViewById(R.id.unbind_navi);
        btnUnBindBox = (Button) findViewById(R.id.unbind_box);
    }

    @Override
    protected void addListener() {
        mHeaderLayout.setBackImageButton(this);
        btnBindNavi.setOnClickListener(this);
        btnBindBox.setOnClickListener(this);
        btnUnBindNavi.setOnClickListener(this);
        btnUnBindBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_navi:
                // start adds CLEAR_TOP, so returning here and binding again reuses an existing
                // binding screen in the back stack instead of stacking a second one.
                start(DevicesInfoActivity.this, BindNaviDeviceActivity.class);
                break;
            case R.id.bind_box:
                start(DevicesInfoActivity.this, BindBoxDeviceActivity.class);
                break;
            case R.id.unbind_navi:
               pwdDialog().show();
                break;
            case R.id.unbind_box:
                pwdDialog().show();
                break;
        }
    }

    /**
     * Builds a new dialog on every call and stores it in the field; the click listeners read the
     * field when clicked, so they dismiss the most recently built dialog. Both confirm and cancel
     * dismiss it.
     */
    private Dialog pwdDialog() {
        dialog = new Dialog(DevicesInfoActivity.this);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prompts_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
        EditText text = (EditText) dialog.findViewById(R.id.tishi_input_content);
        Button confirm = (Button) dialog.findViewById(R.id.tishi_confirm_bt);
        Button cancel = (Button) dialog.findViewById(R.id.tishi_cancel_bt);
        content.setText("请输入密码确认操作：");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
