/*
 * Shows the details of one credit card that arrives as a Serializable CreditBean under the intent
 * extra "hot1". initView binds the views and hooks the discount RecyclerView to the shared
 * youhuiBeans list. initData fills the header fields straight from that bean and posts a signed
 * request for the card's detail. When the server answers with rs_code 1000, the async callback
 * fills the discount list, up to eight installment-rate labels and up to two privilege lines. The
 * apply button opens one of two apply screens chosen by the card's bank_apply flag, and the back
 * icon closes the screen.
 */
package com.ixtetix.mobileloan.main.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.CreditDetalBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.activitys.credit.ApplyCardActivity;
import com.ixtetix.mobileloan.main.activitys.credit.ApplyCreditWebActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.adapter.FreeDetalAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡详情
 */
public class DetalsActivity extends BaseActivity
        implements View.OnClickListener {
    private ScrollView detals_scroll;
    private RelativeLayout fire_rl2;

    private RelativeLayout hot_free_rl;
    private ImageView icon_info_detal_card;
    private TextView tv_info_title,tv_info_detal_mess,tvnum_info_title;
    private Button btn_apply;
    private View rl_card_fire;
    private TextView tv_card_fire1,tv_card_fire2,tvlevel_credit_info,tvorg_credit_info,tvpay_credit_info,tvfree_credit_date;
    private TextView month3_rate_tv, month6_rate_tv_info, month12_rate_tv,
            month18_rate_tv_info, month24_rate_tv, tv2,tv3,tv4;
    /**
     * The card passed in by the caller, set in initView; initData, the request's card_id parameter
     * and onClick all read it, so initView must run before any of them.
     */
    private CreditBean creditBean;
    private RecyclerView reduce_listview;
    private FreeDetalAdapter rAdapter;
    private List<String> Strings=new ArrayList<>();
    /**
     * The eight rate labels in a fixed order; the response's installment rates are written into
     * them by index.
     */
    private List<View> views=new ArrayList<>();
    /**
     * Passed to the adapter when it is built; the callback appends to this list and calls
     * notifyDataSetChanged instead of giving the adapter a new list, and item clicks look up
     * entries here by position.
     */
    List<CreditDetalBean.YouhuiBean> youhuiBeans=new ArrayList<>();

    @Override
    protected int getLayout() {
        // Layout resource this screen inflates.
        return R.layout.activity_detals_card_actvity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The extras must hold a CreditBean under the key "hot1"; the cast expects exactly that
        // type.
        creditBean = (CreditBean) intent.getExtras().getSerializable(
                "hot1");
        detals_scroll= (ScrollView) findViewById(R.id.detals_scroll);
        detals_scroll.smoothScrollTo(0,20);
        View detal_title=findViewById(R.id.detal_title);
        TextView title_tv= (TextView) detal_title.findViewById(R.id.title_tv);
        title_tv.setText("信用卡详情");
        View back_icon=detal_title.findViewById(R.id.back_title);
        back_icon.setVisibility(View.VISIBLE);
        // Clicks on the back icon reach onClick, where the back_title id finishes the activity.
        back_icon.setOnClickListener(this);
        btn_apply= (Button) findViewById(R.id.btn_apply);
        icon_info_detal_card= (ImageView) findViewById(R.id.icon_info_detal_card);
        tv_info_title= (TextView) findViewById(R.id.tv_info_title);
        tv_info_detal_mess= (TextView) findViewById(R.id.tv_info_detal_mess);
        tvnum_info_title= (TextView) findViewById(R.id.tvnum_info_title);
        rl_card_fire=findViewById(R.id.rl_card_fire);
        tv_card_fire1= (TextView) findViewById(R.id.tv_card_fire1);
        tv_card_fire2= (TextView) findViewById(R.id.tv_card_fire2);
        tvlevel_credit_info= (TextView) findViewById(R.id.tvlevel_credit_info);
        tvorg_credit_info= (TextView) findViewById(R.id.tvorg_credit_info);
        tvpay_credit_info= (TextView) findViewById(R.id.tvpay_credit_info);
        tvfree_credit_date= (TextView) findViewById(R.id.tvfree_credit_date);
        hot_free_rl= (RelativeLayout) findViewById(R.id.hot_free_rl);
        fire_rl2= (RelativeLayout) findViewById(R.id.fire_rl2);
        month3_rate_tv = (TextView) findViewById(R.id.month3_rate_tv);
        // The order of these adds fixes which label each rate lands in: index 0 is month3_rate_tv,
        // 4 is month24_rate_tv, 5 to 7 are tv2, tv3 and tv4.
        views.add(month3_rate_tv);
        month6_rate_tv_info = (TextView) findViewById(R.id.month6_rate_tv_info);
        views.add(month6_rate_tv_info);
        month12_rate_tv = (TextView) findViewById(R.id.month12_rate_tv);
        views.add(month12_rate_tv);
        month18_rate_tv_info= (TextView) findViewById(R.id.month18_rate_tv_info);
        views.add(month18_rate_tv_info);
        month24_rate_tv = (TextView) findViewById(R.id.month24_rate_tv);
        views.add(month24_rate_tv);
        tv2= (TextView) findViewById(R.id.tv2);
        views.add(tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        views.add(tv3);
        tv4= (TextView) findViewById(R.id.tv4);
        views.add(tv4);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getBaseContext());
        // Horizontal, so the discount items scroll sideways.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        reduce_listview = (RecyclerView) findViewById(R.id.reduce_listview);
        reduce_listview.setLayoutManager(linearLayoutManagers);
        // The list is still empty here; items appear only after a successful response.
        rAdapter = new FreeDetalAdapter(getBaseContext(),youhuiBeans);
        reduce_listview.setAdapter(rAdapter);

    }

    @Override
    public void initListener() {
        // Only the apply button is wired here; the back icon got its listener in initView.
        btn_apply.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog is shown before the request starts and is hidden by any answer or error.
        LoadingDialog.showProgressDialog(this, "正在加载中...");
        // The request is async, so the fields below are filled from the passed-in bean right away
        // while the detail loads.
        getCreditData();
        // The image is set only for a non-empty address; otherwise the layout's default image
        // stays.
        if (StringUtils.isNotEmpty(creditBean.getImg())) {
            icon_info_detal_card.setImageURI(Uri.parse(creditBean.getImg()
                    .toString()));
        }
        tv_info_title.setText(creditBean.getName().toString());
        // Only the first description entry is shown, so descr_arr needs at least one element.
        tv_info_detal_mess.setText(creditBean.getDescr_arr().get(0).toString());
        // The apply count is shown in red markup through Html.fromHtml, followed by the plain
        // suffix.
        tvnum_info_title.setText(Html.fromHtml("<font color=\"#ff0000\">" + creditBean.getApply_count() +
                "</font>" + "人申请"));
        tvlevel_credit_info.setText(creditBean.getCard_level().toString());
        tvorg_credit_info.setText(creditBean.getCard_org().toString());
        tvpay_credit_info.setText(creditBean.getAnnual_fee().toString());
        tvfree_credit_date.setText(creditBean.getFree_accrual_days().toString());

    }
    /**
     * 信用卡详情
     */
    private void getCreditData() {
        // With no stored user, both auth_uid and uid are sent as "0".
        User user = (User) PackTools.readObject(DetalsActivity.this, "user");

        String uid = "0";
        if (user != null) {
            uid = user.getUid();
        }
        // The signature input is the current time in whole seconds followed by the auth key; the
        // same time goes out as auth_tms.
        long    t = System.currentTimeMillis() / 1000;
        final String s = t + NetConfigs.auth_key;
        String url=NetConfigs.HOST+"credit/get_card_detail?source=open.ixtetix&auth=app&ref=hd_110120&city="+ NetConfigs.city;
        try {
            // The request is tagged with this activity, so it can be looked up or cancelled by
            // that tag.
            OkHttpUtils.post()
                    .addHeader("Authorization",NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + t)
                    .addParams("auth_dsig", MD5Util.md5(s).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", ""+uid)
                    .addParams("auth_debug", "0")
                    .addParams("card_id",""+creditBean.getCard_id())
                    .addParams("uid", ""+uid)
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("信用卡详情", "详情失败");
                            LoadingDialog.hideProgressDialog();
                            PackTools.ShowAlert(DetalsActivity.this, "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("信用卡详情", response);
                            // Any answer closes the loading dialog.
                            LoadingDialog.hideProgressDialog();
                            try {
                                JSONObject json = new JSONObject(response);
                                if(json.optInt("rs_code")==1000){
                                    Gson gson=new Gson();
                                    // The whole response body is mapped onto CreditDetalBean only
                                    // when rs_code is 1000; any other code shows the server's
                                    // message and leaves the views unchanged.
                                    final CreditDetalBean creditDetalBean = gson.fromJson(json.toString(), CreditDetalBean.class);
                                    List<CreditDetalBean.YouhuiBean> list= creditDetalBean.getYouhui();
                                    // An empty youhui list hides the whole discount section;
                                    // otherwise the adapter is told its list has grown.
                                    youhuiBeans.addAll(list);
                                    if(youhuiBeans.size()==0){
                                        hot_free_rl.setVisibility(View.GONE);
                                    }else{

                                        rAdapter.notifyDataSetChanged();
                                    }

                                    List<CreditDetalBean.StagesRateArrBean> lists= creditDetalBean.getStages_rate_arr();
                                    int viewSize = views.size();
                                    // Each rate goes into the label at the same index and makes it
                                    // visible, text like "6期:0.75%" for stages_num 6 and rate
                                    // 0.75; with ten rates, only the first eight are shown, and
                                    // labels with no rate keep their layout visibility.
                                    for(int i=0;i<lists.size();i++){
                                        CreditDetalBean.StagesRateArrBean text = lists.get(i);
                                        if(i<viewSize){
                                            TextView tv = (TextView) views.get(i);
                                            tv.setVisibility(View.VISIBLE);
                                            tv.setText(""+text.getStages_num()+"期:"+text.getRate()+"%");
                                        }

                                    }

                                    List<CreditDetalBean.PrivilegBean> privilegBeans= creditDetalBean.getPrivileg();
                                    // No privileges hides the block; one fills the first line and
                                    // hides the second row; two or more fill both lines and ignore
                                    // the rest.
                                    if(privilegBeans.size()==0){
                                        rl_card_fire.setVisibility(View.GONE);

                                    }else if(privilegBeans.size()==1){
                                        rl_card_fire.setVisibility(View.VISIBLE);
                                        tv_card_fire1.setText(privilegBeans.get(0).getTitle());
                                        fire_rl2.setVisibility(View.GONE);
                                    }else{
                                        rl_card_fire.setVisibility(View.VISIBLE);
                                        tv_card_fire1.setText(privilegBeans.get(0).getTitle());
                                        tv_card_fire2.setText(privilegBeans.get(1).getTitle());
                                    }
                                    // The listener is set only after a successful response; the
                                    // position indexes youhuiBeans, and the page address is built
                                    // from the response's en field and that item's id.
                                    rAdapter.setOnItemClickListener(new FreeDetalAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            String city=creditDetalBean.getEn().toString();
                                            String id= youhuiBeans.get(position).getId();
                                            String url="http://promo.example/Youhui/detail/city/"+city+"/id/"+id;
                                            Intent intent=new Intent(DetalsActivity.this, CreditInfoDetailActivity.class);
                                            Bundle bundle=new Bundle();
                                            // The detail screen receives the page address under
                                            // the key "h5".
                                            bundle.putString("h5",url);
                                            intent.putExtras(bundle);
                                            startActivity(intent);

                                        }
                                    });



                                } else {
                                    // For any other code, the server's rs_msg is shown as an
                                    // alert.
                                    PackTools.ShowAlert(DetalsActivity.this, json.optString("rs_msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only printed; the dialog was
                                // already hidden above.
                                e.printStackTrace();
                            }                        }
                    });
        } catch (Exception e) {
            // Covers failures while building or sending the request, so the dialog does not stay
            // on screen.
            e.printStackTrace();
            LoadingDialog.hideProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the apply button and the back icon are routed here by view id.
        switch (v.getId()) {
            case R.id.btn_apply:
                // A bank_apply of 1 opens the web apply screen and 0 opens ApplyCardActivity, each
                // getting the card under "creditBean"; any other value does nothing.
                int bank_apply = creditBean.getBank_apply();

                if (bank_apply == 1) {
                    openActivity(ApplyCreditWebActivity.class,
                            "creditBean", creditBean);
                } else if (bank_apply == 0) {
                    openActivity(ApplyCardActivity.class, "creditBean",
                            creditBean);
                }
                break;
            case R.id.back_title:
                // Closing the activity returns to the screen that opened it.
                finish();
                break;
            default:
                break;
        }
    }


}
