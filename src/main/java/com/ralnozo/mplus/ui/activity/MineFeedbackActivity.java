/*
 * Feedback form with a message field and an email field, each filtered by its own
 * ValidCharacterListener.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.listener.ValidCharacterListener;
import com.ralnozo.mplus.util.ToastUtil;

public class MineFeedbackActivity extends BaseActivity {


    @InjectView(R.id.bt_ok)
    TextView bt_ok;
    @InjectView(R.id.et_text)
    EditText et_text;
    @InjectView(R.id.et_email)
    EditText et_email;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_feedback;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("意见反馈");
        bt_ok.setOnClickListener(new View.OnClickListener() {

            // The click only shows a thank-you toast and closes the screen; the two fields'
            // contents are not read or sent here.
            @Override
            public void onClick(View v) {

                ToastUtil.show("感谢您的反馈");
                finish();
            }
        });
        // Each field gets a separate listener instance, so each listener is attached to a single
        // EditText.
        new ValidCharacterListener().setEditText(et_text);
        new ValidCharacterListener().setEditText(et_email);
    }

    @Override
    protected void initData() {

    }


}
