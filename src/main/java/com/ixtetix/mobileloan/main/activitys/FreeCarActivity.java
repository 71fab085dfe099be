/*
 * Shows a paged list of card discount offers fetched from the server, filtered by a bank the user
 * picks from a drop-down popup. The intent's bindCreditBean sets the starting bank. initData then
 * sends two signed POST requests: one fills selectBeans with the bank list for the popup, and one
 * loads page 1 of offers into freeCredits, the list the adapter shows. Pulling up asks for the
 * next page and appends it, while picking a bank resets page to "1", clears the list and reloads.
 * Tapping an offer opens a detail page built from its id and the current city.
 */
package com.ixtetix.mobileloan.main.activitys;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.AreaBean;
import com.ixtetix.mobileloan.bean.BankArrayBean;
import com.ixtetix.mobileloan.bean.BindCreditBean;
import com.ixtetix.mobileloan.bean.FreeCredit;
import com.ixtetix.mobileloan.bean.SelectBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.adapter.FreeCardBaseAdapter;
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

//信用卡优惠列表
public class FreeCarActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private PullToRefreshListView free_pull_refresh_scrollview;
    /**
     * Backing list owned by the activity and handed to FreeCardBaseAdapter. Every load appends
     * here and then calls notifyDataSetChanged, so the list must keep being the same object.
     */
    private List<FreeCredit> freeCredits = new ArrayList<>();
    /**
     * Last page number requested, kept as a string because it is sent as a form parameter. It goes
     * up by one on each pull-up and back down by one when that load fails.
     */
    private String page = "1";
    private FreeCardBaseAdapter freeCardAdapter;
    private ArrayList<String> mListItems;
    private List<AreaBean> areaBeanList = new ArrayList<>();
    /**
     * Banks for the popup, in server order. A popup row position is used directly as an index into
     * this list.
     */
    private List<SelectBean> selectBeans = new ArrayList<>();
    private BindCreditBean bindCreditBean;
    View title_view;

    private View alphaView;

    private WindowManager.LayoutParams layoutParams;
    private ListView spinnerListView;
    private PopupWindow mPopu;

    TextView tv_loc;

    @Override
    public void preInit() {
        // The caller must put a BindCreditBean under "bindCreditBean"; initView reads its bank id
        // and name without a null check.
        bindCreditBean = (BindCreditBean) getIntent().getSerializableExtra("bindCreditBean");
        super.preInit();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_card;
    }

    @Override
    public void initView() {
        alphaView = findViewById(R.id.view);
        title_view = findViewById(R.id.title_free_card);
        TextView title = (TextView) title_view.findViewById(R.id.title_tv);
        title.setText("卡优惠");
        View icon_back = title_view.findViewById(R.id.back_title);
        icon_back.setVisibility(View.VISIBLE);
        // An empty or missing bank id is normalised to "", which the offer request sends as
        // bank_id and the title label treats as all banks.
        bank_id=bindCreditBean.getBank_id();
        if(StringUtils.isEmpty(bank_id)){
            bank_id="";
        }

        tv_loc= (TextView) title_view.findViewById(R.id.loc_title);
        tv_loc.setVisibility(View.VISIBLE);
        // Shows "全部银行" when no bank is set, otherwise the bank name carried in by the intent.
        tv_loc.setText(StringUtils.isEmpty(bank_id) ? "全部银行" : bindCreditBean.getBank_name());
        ImageView loc_pic= (ImageView) title_view.findViewById(R.id.icon_title);
        loc_pic.setVisibility(View.VISIBLE);

        icon_back.setOnClickListener(this);
        // The popup's list is inflated once with no parent and reused each time the popup opens;
        // only its adapter is swapped in showPop.
        spinnerListView = (ListView) LayoutInflater.from(this).inflate(R.layout.spinner, null);
        free_pull_refresh_scrollview = (PullToRefreshListView) findViewById(R.id.free_pull_refresh_scrollview);
        // Only pulling from the end triggers a load, which is paging; onPullDownToRefresh is left
        // empty.
        free_pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        free_pull_refresh_scrollview.setOnRefreshListener(this);
        freeCardAdapter = new FreeCardBaseAdapter(getBaseContext(), freeCredits);
        free_pull_refresh_scrollview.setAdapter(freeCardAdapter);
        //银行切换
        spinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows were built from selectBeans in the same order (see onClick), so position
                // picks the matching bank.
                SelectBean selectBean=selectBeans.get(position);
                tv_loc.setText(selectBean.getBank_name());

                bank_id=selectBean.getBank_id();

                // A new bank shows its own discounts from page 1, not under the list already shown.
                page = "1";
                freeCredits.clear();
                freeCardAdapter.notifyDataSetChanged();
                getData(page);
                mPopu.dismiss();



            }
        });
        // 获取窗口属性
        layoutParams = getWindow().getAttributes();


        initPopu();
    }

    /**
     * Sets the row adapter, drops the popup below the given view and shows the dimming overlay;
     * the dismiss listener from initPopu hides the overlay again.
     */
    private void showPop(View view, ArrayAdapter adapter) {
        spinnerListView.setAdapter(adapter);

        mPopu.showAsDropDown(view, 0, 0);
        alphaView.setVisibility(View.VISIBLE);

    }

    private void initPopu() {
        // Full-width popup 200 dp tall, converted to pixels for this device; the last argument
        // makes it focusable so it takes input while open.
        mPopu = new PopupWindow(spinnerListView, ViewGroup.LayoutParams.MATCH_PARENT, PackTools.dip2px(getBaseContext(), 200), true);
        mPopu.setBackgroundDrawable(getResources().getDrawable(R.drawable.popu_bg));
        mPopu.setOutsideTouchable(false);
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                alphaView.setVisibility(View.INVISIBLE);

            }
        });
    }

    @Override
    public void initListener() {
        free_pull_refresh_scrollview.setOnRefreshListener(this);
        // Tapping an offer goes to onItemClick; tapping the bank label goes to onClick, which
        // opens the popup.
        free_pull_refresh_scrollview.setOnItemClickListener(this);
        tv_loc.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Empties the shared offer list so the adapter no longer holds the loaded rows once the
        // activity is destroyed.
        if (freeCredits != null && freeCredits.size() > 0) {
            freeCredits.clear();
        }
        super.onDestroy();
    }

    /**
     * Bank filter sent with every offer request; "" asks for all banks. Set from the intent in
     * initView and from a popup pick.
     */
    String bank_id="";

    @Override
    public void initData() {
        // Both requests run asynchronously and independently, so the popup lists no banks until
        // the bank-list answer has arrived.
        getBankListData();
        getData(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.loc_title:
                // Builds one label per bank, keeping selectBeans order so the popup position maps
                // back to the same bean.
                String [] s=new String[selectBeans.size()];
                for(int i=0;i<selectBeans.size();i++){
                    s[i]=selectBeans.get(i).getBank_name();
                }
                ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        android.R.id.text1,s);
                showPop(title_view,adapter);
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list's header row sits at position 0, so the item is one before.
        Class cl = CreditInfoDetailActivity.class;
        // getId is used with no null check, so each offer needs an id; setId is fed from
        // obj.getString("id") in getData.
        String cid = freeCredits.get(position - 1).getId().toString().trim();
        // The detail address carries the current NetConfigs.city and the offer id; it is passed to
        // openActivity under the key "h5".
        String link_url = "http://8.yun.loanapp.example/Youhui/detail&city=" + NetConfigs.city + "&id=" + cid;
        openActivity(cl, "h5", link_url);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: page "2" becomes "3" and page 3 is requested. The notify below runs before the
        // answer arrives; the response handler notifies again once rows are added.
        page = String.valueOf(Integer.parseInt(page) + 1);
        getData(page);
        freeCardAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onStop() {
        // Both requests are tagged with this activity, so any still in flight are cancelled when
        // the screen stops.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onStop();

    }
    private void getBankListData(){
        String token = NetConfigs.TOKEN;
        // A saved user with a uid sends it; otherwise "0" is sent.
        String uid = "0";
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }
        List<SelectBean> list = new ArrayList<>();
        // Unix time in seconds, sent as auth_tms and joined with auth_key to form the signature
        // source.
        long time = System.currentTimeMillis() / 1000L;
        String signSource = time + NetConfigs.auth_key;
        String url =NetConfigs.HOST+ "credit/get_bank_list_all?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {


            OkHttpUtils
                    .post()
                    .addHeader("Authorization",token)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", time + "")
                    .addParams("auth_dsig", MD5Util.md5(signSource).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("银行列表失败", "银行列表失败");

                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("银行列表成功--------", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only rs_code 1000 fills the bank list; any other code, a network
                                // error or a JSONException leaves selectBeans empty and the popup
                                // blank.
                                if (json.optInt("rs_code") == 1000) {
                                    JSONArray arr = json.getJSONArray("items");
                                    for (int i = 0; i < arr.length(); i++) {
                                        SelectBean selectBean=new SelectBean();
                                        Gson gson = new Gson();
                                        // Gson builds the whole bean from the item's JSON text;
                                        // the bean created on the line above is replaced.
                                        selectBean = gson.fromJson(arr.get(i).toString(), SelectBean.class);
                                        JSONObject objects = (JSONObject) arr.get(i);
                                        JSONArray stages_rate_arr=objects.optJSONArray("stages_rate_arr");
                                        // When stages_rate_arr is present and has entries, they are
                                        // parsed into BankArrayBean objects and attached to this bank.
                                        if(stages_rate_arr != null && stages_rate_arr.length()>0){
                                            Gson gsons = new Gson();
                                            List<BankArrayBean> lists = gsons.fromJson(stages_rate_arr.toString(), new TypeToken<List<BankArrayBean>>() {
                                            }.getType());
                                            selectBean.setList(lists);

                                        }
                                        list.add(selectBean);
                                    }
                                    // Banks are appended, not replaced; this method is called only
                                    // from initData, so the list is filled once per activity.
                                    selectBeans.addAll(list);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getData(String page) {
        // The loading dialog opened here is closed on every path: both callbacks and the outer
        // catch.
        LoadingDialog.showProgressDialog(this, "正在加载中...");
        String token = NetConfigs.TOKEN;
        // uid follows the same rule as in getBankListData.
        String uid = "0";
        User user = (User) PackTools.readObject(this, "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }
        List<FreeCredit> freeLists = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000L;
        String signSource = time + NetConfigs.auth_key;
        // Offers and banks are both limited by NetConfigs.city, which goes in the query string.
        String url = NetConfigs.HOST + "credit/get_youhui_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            OkHttpUtils
                    .post()
                    .addHeader("Authorization", token)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", time + "")
                    .addParams("auth_dsig", MD5Util.md5(signSource).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("page", "" + page)
                    .addParams("page_size", "10")
                    .addParams("bank_id", bank_id)
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("信用卡优惠", "信用卡优惠失败");
                            // The failed page is asked for again on the next pull.
                            FreeCarActivity.this.page = String.valueOf(Integer.parseInt(page) - 1);
                            free_pull_refresh_scrollview.onRefreshComplete();
                            LoadingDialog.hideProgressDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only rs_code 1000 is parsed. Any other code leaves the list as
                                // it was and keeps the page to ask for again; the refresh ends
                                // and the dialog closes on any answer.
                                if (json.optInt("rs_code") == 1000) {
                                    JSONArray arr = json.getJSONArray("items");
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject obj = (JSONObject) arr.get(i);
                                        FreeCredit freeCredit = new FreeCredit();
                                        // getString throws when a key is missing, which stops the
                                        // loop. Nothing from that page is added because addAll
                                        // comes after, and page is not stepped back.
                                        freeCredit.setTitle(obj.getString("title"));
                                        freeCredit.setThumbnail(obj.getString("thumbnail"));
                                        freeCredit.setEn(obj.getString("en"));
                                        freeCredit.setZone_name(obj.getString("zone_name"));
                                        freeCredit.setId(obj.getString("id"));
                                        freeCredit.setCid(obj.getString("cid"));
                                        freeCredit.setBank_id(obj.getString("bank_id"));
                                        freeCredit.setBank_name(obj.getString("bank_name"));
                                        freeCredit.setThumbnail(obj.getString("thumbnail"));
                                        freeCredit.setSummary(obj.getString("summary"));
                                        freeCredit.setStarted_at(obj.getString("started_at"));
                                        freeCredit.setEnded_at(obj.getString("ended_at"));
                                        freeLists.add(freeCredit);
                                    }
                                    // New rows go after those already shown, so pages build up in
                                    // order until a bank pick clears the list.
                                    freeCredits.addAll(freeLists);
                                    freeCardAdapter.notifyDataSetChanged();//要通过此方法刷新数据

                                } else {
                                    FreeCarActivity.this.page = String.valueOf(Integer.parseInt(page) - 1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the catch, so the pull indicator also stops when the
                            // answer could not be parsed.
                            free_pull_refresh_scrollview.onRefreshComplete();
                            LoadingDialog.hideProgressDialog();//取消加载对话框

                        }
                    });


        } catch (Exception e) {
            // Covers failures while building or sending the request; only the dialog is closed
            // here.
            e.printStackTrace();
            LoadingDialog.hideProgressDialog();
        }
    }

}
