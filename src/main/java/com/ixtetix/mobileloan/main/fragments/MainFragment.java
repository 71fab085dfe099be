/*
 * Builds the home screen: an auto-rotating image banner, two short lists of recommended items and
 * four shortcut buttons, all inside a pull-down-to-refresh scroll view. onCreateView finds the
 * views, wires the listeners, then sends three signed POST requests whose callbacks replace the
 * shared lists and notify the matching adapters. Pulling down clears the lists and sends the same
 * requests again. Taps on list rows and banners open detail screens and pass the chosen item as an
 * Intent extra; a product tap also reports the application to the server. A Handler turns the
 * banner every three seconds, pauses while a banner is held and is stopped in onDestroyView.
 */
package com.ixtetix.mobileloan.main.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.BannerBean;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.main.activitys.AllPopularCreditActivity;
import com.ixtetix.mobileloan.main.activitys.BannerWebActivity;
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
import com.ixtetix.mobileloan.main.activitys.LoanWebActivity;
import com.ixtetix.mobileloan.main.activitys.credit.HotBankActivity;
import com.ixtetix.mobileloan.main.activitys.find.LoanCalenderActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.MathActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;
import com.ixtetix.mobileloan.main.adapter.FemalCardAdapter;
import com.ixtetix.mobileloan.main.adapter.PopularProductAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.ixtetix.mobileloan.widget.CirclePageIndicator;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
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
 * 首页
 */
