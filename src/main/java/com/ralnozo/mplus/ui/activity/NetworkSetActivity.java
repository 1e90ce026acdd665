/*
 * Lets the user choose which server the app talks to. On start, the text field shows the address
 * saved under the preference key et_server, or a built-in default when none is saved. One button
 * applies the typed address to Api.HOST and saves it; the other two switch Api to its online or
 * test setting. Any click that gets past the checks then closes the screen.
 */
package com.ralnozo.mplus.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.util.SPUtils;

public class NetworkSetActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.et_server)
    EditText et_server;
    @InjectView(R.id.bt_current)
    Button bt_current;
    @InjectView(R.id.bt_line)
    Button bt_line;
    @InjectView(R.id.bt_test)
    Button bt_test;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_network_set;
    }

    @Override
    protected void initViewsAndEvents() {
    	et_server.setText((String) SPUtils.get("et_server", "http://192.168.0.74/mplus-server11"));
    	bt_current.setOnClickListener(this);
    	bt_line.setOnClickListener(this);
    	bt_test.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    
   @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.bt_current:
			String server = et_server.getText().toString();
			// An empty address shows a prompt and returns before finish, so the screen stays open
			// and nothing is saved.
			if(TextUtils.isEmpty(server)){
				showToast("请输入服务器地址");
				return;
			}
			Api.HOST = server;
			SPUtils.put("et_server", server);
			break;
		case R.id.bt_line:
			Api.change2Online();
			break;
		case R.id.bt_test:
			Api.change2Test();
			break;
		}
    	this.finish();
    	
    }
}
