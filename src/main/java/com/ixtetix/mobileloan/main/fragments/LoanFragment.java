/*
 * Shows the loan tab: five category tiles that all open the same web activity, and a short list of
 * popular products fetched from a remote list endpoint. onCreateView runs initView, setListener
 * and initData in that order, and initData sends the first fetch. Its response is parsed with Gson
 * into productBeans, the list the adapter was built with, and the adapter is then notified.
 * Tapping a product first posts an apply-count request carrying its id, then opens a detail
 * activity with the product as an extra. Both requests are signed the same way and tagged with
 * this fragment, so onDestroy can cancel them together.
 */
package com.ixtetix.mobileloan.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.main.activitys.LoanWebActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;
import com.ixtetix.mobileloan.main.adapter.PopularProductAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.widget.ExpandView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款界面
 */
public class LoanFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View loanView;
    private LinearLayout buy_car;
    private RelativeLayout tour;
    private RelativeLayout cycle;
    private RelativeLayout money;
    private RelativeLayout edu;
    private PullToRefreshScrollView scrollView_loan;
    private PopularProductAdapter adapter_product;
    private ListView listView_product;
    /**
     * Shared between this fragment and the list adapter: it is only cleared and refilled, never
     * reassigned, and the adapter is notified after each change so that rows and indexes stay
     * aligned.
     */
    private List<CreditBean> productBeans = new ArrayList<>();
    private RelativeLayout rl_more;
    private ImageView iv_lookmore;
    private TextView tv_lookmore;
    private LinearLayout lin_hide;
    private ExpandView expandView;
    private boolean isExplan = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loanView = inflater.inflate(R.layout.fragment_loan, container, false);
        // The views and the adapter must exist before the listeners are attached and before any
        // response can call notifyDataSetChanged.
        initView();
        setListener();
        initData();
        return loanView;
    }


    /**
     * 设置监听
     */
    private void setListener() {
        buy_car.setOnClickListener(this);
        tour.setOnClickListener(this);
        cycle.setOnClickListener(this);
        money.setOnClickListener(this);
        edu.setOnClickListener(this);
        listView_product.setOnItemClickListener(this);
        scrollView_loan.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same label as on the other tabs: the current date and time in abbreviated form,
                // set as the last-updated text.
                String label = DateUtils.formatDateTime(
                        getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (PackTools.isNetworkAcailable(getContext())) {
                    // The list is cleared before the request is sent, so the old rows vanish at
                    // once.
                    productBeans.clear();
                    getPopularProductData();
                    // Runs right away, while the list is still empty, so the old rows vanish. The
                    // new rows only appear when the response callback notifies the adapter again.
                    adapter_product.notifyDataSetChanged();
                } else {
                    // Offline, no request is sent and the list keeps its current rows.
                    PackTools.ShowAlert(getContext(), "请先检查网络");
                    scrollView_loan.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView_loan.onRefreshComplete();
                        }
                    }, 1000);
                }
                // This runs on both branches as soon as the callback returns, so the indicator
                // closes before any response arrives.
                scrollView_loan.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Initial load, sent while the view is being created; rows appear only when the response
        // arrives.
        getPopularProductData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        listView_product = (ListView) loanView.findViewById(R.id.listView_center_loan_popular);
        // The adapter is given productBeans itself, which is why later code refreshes it by
        // changing that list and calling notifyDataSetChanged.
        adapter_product = new PopularProductAdapter(getContext(), productBeans);
        listView_product.setAdapter(adapter_product);
        buy_car = (LinearLayout) loanView.findViewById(R.id.lin_loan_buycar);
        tour = (RelativeLayout) loanView.findViewById(R.id.rl_loan_tour);
        cycle = (RelativeLayout) loanView.findViewById(R.id.rl_loan_cycle);
        money = (RelativeLayout) loanView.findViewById(R.id.rl_loan_money);
        edu = (RelativeLayout) loanView.findViewById(R.id.rl_loan_edu);
        scrollView_loan = (PullToRefreshScrollView) loanView.findViewById(R.id.scrollView_center_loan);
        scrollView_loan.setFocusable(true);
        scrollView_loan.setFocusableInTouchMode(true);
        scrollView_loan.requestFocus();

    }

    /**
     * 获取热门产品数据
     */
    private void getPopularProductData() {
        // The string to be signed is the time in whole seconds followed by auth_key, with no
        // separator; auth_tms below sends the same time.
        long time = System.currentTimeMillis() / 1000;
        // Example: a time of 1700000000 seconds gives the text "1700000000" with auth_key appended
        // straight after it.
        String timestr = time + NetConfigs.auth_key;
        String url = NetConfigs.HOST + "Flashloan/get_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            // The form asks for page 1 with 5 items. auth_dsig takes characters 8 to 23 of the md5
            // result, 16 characters in all; a result shorter than 24 characters would throw
            // StringIndexOutOfBoundsException. tag(this) is what lets onDestroy find and cancel
            // this call.
            PostFormBuilder builder = OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).
                    url(url).
                    tag(this).
                    addParams("auth_did", NetConfigs.auth_did).
                    addParams("auth_tms", time + "").
                    addParams("auth_dsig", MD5Util.md5(timestr).substring(8, 24)).
                    addParams("v", "0").
                    addParams("app_v", NetConfigs.VERSION_NAME).
                    addParams("auth_uid", "0").
                    addParams("auth_debug", "0").
                    addParams("page", "1").
                    addParams("page_size", "5").
                    addParams("sugest", "2").
                    addParams("app_no", NetConfigs.APP_NO).
                    addParams("channel", PackTools.getChannelName(getContext()));
            // The connection timeout is 50000 ms, that is 50 seconds.
            builder.build().
                    connTimeOut(50000).

                    execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Every failure, not only a timeout, shows this same alert, and the
                            // list is left unchanged.
                            PackTools.ShowAlert(getContext(), "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                System.out.println(json);
                                // Only an rs_code of 1000 updates the list; any other code, or a
                                // missing field (optInt then returns 0), leaves the rows as they
                                // were.
                                if (json.optInt("rs_code") == 1000) {
                                    // If items is missing or not an array, getJSONArray throws
                                    // JSONException, which the catch below swallows.
                                    JSONArray array = json.getJSONArray("items");
                                    List<CreditBean> list = new ArrayList<>();
                                    Gson gson = new Gson();
                                    // Gson maps each element of the array to a CreditBean by field
                                    // name; the empty list created just above is replaced by this
                                    // result.
                                    list = gson.fromJson(array.toString(), new TypeToken<List<CreditBean>>() {
                                    }.getType());
                                    // Results replace the list, so an earlier answer still in
                                    // flight is never shown twice.
                                    productBeans.clear();
                                    productBeans.addAll(list);
                                    adapter_product.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only printed, and the list
                                // keeps its previous rows.
                                e.printStackTrace();
                            }

                        }

                    });
        } catch (NoSuchAlgorithmException e) {
            // If hashing fails, the builder chain is abandoned before build and nothing is sent.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tile opens LoanWebActivity with no extras, so the destination cannot tell which
        // tile was tapped.
        switch (id) {
            case R.id.rl_loan_tour:
                openActivity(LoanWebActivity.class);
                break;
            case R.id.lin_loan_buycar:
                openActivity(LoanWebActivity.class);
                break;
            case R.id.rl_loan_cycle:
                openActivity(LoanWebActivity.class);
                break;
            case R.id.rl_loan_edu:
                openActivity(LoanWebActivity.class);
                break;
            case R.id.rl_loan_money:
                openActivity(LoanWebActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * onItemClick passes a CreditBean here, so CreditBean has to implement Serializable or this
     * cast throws ClassCastException.
     */
    public void openActivity(Class<?> activity, String key, Object obj) {
        Intent intent = new Intent(getContext(), activity);
        intent.putExtra(key, (Serializable) obj);
        startActivity(intent);
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(getContext(), activity);
        startActivity(intent);
    }

    /**
     * 统计产品申请次数
     */
    private void sendData(String count_id) {
        // Signed exactly as in getPopularProductData: time in seconds, auth_key appended,
        // characters 8 to 23 of the md5 result.
        long time = System.currentTimeMillis() / 1000;
        String timestr = time + NetConfigs.auth_key;
        String url = NetConfigs.HOST + "Flashloan/inc_applycount?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            // The same common fields as the list request, with page_size 4 and the product id
            // added.
            PostFormBuilder builder = OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN).
                    url(url).
                    tag(this).
                    addParams("auth_did", NetConfigs.auth_did).
                    addParams("auth_tms", time + "").
                    addParams("auth_dsig", MD5Util.md5(timestr).substring(8, 24)).
                    addParams("v", "0").
                    addParams("app_v", NetConfigs.VERSION_NAME).
                    addParams("auth_uid", "0").
                    addParams("auth_debug", "0").
                    addParams("page", "1").
                    addParams("page_size", "4").
                    addParams("sugest", "2").
                    addParams("id", count_id).
                    addParams("app_no", NetConfigs.APP_NO).
                    addParams("channel", PackTools.getChannelName(getContext()));
            builder.build().
                    connTimeOut(50000).

                    execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            PackTools.ShowAlert(getContext(), "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Success is only printed; any other rs_code passes silently, and
                                // the user is never told either way.
                                if (json.optInt("rs_code") == 1000) {
                                    System.out.println("请求成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Requests still on their way are dropped with the fragment.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes productBeans directly, which relies on the list having no header rows
        // and on the adapter showing this list in the same order. The count request is sent before
        // the detail screen opens, and its answer is not awaited.
        sendData(productBeans.get(position).getId());
        openActivity(PopularProductActivity.class, "productBean", productBeans.get(position));
    }
}
