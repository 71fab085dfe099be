/*
 * Shows a paged list of credit cards that the user can narrow by bank, theme and level, loading
 * each page with a signed POST to the card-list endpoint. The launching intent's "name" picks a
 * starting theme. initData fetches the bank list and the theme and level tags that fill the shared
 * drop-down popup. Picking a popup row stores the filter, with banks in bankselect and theme and
 * level in selectMap, then updates the header and calls addData. addData clears creditBeans and
 * requests page 1 through getHotData, and pulling up past the list end asks for the next page.
 * Every request is tagged with the activity and cancelled in onStop.
 */
package com.ixtetix.mobileloan.main.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.bean.SelectBean;
import com.ixtetix.mobileloan.bean.TypeBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.main.adapter.FemalCardAdapter;
import com.ixtetix.mobileloan.main.adapter.SpinnerItemBaseAdapter;
import com.ixtetix.mobileloan.util.MD5Util;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;
import com.ixtetix.mobileloan.util.StringUtils;
import com.ixtetix.mobileloan.widget.LoadingDialog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnRefreshListener2 methods this class implements are empty; the list's pull events go to the
 * anonymous listener set in init.
 */
public class AllPopularCreditActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private View all_bank_rl;
    private View theme_bank_rl;
    private View leavl_bank_rl;
    private TextView tv_all_bank;
    private ImageView icon_all_bank;
    private TextView tv_theme_bank;
    private ImageView icon_theme_bank;
    private TextView tv_leavl_bank;
    private ImageView icon_leavl_bank;
    private View alphaView;
    private ListView spinnerListView;
    private View line1;
    /**
     * Set by onClick to "bank", "theme" or "grade" and read by the popup's item listener to decide
     * which list a tapped position indexes. Any value other than "bank" or "theme" takes the level
     * branch.
     */
    private String clickType = "";
    private PopupWindow mPopu;
    /**
     * This screen's bank filter; each instance keeps its own, and a launch starts unfiltered.
     */
    private String bankselect = "";
    private List<SelectBean> bankNames = new ArrayList<SelectBean>();//用于存储银行数据
    private List<TypeBean> labelLists = new ArrayList<TypeBean>();//主题
    private List<TypeBean> levelLists = new ArrayList<TypeBean>();//等级
    private List<CreditBean> creditBeans = new ArrayList<CreditBean>();
    /**
     * Holds the "theme" and "level" tag ids that getHotData joins into tag_ids. The bank filter is
     * not kept here; getHotData reads it from bankselect.
     */
    private HashMap<String, String> selectMap = new HashMap<>();
    private HotBankBean hotBankBean;
    private FemalCardAdapter main_adapter;
    private PullToRefreshListView main_listView;
    private String labelSelect = "";
    /**
     * Last chosen level tag id. The request itself reads the level from selectMap, not from this
     * field.
     */
    private String lecelSelect = "";
    private int pageSum;
    /**
     * Next page to request on pull-up. addData sets it back to 1 with each reload.
     */
    int page = 1;
    /**
     * Read from the launch intent in preInit and matched in init to choose the starting theme
     * filter.
     */
    private String name = "";
    private String bank = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_femal_card;
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // The launching intent must carry extras with a "name" string. Missing extras throw here,
        // and a null name makes the switch in init throw.
        name = intent.getExtras().getString("name");

    }

    @Override
    public void initView() {
        View view = findViewById(R.id.femal_title);
        ((TextView) view.findViewById(R.id.title_tv)).setText("信用卡列表");
        View ic_back = view.findViewById(R.id.back_title);
        ic_back.setVisibility(View.VISIBLE);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initPopu wraps spinnerListView, which init inflates, so init has to run first.
        init();
        initPopu();
    }

    private void init() {
        all_bank_rl = findViewById(R.id.all_bank_rl);
        theme_bank_rl = findViewById(R.id.theme_bank_rl);
        leavl_bank_rl = findViewById(R.id.leavl_bank_rl);
        tv_all_bank = (TextView) findViewById(R.id.tv_all_bank);
        icon_all_bank = (ImageView) findViewById(R.id.icon_all_bank);
        tv_theme_bank = (TextView) findViewById(R.id.tv_theme_bank);
        icon_theme_bank = (ImageView) findViewById(R.id.icon_theme_bank);
        tv_leavl_bank = (TextView) findViewById(R.id.tv_leavl_bank);
        icon_leavl_bank = (ImageView) findViewById(R.id.icon_leavl_bank);
        alphaView = findViewById(R.id.view);
        line1 = findViewById(R.id.line1);
        all_bank_rl.setOnClickListener(this);
        theme_bank_rl.setOnClickListener(this);
        leavl_bank_rl.setOnClickListener(this);
        //设置头部按钮的颜色 默认为 全部银行 颜色默认
        tv_all_bank.setTextColor(getResources().getColor(R.color.text_light_blue));
        tv_theme_bank.setTextColor(getResources().getColor(R.color.text_card_black));
        tv_leavl_bank.setTextColor(getResources().getColor(R.color.text_card_black));
        icon_all_bank.setImageResource(R.mipmap.select_true);
        //为listView设置适配器
        main_listView = (PullToRefreshListView) findViewById(R.id.main_listView);
        // Only pulling up from the list end triggers a refresh; there is no pull-down reload.
        main_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The later setOnRefreshListener call replaces this listener, so the activity's own empty
        // pull methods are not called for this list.
        main_listView.setOnRefreshListener(this);
        // The adapter is given creditBeans, which later code changes in place and then follows
        // with notifyDataSetChanged.
        main_adapter = new FemalCardAdapter(getBaseContext(), creditBeans);
        main_listView.setAdapter(main_adapter);
        main_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request, so it names the page in flight. The failure
                // paths in getHotData lower it again, so a retry asks for the same page.
                page++;
                getHotData(selectMap, page);
            }
        });
        main_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //获取ID，跳转到详情页面
                CreditBean creditBean = creditBeans.get(i - 1);
                openActivity(DetalsActivity.class, "hot1", creditBean);
            }
        });
        // Inflated once and reused for all three filters; onClick swaps its adapter before each
        // showing.
        spinnerListView = (ListView) LayoutInflater.from(this).inflate(R.layout.spinner, null);
        if (StringUtils.isNotEmpty(bank)) {
            tv_all_bank.setText(bank);
        }
        // Each listed name sets its theme tag id, puts it into selectMap and loads page 1. For
        // "女性卡" selectMap becomes {theme=0111}, and the first request sends tag_ids=0111. A name
        // that matches no case starts with an empty list and sends no card request until the user
        // picks a filter.
        switch (name) {
            case "车主卡":
                labelSelect = "0110";
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                tv_theme_bank.setText("车主卡");
                creditBeans.clear();
                addData();
                // This notify shows the cleared list right away. The rows arrive later from
                // getHotData's callback.
                main_adapter.notifyDataSetChanged();
                break;
            case "女性卡":
                labelSelect = "0111";
                tv_theme_bank.setText("女性卡");
                creditBeans.clear();
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            case "购物卡":
                labelSelect = "0107";
                tv_theme_bank.setText("购物卡");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            case "卡通卡":
                labelSelect = "0112";
                tv_theme_bank.setText("卡通卡");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            case "高额提现":
                labelSelect = "0108";
                tv_theme_bank.setText("高额提现");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            case "旅游卡":
                labelSelect = "0109";
                tv_theme_bank.setText("旅游卡");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            case "美食卡":
                labelSelect = "0113";
                tv_theme_bank.setText("美食卡");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            case "联名卡":
                labelSelect = "0102";
                tv_theme_bank.setText("联名卡");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
            // "主题" stands for no theme filter. An empty string is stored, which tag_ids leaves
            // out.
            case "主题":
                labelSelect = "";
                tv_theme_bank.setText("主题");
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                creditBeans.clear();
                addData();
                main_adapter.notifyDataSetChanged();
                break;
        }
        // Uses clickType to know which of bankNames, labelLists or levelLists the tapped position
        // belongs to. The positions line up because onClick built the adapter from that same list.
        spinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("bank".equals(clickType)) {
                    // Index 0 is the "不限" row that getBankData adds with no bank id. Picking it
                    // takes the empty branch and clears the bank filter.
                    bankselect = bankNames.get(position).getBank_id();

                    if (StringUtils.isEmpty(bankselect)) {
                        // Keeps bankselect a non-null empty string, so later requests send bank_id
                        // with an empty value.
                        bankselect = "";
                        tv_all_bank.setText("全部银行");
                        mPopu.dismiss();
                        addData();
                        main_adapter.notifyDataSetChanged();

                    } else {
                        // The tapped row's tv_item_pop text becomes the header label, then the
                        // list reloads with the new bankselect.
                        reFreshData(tv_all_bank, view.findViewById(R.id.tv_item_pop));
                    }
                    // These lines mark the bank tab as active in both branches; the other two tabs
                    // turn black with unselected icons.
                    tv_all_bank.setTextColor(getResources().getColor(R.color.text_light_blue));
                    tv_theme_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    tv_leavl_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    icon_all_bank.setImageResource(R.mipmap.select_true);
                    icon_theme_bank.setImageResource(R.mipmap.select_false);
                    icon_leavl_bank.setImageResource(R.mipmap.select_false);

                } else if ("theme".equals(clickType)) {
                    // Index 0 here is the shared "不限" TypeBean, which has no tag id.
                    labelSelect = labelLists.get(position).getTag_id();

                    if (StringUtils.isEmpty(labelSelect)) {
                        labelSelect = "";
                        // The theme key stays in selectMap holding "", which getHotData skips when
                        // it builds tag_ids.
                        selectMap.put("theme", labelSelect);
                        mPopu.dismiss();
                        addData();
                        main_adapter.notifyDataSetChanged();
                        tv_theme_bank.setText("主题");
                    } else {
                        // selectMap has to be updated before reFreshData, because the reload it
                        // starts reads the theme from the map.
                        selectMap.put("theme", labelSelect);
                        reFreshData(tv_theme_bank, view.findViewById(R.id.tv_item_pop));
                    }
                    tv_all_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    tv_theme_bank.setTextColor(getResources().getColor(R.color.text_light_blue));
                    tv_leavl_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    icon_all_bank.setImageResource(R.mipmap.select_false);
                    icon_theme_bank.setImageResource(R.mipmap.select_true);
                    icon_leavl_bank.setImageResource(R.mipmap.select_false);
                } else {
                    // Reached for clickType "grade". The level id goes into selectMap under
                    // "level" and any theme stays, so both filters combine in tag_ids; theme
                    // "0110" with level "X" sends "0110,X".
                    lecelSelect = levelLists.get(position).getTag_id();
                    if (StringUtils.isEmpty(lecelSelect)) {
                        lecelSelect = "";
                        selectMap.put("level", lecelSelect);
                        tv_leavl_bank.setText("等级");
                        mPopu.dismiss();
                        addData();
                        main_adapter.notifyDataSetChanged();
                    } else {
                        selectMap.put("level", lecelSelect);
                        reFreshData(tv_leavl_bank, view.findViewById(R.id.tv_item_pop));
                    }
                    tv_all_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    tv_theme_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    tv_leavl_bank.setTextColor(getResources().getColor(R.color.text_light_blue));
                    icon_all_bank.setImageResource(R.mipmap.select_false);
                    icon_theme_bank.setImageResource(R.mipmap.select_false);
                    icon_leavl_bank.setImageResource(R.mipmap.select_true);
                }
            }
        });
    }

    //获取热卡数据
    private void getHotData(HashMap<String, String> map, int page) {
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

        // map is selectMap. A missing "theme" or "level" key gives null, which the join below
        // skips the same way as an empty string.
        String str1 = map.get("theme");//主题id
        String str2 = map.get("level");//等级id
        // Theme and level ids are joined with commas into tag_ids, skipping null and empty
        // entries. With theme "0110" and no level the value is "0110"; theme "" with level "A"
        // gives "A".
        String[] s = new String[]{str1, str2};
        StringBuilder sdb = new StringBuilder();
        for (String memTemp : s) {
            if (StringUtils.isNotEmpty(memTemp)) {
                if (sdb.length() > 0) {
                    sdb.append(",").append(memTemp);
                } else {
                    sdb.append(memTemp);
                }
            }
        }
        String type = sdb.toString();
        // A new list for each request collects only this page's items before they are appended to
        // creditBeans.
        final List<CreditBean> list = new ArrayList<CreditBean>();
        // The signature is the MD5 of the current Unix time in seconds followed by auth_key.
        // Characters 8 to 23 are sent, which is 16 hex digits. auth_tms sends the same time.
        long time = System.currentTimeMillis() / 1000;
        String str = time + NetConfigs.auth_key;
        // The query string fixes the source, auth and ref values and adds the city from
        // NetConfigs. The remaining values go in the POST form body, including page, a page_size
        // of 10, bank_id from bankselect and the joined tag_ids.
        String url = NetConfigs.HOST + "credit/get_card_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            // Tagged with this activity so onStop can cancel it. Any exception thrown while
            // building the request is caught below, and no callback runs in that case.
            OkHttpUtils
                    .post()
                    .addHeader("Authorization", NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + time)
                    .addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("page", "" + page)
                    .addParams("bank_id", bankselect)
                    .addParams("page_size", "10")
                    .addParams("tag_ids", type)
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // The failed page is asked for again on the next pull.
                            AllPopularCreditActivity.this.page = page - 1;
                            // Ending the refresh hides the pull footer so the user can pull again.
                            main_listView.onRefreshComplete();
                            PackTools.ShowAlert(AllPopularCreditActivity.this, "请求超时");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only rs_code 1000 is treated as success. Any other code leaves
                                // the list unchanged, ends the refresh and keeps the page to ask
                                // for again.
                                if (json.optInt("rs_code") == 1000) {
                                    // Parsing and the list change go through runOnUiThread, so
                                    // creditBeans and the adapter are updated on the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONArray arr = json.getJSONArray("items");
                                                for (int i = 0; i < arr.length(); i++) {
                                                    Gson gson = new Gson();
                                                    // Each item's JSON text is turned into a CreditBean
                                                    // by Gson.
                                                    CreditBean creditBean = gson.fromJson(arr.get(i).toString(), CreditBean.class);
                                                    list.add(creditBean);
                                                }
                                                // New items are appended. A reload starts from an
                                                // empty list because addData cleared it first.
                                                creditBeans.addAll(list);
                                                // When the list size equals pageSum, the pull,
                                                // refreshing and release labels all change to
                                                // "已无数据".
                                                if (creditBeans.size() == pageSum) {
                                                    main_listView.setPullLabel("已无数据");// 刚下拉时，显示的提示
                                                    main_listView.setRefreshingLabel("已无数据");// 刷新时
                                                    main_listView.setReleaseLabel("已无数据");// 下来达到一定距离时，显示的提示
                                                    main_listView.onRefreshComplete();
                                                } else {
                                                    main_adapter.notifyDataSetChanged();
                                                    main_listView.onRefreshComplete();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // Only this field is cleared. The theme in selectMap is
                                    // untouched and keeps filtering later pages.
                                    labelSelect = "";
                                } else {
                                    AllPopularCreditActivity.this.page = page - 1;
                                    main_listView.onRefreshComplete();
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

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Both lookups fill the popup lists. Until they answer, opening a filter shows an empty
        // popup.
        getBankData();
        getLabelData();
    }

    @Override
    public void onClick(View view) {
        // The adapter stays null only for a view other than the three header views, and in this
        // class only those three are given this listener.
        SpinnerItemBaseAdapter adapter = null;
        switch (view.getId()) {
            case R.id.all_bank_rl:
                clickType = "bank";
                adapter = new SpinnerItemBaseAdapter(this, bankNames, true);
                break;
            case R.id.theme_bank_rl:
                clickType = "theme";
                adapter = new SpinnerItemBaseAdapter(this, labelLists, false);
                break;
            case R.id.leavl_bank_rl:
                clickType = "grade";
                adapter = new SpinnerItemBaseAdapter(this, levelLists, false);
                break;
            default:
                break;
        }
        // The adapter is rebuilt on each opening, so rows added to the lists since the last
        // opening appear.
        spinnerListView.setAdapter(adapter);
        // The popup opens under line1 with alphaView shown behind it. The dismiss listener set in
        // initPopu hides alphaView again.
        mPopu.showAsDropDown(line1, 0, 0);
        alphaView.setVisibility(View.VISIBLE);
    }


    /**
     * Not reached for the card list, whose pull events go to the anonymous listener set in init.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }


    /**
     * 创建pop
     * <p/>
     * 会显示在view的下方
     */
    private void initPopu() {
        // Width fills the parent and height is 220 dp converted to pixels. The last argument makes
        // the popup focusable, so it takes touches and the back key.
        mPopu = new PopupWindow(spinnerListView, ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dipToPixels(getBaseContext(), 220), true);
        // PopupWindow on older Android versions only dismisses on outside touch or back when it
        // has a background drawable, which is why one is set before outside touch is enabled.
        mPopu.setBackgroundDrawable(getResources().getDrawable(R.drawable.popu_bg));
        mPopu.setOutsideTouchable(true);
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Hiding alphaView on every dismiss keeps the dimming in step, whether the popup
                // closes from a row tap, an outside touch or the back key.
                alphaView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 清空列表并重新加载第一页数据
     */
    private void addData() {
        if (creditBeans != null && creditBeans.size() > 0) {
            creditBeans.clear();
        }
        // page goes back to 1, so the next pull-up asks for page 2.
        page = 1;
        // creditBeans is empty at this point, so the callers' notifyDataSetChanged shows an empty
        // list until the first page arrives.
        getHotData(selectMap, 1);
    }

    // 刷新数据
    protected void reFreshData(TextView tv_title_item, View view) {
        // view has to be the row's tv_item_pop TextView. Its text becomes the header label; a
        // tapped bank name replaces "全部银行", for example.
        TextView tv = (TextView) view;
        tv_title_item.setText(tv.getText());
        mPopu.dismiss();
        addData();
        main_adapter.notifyDataSetChanged();

    }

    /**
     * 获取银行数据
     */
    public void getBankData() {
        // The loading dialog is hidden on any answer or error. A cancel in onStop leaves it showing.
        LoadingDialog.showProgressDialog(this,"正在加载中...");
        // The uid is worked out the same way as in getHotData, with "0" when no user with a uid is
        // saved.
        String uid = "0";
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }

        final List<SelectBean> list = new ArrayList<SelectBean>();
        //获得时间戳
        long time = System.currentTimeMillis() / 1000;
        String str = time + NetConfigs.auth_key;
        // The bank list request sends no page or filter values, only the shared auth and app
        // fields.
        String url = NetConfigs.HOST + "credit/get_bank_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            OkHttpUtils
                    .post()
                    .addHeader("Authorization", NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + time)
                    .addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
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
                            // After an error bankNames stays empty, so the bank popup shows no
                            // rows.
                            LoadingDialog.hideProgressDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Any code other than 1000 leaves bankNames unchanged.
                                if (json.optInt("rs_code") == 1000) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONArray arr = json.getJSONArray("items");
                                                for (int i = 0; i < arr.length(); i++) {
                                                    SelectBean selectBean = new SelectBean();
                                                    JSONObject obj = (JSONObject) arr.get(i);
                                                    // Each item needs bank_id and bank_name. A missing
                                                    // field throws before bankNames is touched, so a bad
                                                    // response leaves the list as it was.
                                                    selectBean.setBank_id(obj.getString("bank_id"));
                                                    selectBean.setBank_name(obj.getString("bank_name").toString());
                                                    list.add(selectBean);
                                                }
                                                // The "不限" entry is given no bank id, so picking it
                                                // in the popup clears the bank filter.
                                                SelectBean selectBean = new SelectBean();
                                                selectBean.setBank_name("不限");
                                                // It goes in at index 0, ahead of the fetched banks,
                                                // so it is the first popup row.
                                                bankNames.add(0, selectBean);
                                                bankNames.addAll(list);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This runs after the runnable is posted, so the dialog can hide
                            // before bankNames is filled.
                            LoadingDialog.hideProgressDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.hideProgressDialog();
        }
    }

    /**
     * 获取标签数据
     */
    public void getLabelData() {
        String uid = "0";
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }
        // list gathers themes and lists gathers levels. Both are copied into the fields only after
        // both groups parse.
        final List<TypeBean> list = new ArrayList<TypeBean>();
        final List<TypeBean> lists = new ArrayList<TypeBean>();
        //获得时间戳
        long time = System.currentTimeMillis() / 1000;
        String str = time + NetConfigs.auth_key;
        String url = NetConfigs.HOST + "credit/get_card_tags?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            OkHttpUtils
                    .post()
                    .addHeader("Authorization", NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + time)
                    .addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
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
                            // On failure only a log line is written, and both popups keep their
                            // empty lists.
                            Log.d("银行标签", "标签失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("银行标签成功", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.optInt("rs_code") == 1000) {
                                    JSONArray arr = json.getJSONArray("items");
                                    // Themes come from the options of the first group in items.
                                    // Levels come from the group at index 3. With fewer than four
                                    // groups a JSONException is thrown and caught below, and
                                    // neither field list changes.
                                    JSONArray arrss = ((JSONObject) arr.get(0)).getJSONArray("options");
                                    for (int i = 0; i < arrss.length(); i++) {
                                        TypeBean typeBean = new TypeBean();
                                        JSONObject o = (JSONObject) arrss.get(i);
                                        typeBean.setTag_id(o.getString("tag_id"));
                                        typeBean.setTag_name(o.getString("tag_name"));
                                        list.add(typeBean);
                                    }
                                    JSONArray arrLevel = ((JSONObject) arr.get(3)).getJSONArray("options");
                                    for (int i = 0; i < arrLevel.length(); i++) {
                                        TypeBean typeBean = new TypeBean();
                                        JSONObject o = (JSONObject) arrLevel.get(i);
                                        typeBean.setTag_id(o.getString("tag_id"));
                                        typeBean.setTag_name(o.getString("tag_name"));
                                        lists.add(typeBean);
                                    }
                                    // One "不限" TypeBean with no tag id is shared as the first row
                                    // of both the theme and the level list.
                                    TypeBean typeBean = new TypeBean();
                                    typeBean.setTag_name("不限");
                                    // Unlike getBankData, these lists are changed directly in the
                                    // callback, without runOnUiThread.
                                    labelLists.add(0, typeBean);
                                    labelLists.addAll(list);
                                    levelLists.add(0, typeBean);
                                    levelLists.addAll(lists);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        // Cancels every request tagged with this activity, so card pages, banks or tags still
        // loading when the screen stops are dropped.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the filters and the lists leaves nothing of this screen's selections behind.
        bankselect = "";
        labelSelect = "";
        lecelSelect = "";
        if (bankNames != null && bankNames.size() > 0) {
            bankNames.clear();
        }
        if (labelLists != null && labelLists.size() > 0) {
            labelLists.clear();
        }
        if (selectMap != null && selectMap.size() > 0) {
            selectMap.clear();
        }
        if (levelLists != null && levelLists.size() > 0) {
            levelLists.clear();
        }
        if (creditBeans != null && creditBeans.size() > 0) {
            creditBeans.clear();
        }
        super.onDestroy();

    }
}
