/*
 * Shows an article page in a WebView. initView reads the page address from the launching intent's
 * extras and sets up the title bar, and initListener later loads that address, so initView has to
 * run first or the load receives a null address.
 */
package com.ixtetix.mobileloan.main.activitys.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;

public class CreditInfoDetailActivity extends BaseActivity implements View.OnClickListener{
    private WebView webView;
    private String url;
    @Override
    protected int getLayout() {
        return R.layout.activity_credit_info_detail;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects extras with a String under "h5", which NewsFragment supplies when it opens this
        // screen; if the intent has no extras, getExtras returns null and this line throws.
        url = bundle.getString("h5");
        //头部
        View card_info_title =  findViewById(R.id.card_info_title);
        TextView title_tv = (TextView) card_info_title.findViewById(R.id.title_tv);
        title_tv.setText("资讯详情");
        View icon_back = card_info_title.findViewById(R.id.back_title);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_info);

    }

    @Override
    public void initListener() {

        webView.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            default:
                break;
        }
    }
}
