/*
 * Shows a grid of banks whose application progress can be opened. initData posts a signed request
 * to the credit bank list endpoint, sending the current NetConfigs.city in the query and the
 * stored user's uid. An rs_code 1000 answer turns each item with a non-empty wap_prg_url into a
 * ProgressBean, appends them to progressBeans and binds a new ProgressAdapter over that list. A
 * tap reads progressBeans at the tapped position and opens ProgressWebActivity with that bean. A
 * loading dialog is shown before the request and hidden on error, on any response, or when sending
 * throws.
 */
package com.ixtetix.mobileloan.main.activitys;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.ProgressBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.adapter.ProgressAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.ixtetix.mobileloan.widget.LoadingDialog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进度查询
 */
public class ProgressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private GridView grid_progress;
    /**
     * Backs the grid's adapter and is indexed by onItemClick, so a grid position must be the same
     * index here; in this class rows are only ever appended to it.
     */
    private List<ProgressBean> progressBeans = new ArrayList<>();
    private ProgressAdapter progressAdapter;
    @Override
    protected int getLayout() {
        return R.layout.activity_progress;
    }

    @Override
    public void initView() {
        // The title bar is an included layout, so its text and back icon are looked up inside it;
        // the back icon is made visible and routed to onClick, which finishes the page.
        View view_title = findViewById(R.id.pro_title);
        ((TextView)view_title.findViewById(R.id.title_tv)).setText("进度查询");
        View icon_back = view_title.findViewById(R.id.back_title);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(this);

        grid_progress = (GridView)findViewById(R.id.grid_progress);
    }

    @Override
    public void initListener() {
        grid_progress.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getProgressData();
    }


    /**
     * 获取进度查询数据
     */
    private void getProgressData() {
        LoadingDialog.showProgressDialog(ProgressActivity.this, "正在加载中...");
        String id = "0";
        // A stored user with a uid sends that uid. Otherwise "0" is sent.
        User user = (User)PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                id = user.getUid().toString();
            }
        }else {
            id = "0";
        }

        final List<ProgressBean> list = new ArrayList<ProgressBean>();
        //===============公共参数=================
        String authKey = NetConfigs.auth_key;
        // Whole seconds since the epoch, truncated: 12345678 ms gives "12345". The same string is
        // sent as auth_tms and feeds the signature, so both come from one reading of the clock.
        String time = ((System.currentTimeMillis())/1000)+"";
        // The signature input is the seconds string followed by the auth key; auth_dsig below
        // sends characters 8 to 23 (16 characters) of its MD5Util.md5 result.
        String authknow = time+authKey;
        //======================================
        String url = NetConfigs.HOST
                +"credit/get_bank_list_all?"
                +"source=open.ixtetix"
                +"&auth=app"
                +"&ref=hd_110120"
                + "&city=" + NetConfigs.city;

        // A throw while building or sending the request, such as substring(8, 24) on a result
        // shorter than 24 characters, lands in the outer catch, which hides the dialog.
        try {
            OkHttpUtils.post()
                    .addHeader("Authorization",NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did",NetConfigs.auth_did)
                    .addParams("auth_tms",time)
                    .addParams("auth_dsig",MD5Util.md5(authknow).substring(8,24))
                    .addParams("v", "0" )
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid",id)
                    .addParams("auth_debug","0")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(this))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("进度查询", "进度查询失败");
                            LoadingDialog.hideProgressDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("进度查询成功", response);
                            LoadingDialog.hideProgressDialog();
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only rs_code 1000 fills the grid. Any other code leaves it
                                // empty.
                                if (json.optInt("rs_code") == 1000) {
                                    // A missing items array throws JSONException, caught below,
                                    // and the grid is left as it was.
                                    JSONArray arr = json.getJSONArray("items");
                                    for (int i = 0;i<arr.length();i++){
                                        JSONObject object = (JSONObject)arr.get(i);

                                        // getString throws when a key is absent, so one incomplete
                                        // item ends the whole loop, and because list is added only
                                        // after the loop, none of this answer's items are shown.
                                        if (StringUtils.isNotEmpty(object.getString("wap_prg_url"))) {
                                            ProgressBean progressBean = new ProgressBean();
                                            progressBean.setBank_name(object.getString("bank_name"));
                                            progressBean.setBank_id(object.getString("bank_id"));
                                            progressBean.setBank_img(object.getString("bank_img"));
                                            progressBean.setPrg_url(object.getString("prg_url"));
                                            progressBean.setWap_prg_url(object.getString("wap_prg_url"));
                                            list.add(progressBean);
                                        }
                                    }
                                    // Rows are appended to progressBeans in one step after
                                    // parsing, and a new adapter is bound over that shared list
                                    // each time.
                                    progressBeans.addAll(list);
                                    progressAdapter = new ProgressAdapter(getBaseContext(), progressBeans);
                                    grid_progress.setAdapter(progressAdapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.hideProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is routed to this handler.
        switch (view.getId()){
            case R.id.back_title:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items were kept for a non-empty wap_prg_url, but opening needs a non-empty prg_url, so a
        // shown cell with an empty prg_url does nothing when tapped.
        ProgressBean progressBean = progressBeans.get(position);
        String prg_url = progressBean.getPrg_url().toString();
        if (StringUtils.isNotEmpty(prg_url)) {
            // The whole bean is handed to ProgressWebActivity under the key "progressBean".
            openActivity(ProgressWebActivity.class, "progressBean", progressBean);
        }
    }
}
