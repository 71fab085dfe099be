package com.ixtetix.mobileloan.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;

/**
 * A page shown in a WebView under the shared title bar, whose back button closes the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_credit_info_detail;
    }

    @Override
    public void initView() {
        View title = findViewById(R.id.card_info_title);
        ((TextView) title.findViewById(R.id.title_tv)).setText(getPageTitle());
        View back = title.findViewById(R.id.back_title);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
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
        ((WebView) findViewById(R.id.web_info)).loadUrl(getPageUrl());
    }

    protected abstract String getPageTitle();

    protected abstract String getPageUrl();
}