public class MainFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so it must
     * be set first.
     */
    private View mainView;

    //官方选款按钮
    private LinearLayout lin_center_homePager_progressQuery;
    /**
     * Opens the same screen, with the same extra, as the "more" row of the credit list.
     */
    private LinearLayout lin_center_homePager_creditService;
    //贷款日历按钮
    private LinearLayout lin_center_homepager_loanCal;
    //分期计算器按钮
    private LinearLayout lin_center_homepager_fenqiCal;
    //热门产品的ListView
    private ListView listView_popularProduct;
    //热门信用卡
    private ListView listView_popularCredit;

    //刷新的ScollView
    private PullToRefreshScrollView scollView_homePger;

    //热门信用卡的//更多
    private RelativeLayout rl_center_homepager_popularCredit;

    //热门信用卡的数据
    private List<CreditBean> creditBeans = new ArrayList<>();
    /**
     * Created in initData over creditBeans; the credit callback and the refresh path notify it
     * after changing that list.
     */
    FemalCardAdapter adapter_credit;
    //热门产品的数据
    private List<CreditBean> productBeans = new ArrayList<>();

    //热门产品的adapter
    PopularProductAdapter adapter_product;
     /**
      * Banner pager; its pages come from bannerBeanList, and it is moved both by swipes and by
      * mHandler.
      */
     private ViewPager mViewPager;
    /**
     * Null until the first successful banner answer for the current view, and set back to null in
     * onDestroyView.
     */
    private Handler mHandler;
    /**
     * Built in initView before any request, because getBannerData notifies it as its first step.
     */
    TopNewsAdapter adapters;
    /**
     * Shared by the pager adapter, the auto-scroll handler and the touch listeners; a page
     * position is an index into it.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<BannerBean>();
    /**
     * Bound to the pager again on each banner answer, and receives the page-change listener set in
     * initListener.
     */
    private CirclePageIndicator mIndicator;
    /**
     * Rebuilt on each tap on a non-H5 banner and passed as the extra of the bank screen.
     */
    private HotBankBean hotBankBean;

    /**
     * The order matters: initView fills the fields that initListener and initData use, and
     * initData sends the requests last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        mainView = inflater.inflate(R.layout.fragment_main, container, false);
        initView();
        initListener();
        initData();
        return mainView;
    }

    /**
     * Requests are sent before the list adapters exist; their callbacks run later on the main
     * thread, after onCreateView returns, so the adapters are in place by then.
     */
    private void initData() {
        getPopularProductData();
        getPopularCreditData();
        getBannerData();

        adapter_credit = new FemalCardAdapter(getContext(), creditBeans);
        listView_popularCredit.setAdapter(adapter_credit);

        adapter_product = new PopularProductAdapter(getContext(), productBeans);
        listView_popularProduct.setAdapter(adapter_product);
    }

    //请求热门产品的数据
    private void getPopularProductData() {
        // Milliseconds are cut down to whole seconds, for example 12345678 ms becomes 12345.
        long currentTime = System.currentTimeMillis() / 1000;
        // The signature input is the Unix time in seconds followed by the shared key; auth_tms
        // below sends the same time.
        String signSource = currentTime + NetConfigs.auth_key;
        // City, source and reference go in the query string; the auth fields and paging go in the
        // POST form body.
        String url = NetConfigs.HOST+"Flashloan/get_list?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;
        // If MD5Util throws, the exception is printed below, no request is sent and the product
        // list keeps what it held.
        try {
            // auth_dsig is the middle 16 hex characters (index 8 up to 24) of the 32-character MD5
            // of signSource.
            OkHttpUtils.post()
                    .addHeader("Authorization",NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did",NetConfigs.auth_did)
                    .addParams("auth_tms","" + currentTime)
                    .addParams("auth_dsig", MD5Util.md5(signSource).substring(8,24))
                    .addParams("v","0")
                    .addParams("app_v",NetConfigs.VERSION_NAME)
                    .addParams("auth_uid","0")
                    .addParams("auth_debug","0")
                    .addParams("page","1")
                    .addParams("page_size","2")
                    .addParams("sugest","2")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        // Shows the same timeout alert for any failure of the call, and leaves the
                        // product list unchanged.
                        @Override
                        public void onError(Request request, Exception e) {
                            PackTools.ShowAlert(getContext(),"请求超时");
                        }

                        // Only rs_code 1000 counts as success; optInt yields 0 when the key is
                        // missing, so such an answer is ignored, while a non-JSON body or a
                        // missing items array throws JSONException and is only printed.
                        @Override
                        public void onResponse(String response)
                        {
                            try {
                                JSONObject json = new JSONObject(response);
                                int rs_code = json.optInt("rs_code");
                                if(rs_code == 1000){
                                    JSONArray array = json.getJSONArray("items");
                                    List<CreditBean> list = new ArrayList<>();
                                    Gson gson = new Gson();
                                    // Gson maps each object in items to a CreditBean by field
                                    // name; the empty list created above is simply replaced.
                                    list = gson.fromJson(array.toString(), new TypeToken<List<CreditBean>>(){}.getType());
                                    // Results replace the list, which is kept across a recreated
                                    // view and may still hold an earlier answer.
                                    productBeans.clear();
                                    productBeans.addAll(list);
                                    // With page_size 2 the server is asked for at most two rows,
                                    // which the ListView reads again after this call.
                                    adapter_product.notifyDataSetChanged();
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

    /**
     * The fragment itself handles every click and row click, and tells the sources apart by view
     * id.
     */
    private void initListener() {
        // The page-change callbacks go to the indicator; this fragment's three page methods do
        // nothing.
        mIndicator.setOnPageChangeListener(this);
        //四个按钮的监听
        lin_center_homePager_progressQuery.setOnClickListener(this);
        lin_center_homePager_creditService.setOnClickListener(this);
        lin_center_homepager_loanCal.setOnClickListener(this);
        lin_center_homepager_fenqiCal.setOnClickListener(this);
        //热门信用卡更多点击监听
        rl_center_homepager_popularCredit.setOnClickListener(this);
        //两个listView的条目点击监听
        listView_popularCredit.setOnItemClickListener(this);
        listView_popularProduct.setOnItemClickListener(this);
        //ScollView刷新
        scollView_homePger.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The label shows the moment of this pull, with abbreviated date and time.
                String mLastUpdeTime = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdeTime);
                // Each list is cleared before its request is sent, so the old rows disappear at
                // once and the new ones are shown when the responses arrive.
                if (PackTools.isNetworkAcailable(getContext())) {
                    creditBeans.clear();
                    getPopularCreditData();
                    adapter_credit.notifyDataSetChanged();

                    productBeans.clear();
                    getPopularProductData();
                    adapter_product.notifyDataSetChanged();
                    // The header is closed right after the requests are sent, not when their
                    // answers come back.
                    scollView_homePger.onRefreshComplete();

                    // getBannerData clears the banner list and notifies the pager again itself
                    // before sending.
                    bannerBeanList.clear();
                    getBannerData();
                    adapters.notifyDataSetChanged();
                } else {
                    // Offline, no list is touched; the header is closed after 1000 ms so the
                    // spinner is seen to finish.
                    PackTools.ShowAlert(getContext(),"请检查网络");
                    scollView_homePger.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scollView_homePger.onRefreshComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    /**
     * Looks up all views and sets up the pull-to-refresh labels and the banner pager; it must run
     * before initListener and initData.
     */
    private void initView() {
        lin_center_homePager_progressQuery = (LinearLayout) mainView.findViewById(R.id.lin_center_homePager_select);
        lin_center_homePager_creditService = (LinearLayout) mainView.findViewById(R.id.lin_center_homePager_creditService);
        lin_center_homepager_loanCal = (LinearLayout) mainView.findViewById(R.id.lin_center_homePager_loancal);
        lin_center_homepager_fenqiCal = (LinearLayout) mainView.findViewById(R.id.lin_center_homePager_fenqical);
        listView_popularProduct = (ListView) mainView.findViewById(R.id.listView_center_homePager_popularProduct);
        listView_popularCredit = (ListView) mainView.findViewById(R.id.listView_center_homePager_popularCredit);

        scollView_homePger = (PullToRefreshScrollView) mainView.findViewById(R.id.scrollView_center_homePager);
        // Only pulling from the top triggers a refresh.
        scollView_homePger.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scollView_homePger.setFocusable(true);
        scollView_homePger.setFocusableInTouchMode(true);
        scollView_homePger.requestFocus();
        ILoadingLayout startLabels = scollView_homePger
                .getLoadingLayoutProxy();
        // Empty until the first pull sets the time of that refresh.
        startLabels.setLastUpdatedLabel("");
        startLabels.setPullLabel(getString(R.string.pull_down));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(getString(R.string.pulling_now));// 刷新时
        startLabels.setReleaseLabel(getString(R.string.pull_open));// 下来达到一定距离时，显示的提示
        rl_center_homepager_popularCredit = (RelativeLayout) mainView.findViewById(R.id.rl_center_homepager_popolarCredit);
        mIndicator = (CirclePageIndicator) mainView.findViewById(R.id.indicator);
          // The pager gets its adapter here, but the indicator is bound to it only when banners
          // arrive.
          mViewPager = (ViewPager) mainView.findViewById(R.id.viewPager);
        adapters = new TopNewsAdapter();
        mViewPager.setAdapter(adapters);
    }

    /**
     * Dispatches on the clicked view's id; an id not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            //官方选款点击
            case R.id.lin_center_homePager_select:
                // This case is reached by the view stored in lin_center_homePager_progressQuery,
                // since initView binds that field to lin_center_homePager_select.
                openActivity(LoanWebActivity.class);
                break;
            case R.id.lin_center_homePager_creditService:
                // The value passed under the key name is a String, which meets the Serializable
                // cast in openActivity.
                openActivity(AllPopularCreditActivity.class,"name","主题");
                break;
            //贷款日历点击
            case R.id.lin_center_homePager_loancal:
                openActivity(LoanCalenderActivity.class);
                break;
            //分期计算器点击
            case R.id.lin_center_homePager_fenqical:
                openActivity(MathActivity.class);
                break;

            case R.id.rl_center_homepager_popolarCredit:
                openActivity(AllPopularCreditActivity.class,"name","主题");
                break;
        }
    }

    //请求热门信用卡的数据
    private void getPopularCreditData() {
        // Signed the same way as the product request, with a fresh time for each call.
        long currentTime = System.currentTimeMillis() / 1000;
        String signSource = currentTime + NetConfigs.auth_key;
        // Same query parameters as the product request, on the card-list path.
        String url = NetConfigs.HOST+"credit/get_card_list?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;
        try {
            // page_size 5 asks for at most five cards.
            OkHttpUtils.post()
                    .addHeader("Authorization",NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did",NetConfigs.auth_did)
                    .addParams("auth_tms","" + currentTime)
                    .addParams("auth_dsig", MD5Util.md5(signSource).substring(8,24))
                    .addParams("v","0")
                    .addParams("app_v",NetConfigs.VERSION_NAME)
                    .addParams("auth_uid","0")
                    .addParams("auth_debug","0")
                    .addParams("page","1")
                    .addParams("page_size","5")
                    .addParams("sugest","2")
                    .addParams("app_no",NetConfigs.APP_NO)
                    .addParams("channel",PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Any failure shows the timeout alert and leaves the credit list as it
                            // was.
                            PackTools.ShowAlert(getContext(),"请求超时");
                        }

                        @Override
                        public void onResponse(String response){
                            try {
                                JSONObject json = new JSONObject(response);
                                // As with products, only rs_code 1000 replaces the list; other
                                // codes and parse errors leave it unchanged.
                                int rs_code = json.optInt("rs_code");
                                if(rs_code == 1000){
                                    JSONArray array = json.getJSONArray("items");
                                    List<CreditBean> list = new ArrayList<>();
                                    Gson gson = new Gson();
                                    list = gson.fromJson(array.toString(), new TypeToken<List<CreditBean>>(){}.getType());
                                    // Cleared just before adding so a late answer after a refresh
                                    // replaces, not appends.
                                    creditBeans.clear();
                                    creditBeans.addAll(list);
                                    adapter_credit.notifyDataSetChanged();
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


    //申请次数加一：
    private void sendData(String count_id) {
        // Reports one application for the product whose id is given; nothing on screen depends on
        // the answer.
        long currentTime = System.currentTimeMillis() / 1000;
        String signSource = currentTime + NetConfigs.auth_key;
        String url = NetConfigs.HOST+"Flashloan/inc_applycount?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;
        try {
            // The paging fields are sent as in the list requests, together with the product id.
            OkHttpUtils.post()
                    .addHeader("Authorization",NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did",NetConfigs.auth_did)
                    .addParams("auth_tms","" + currentTime)
                    .addParams("auth_dsig", MD5Util.md5(signSource).substring(8,24))
                    .addParams("v","0")
                    .addParams("app_v",NetConfigs.VERSION_NAME)
                    .addParams("auth_uid","0")
                    .addParams("auth_debug","0")
                    .addParams("page","1")
                    .addParams("page_size","4")
                    .addParams("sugest","2")
                    .addParams("id",count_id)
                    .addParams("app_no",NetConfigs.APP_NO)
                    .addParams("channel",PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        // Failures are ignored without any alert, since the user has already moved
                        // to the product screen.
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                int rs_code = json.optInt("rs_code");
                                if(rs_code == 1000){
                                    // Success is only logged to standard output.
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

    //打开页面通过class名字
    public void openActivity(Class<?> activity,String key,Object obj){
        // The value must implement Serializable, or the cast throws ClassCastException before the
        // screen opens; the beans and Strings passed in this fragment go through here.
        Intent intent = new Intent(getContext(),activity);
        intent.putExtra(key, (Serializable) obj);
        startActivity(intent);
    }

    //打开页面通过class名字
    public void openActivity(Class<?> activity){
        // Opens the screen with no extras.
        Intent intent = new Intent(getContext(),activity);
        startActivity(intent);
    }


    //点击item响应事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both ListViews share this handler; the row position i indexes the list behind the
        // clicked view's adapter.
        int id = adapterView.getId();
        switch (id){
            //热门产品listView条目的监听
            case R.id.listView_center_homePager_popularProduct:
                // The counter request is sent and not waited for; the product screen opens at once
                // with the same bean.
                sendData(productBeans.get(i).getId());//申请次数加加；
                openActivity(PopularProductActivity.class,"productBean",productBeans.get(i));
                break;

            case R.id.listView_center_homePager_popularCredit:
                // Credit rows open the detail screen with the bean under the key hot1, and send no
                // counter.
                openActivity(DetalsActivity.class,"hot1",creditBeans.get(i));
                break;
        }

    }

    /**
     * Fetches the banners, rebuilds the pager pages and starts the auto-scroll loop once per view.
     */
    private void getBannerData() {
                  // Cleared here, in the refresh path and when the answer arrives, so the list never
                  // holds two copies of the banners; the pager is told at once, as a new view's
                  // pager already counts the banners kept.
                  bannerBeanList.clear();
                  adapters.notifyDataSetChanged();
                    // Answers are collected here first and copied into the shared list in one
                    // step, so the pager never reads a half-filled list.
                    final List<BannerBean> bannerBeans = new ArrayList<>();

        long currentTime = System.currentTimeMillis() / 1000;
        String signSource = currentTime + NetConfigs.auth_key;
        // Same signing as the list requests; banner_type 1 selects the kind of banners asked for.
        String url = NetConfigs.HOST+"credit/get_banner_list?source=open.ixtetix&auth=app&ref=hd_110120&city="+NetConfigs.city;
        // The catch at the end swallows every exception silently, so a signing failure just leaves
        // the banner empty.
        try {
            OkHttpUtils.post()
                    .addHeader("Authorization",NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did",NetConfigs.auth_did)
                    .addParams("auth_tms","" + currentTime)
                    .addParams("auth_dsig", MD5Util.md5(signSource).substring(8,24))
                    .addParams("v","0")
                    .addParams("app_v",NetConfigs.VERSION_NAME)
                    .addParams("auth_uid","0")
                    .addParams("auth_debug","0")
                    .addParams("banner_type","1")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(getContext()))
                    .build()
                    .connTimeOut(50000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Any failure shows the timeout alert and leaves the pager empty,
                            // since the list was cleared before sending.
                            PackTools.ShowAlert(getContext(),"请求超时");
                        }

                        @Override
                        public void onResponse(String response)
                        {
                            try {
                                JSONObject json = new JSONObject(response);
                                int rs_code = json.optInt("rs_code");
                                // Only rs_code 1000 fills the banners; other codes leave the list
                                // empty.
                                if(rs_code == 1000){
                                    JSONArray arr = json.getJSONArray("items");
                                    // Each item is parsed on its own into a BannerBean.
                                    for(int i = 0;i<arr.length();i++){
                                        JSONObject obj = arr.getJSONObject(i);
                                        Gson gson = new Gson();
                                        BannerBean b = gson.fromJson(obj.toString(), BannerBean.class);
                                        bannerBeans.add(b);
                                    }
                                    bannerBeanList.clear();
                                    bannerBeanList.addAll(bannerBeans);
                                    // The indicator is bound to the pager again on every answer so
                                    // its dots match the new count.
                                    mIndicator.setViewPager(mViewPager);
                                    mIndicator.setSnap(true);
                                    adapters.notifyDataSetChanged();
                                    // Marks the first dot as current after the pages change.
                                    mIndicator.onPageSelected(0);
                                    // The handler is built once per view, so repeated refreshes do not
                                    // start a second self-rescheduling loop that would double the
                                    // scroll speed.
                                    if (mHandler == null) {
                                        // 每3秒自动翻到下一张banner
                                        mHandler = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                // Moves one page forward and wraps to the first
                                                // after the last: with three banners, 0 goes to 1, 1
                                                // to 2 and 2 to 0. With no banners, size-1 is -1, so
                                                // the item is set to 0.
                                                int currentItem = mViewPager.getCurrentItem();
                                                if (currentItem < bannerBeanList.size() - 1) {
                                                    currentItem++;
                                                } else {
                                                    currentItem = 0;
                                                }
                                                mViewPager.setCurrentItem(currentItem);
                                                // Each message schedules the next one, giving a
                                                // continuous 3000 ms cycle until
                                                // removeCallbacksAndMessages clears it, on a touch or
                                                // in onDestroyView.
                                                mHandler.sendEmptyMessageDelayed(0, 3000);
                                            }
                                        };
                                        // Starts the first tick; later ticks are scheduled by
                                        // handleMessage itself.
                                        mHandler.sendEmptyMessageDelayed(0, 3000);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){

        }

    }

    /**
     * Runs when the view is torn down while the fragment may live on, so the fields and lists
     * outlive this view.
     */
    @Override
    public void onDestroyView() {
        // The banner rotation belongs to this view; a new view starts its own.
        if (mHandler != null) {
            // Passing null removes every pending message, which ends the loop; setting the field
            // to null lets the next banner answer start a new one.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class TopNewsAdapter extends PagerAdapter {

        public TopNewsAdapter() {
        }

        @Override
        public int getCount() {
            // Zero pages until the banner answer arrives, and again after each clear.
            return bannerBeanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the whole
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new image view is made for each page and never reused.
            SimpleDraweeView image = new SimpleDraweeView(getContext());

            image.setScaleType(ImageView.ScaleType.FIT_XY);
            BannerBean topNewsData = bannerBeanList.get(position);
            // The img value is taken as an image URI and loaded into the view.
            image.setImageURI(Uri.parse(topNewsData.getImg()));
            container.addView(image);
            // Each page gets its own listener holding that page's index, so a tap maps to the
            // banner at that index in bannerBeanList.
            TopNewsTouchListener t = new TopNewsTouchListener();
            t.setPosition(position);
            image.setOnTouchListener(t);

            return image;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the banners change, so none keeps a stale position.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which is also the key passed in here.
            container.removeView((View) object);
        }
    }

    class TopNewsTouchListener implements View.OnTouchListener {

        /**
         * Index into bannerBeanList, set when the page was built.
         */
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only press, lift and cancel are handled; moves fall through with no action.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    System.out.println("按下");
                    // Auto-scroll is paused while the finger rests on a banner.
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting restarts the three-second cycle; a lift arrives here as a tap, since
                    // a swipe taken over by the pager arrives as ACTION_CANCEL instead.
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                    BannerBean b = bannerBeanList.get(position);
                    // An is_h5 value of "1" opens a web page with the banner's url; any other
                    // value is treated as a bank.
                    if (StringUtils.equals("1",b.getIs_h5())) {
                        String url =b.getUrl();
                        openActivity(BannerWebActivity.class,"banner",url);
                        System.out.println("点击了banner");
                    } else {
                        // 非H5的banner，url字段存放的是银行id
                        hotBankBean = new HotBankBean();
                        hotBankBean.setBank_name(b.getBank_name());
                        // The url must hold a decimal integer here; parseInt throws
                        // NumberFormatException otherwise.
                        hotBankBean.setBank_id(Integer.parseInt(b.getUrl()));
                        openActivity(HotBankActivity.class,"bank",hotBankBean);
                        System.out.println("点击了banne23232r"+hotBankBean.toString());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, such as a swipe taken by the pager, only restarts
                    // auto-scroll and opens nothing.
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                    break;
            }
            // Returning true consumes the press, so the lift or cancel of the same gesture is
            // delivered here too.
            return true;
        }
    }
    }
