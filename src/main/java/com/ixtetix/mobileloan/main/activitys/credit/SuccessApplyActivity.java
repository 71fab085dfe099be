/*
 * Shows a screen built from activity_success_apply whose included title bar gets a fixed title and
 * a visible back control that closes the activity; the listener and data hooks do nothing.
 */
package com.ixtetix.mobileloan.main.activitys.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;

public class SuccessApplyActivity extends BaseActivity{
    @Override
    protected int getLayout() {
        return R.layout.activity_success_apply;
    }

    @Override
    public void initView() {
        View sucess_title = findViewById(R.id.sucess_title);
        // The title text and back control are looked up inside the included title bar rather than
        // the whole window, so these ids resolve to that bar's own views.
        TextView title_tv = (TextView) sucess_title.findViewById(R.id.title_tv);
        title_tv.setText("信用卡申请");
        View icon_back=sucess_title.findViewById(R.id.back_title);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
