/*
 * Shows a paged list of credit cards for one bank passed in by the launching intent, with three
 * drop-down filters for bank, theme and level. The three header rows open one shared popup list,
 * and clickType decides which list it shows and what a choice means. A choice updates bankselect
 * or selectMap, then addData clears the cards and reloads page 1 through getHotData, which appends
 * what the server returns. getBankData and getLabelData fill the bank and tag option lists, each
 * with a 不限 entry in front, and a pull up at the list end asks for the next page. Every request is
 * tagged with the activity so onStop can cancel it.
 */
package com.ixtetix.mobileloan.main.activitys.credit;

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
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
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
 * Acts as the click listener for the three filter headers; its own OnRefreshListener2 methods are
 * empty because init sets a separate listener for paging.
 */
public class HotBankActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private View all_bank_rl; //全部银行
    private View theme_bank_rl;
    private View leavl_bank_rl;
    private TextView tv_all_bank;
    private ImageView icon_all_bank;
    private TextView tv_theme_bank;
    private ImageView icon_theme_bank;
    private TextView tv_leavl_bank;
    private ImageView icon_leavl_bank;
    private View line1;
    private HotBankBean hotBankBean;
    private PullToRefreshListView main_listView;
    private PopupWindow mPopu;
    private FemalCardAdapter main_adapter;
    private ListView spinnerListView;
    /**
     * Which filter popup is open: bank, theme or grade. onClick sets it and the popup item
     * listener reads it, where anything other than bank or theme is handled as the level filter.
     */
    private String clickType = "";
    /**
     * Bank choices for the popup, with a 不限 entry at index 0 once getBankData succeeds; popup
     * positions index straight into this list.
     */
    private List<SelectBean> bankNames = new ArrayList<SelectBean>();
    /**
     * This screen's bank filter; each instance keeps its own, set from its bank in preInit.
     */
    private String bankselect = "";
    /**
     * Theme options from the first group of the tag response, behind a 不限 entry.
     */
    private List<TypeBean> labelLists = new ArrayList<TypeBean>();
    /**
     * Level options from the fourth group of the tag response, behind the same 不限 entry object.
     */
    private List<TypeBean> levelLists = new ArrayList<TypeBean>();
    /**
     * Backing list shared with main_adapter; addData clears it and getHotData appends to it page
     * by page.
     */
    private List<CreditBean> creditBeans = new ArrayList<CreditBean>();
    private String labelSelect = "";
    private String lecelSelect = "";
    /**
     * Holds the theme and level tag ids under the keys theme and level, and getHotData joins the
     * non-empty ones into tag_ids. The bank filter travels separately in bankselect.
     */
    private HashMap<String, String> selectMap = new HashMap<String, String>();
    private View alphaView;
    /**
     * Last page asked for: it starts at 1, addData resets it, a pull up raises it, and it drops
     * back when that page fails.
     */
    int page = 1;
    /**
     * Picks the switch branch in init; initView sets it before init runs.
     */
    private String name = "";
    /**
     * Bank name from the intent, shown in place of the bank header text when not empty.
     */
    private String bank ="";
    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Expects a serializable HotBankBean under the key bank, so the launching screen must
        // supply it.
        hotBankBean = (HotBankBean) intent.getExtras().getSerializable("bank");
        // Concatenation turns the id into a String whatever its declared type.
        bankselect = hotBankBean.getBank_id() + "";
         bank = hotBankBean.getBank_name();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_femal_card;
    }

    @Override
    public void initView() {
        name = "主题";
        View view = findViewById(R.id.femal_title);
        TextView tv = (TextView) view.findViewById(R.id.title_tv);
        tv.setText("信用卡列表");
        View ic_back = view.findViewById(R.id.back_title);
        ic_back.setVisibility(View.VISIBLE);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initPopu needs the spinnerListView that init inflates, so init has to run first.
        init();
        initPopu();
    }
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Both option lists load here; until they answer, the popups open with empty lists.
        getBankData();
        getLabelData();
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
        //控件的初始化
        tv_all_bank.setTextColor(getResources().getColor(R.color.text_light_blue));
        tv_theme_bank.setTextColor(getResources().getColor(R.color.text_card_black));
        tv_leavl_bank.setTextColor(getResources().getColor(R.color.text_card_black));
        icon_all_bank.setImageResource(R.mipmap.select_true);
        //上拉下拉
        main_listView = (PullToRefreshListView) findViewById(R.id.main_listView);
        // Only pulling from the end is enabled, so the list pages forward and never refreshes from
        // the top.
        main_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The library keeps one OnRefreshListener2, so the anonymous listener set just below takes
        // over from this one.
        main_listView.setOnRefreshListener(this);
        // The adapter reads creditBeans directly, so changes to that list show after
        // notifyDataSetChanged.
        main_adapter = new FemalCardAdapter(getBaseContext(), creditBeans);
        main_listView.setAdapter(main_adapter);
        main_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page 2 loaded, this asks for page 3, and if that fails getHotData
                // sets page back to 2.
                page++;
                getHotData(selectMap, page);
            }
        });
        main_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is shifted down by one before indexing creditBeans, so the row
                // reported at position 1 opens creditBeans[0].
                CreditBean creditBean = creditBeans.get(i - 1);
                // Passes the chosen card to the detail screen under the tag hot1.
                openActivity(DetalsActivity.class, "hot1", creditBean);
            }
        });

        // One ListView serves all three popups, and onClick swaps its adapter.
        spinnerListView = (ListView) LayoutInflater.from(this).inflate(R.layout.spinner, null);
        if (StringUtils.isNotEmpty(bank)) {
            tv_all_bank.setText(bank);
        }
        // initView sets name to 主题, so that branch runs here: it clears the theme filter and loads
        // page 1 with only the bank filter. The other branches set a fixed theme tag id and header
        // text before loading.
        switch (name) {
            case "车主卡":
                labelSelect = "0110";
                selectMap.clear();
                selectMap.put("theme", labelSelect);
                tv_theme_bank.setText("车主卡");
                creditBeans.clear();
                addData();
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
        spinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bank choice is stored in the bankselect field and sent as bank_id, not
                // through selectMap.
                if ("bank".equals(clickType)) {
                    //判空
                    bankselect = bankNames.get(position).getBank_id();
                    // The 不限 entry is built without a bank id. Choosing it clears the filter and
                    // puts back the 全部银行 header text.
                    if (StringUtils.isEmpty(bankselect)) {
                        bankselect = "";
                        tv_all_bank.setText("全部银行");
                        mPopu.dismiss();
                        addData();
                        main_adapter.notifyDataSetChanged();
                    } else {
                        // Choosing a real bank copies the tapped row's text into the header,
                        // closes the popup and reloads page 1.
                        reFreshData(tv_all_bank, view.findViewById(R.id.tv_item_pop));
                    }
                    // Whatever was picked, the header of the popup just used turns light blue with
                    // the selected icon, and the other two are reset.
                    tv_all_bank.setTextColor(getResources().getColor(R.color.text_light_blue));
                    tv_theme_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    tv_leavl_bank.setTextColor(getResources().getColor(R.color.text_card_black));
                    icon_all_bank.setImageResource(R.mipmap.select_true);
                    icon_theme_bank.setImageResource(R.mipmap.select_false);
                    icon_leavl_bank.setImageResource(R.mipmap.select_false);
                } else if ("theme".equals(clickType)) {
                    // Unlike the bank, the theme goes into selectMap, so getHotData sends it
                    // inside tag_ids.
                    labelSelect = labelLists.get(position).getTag_id();
                    // The 不限 row has no tag id, so an empty theme is stored, and getHotData leaves
                    // it out of tag_ids.
                    if (StringUtils.isEmpty(labelSelect)) {
                        labelSelect = "";
                        selectMap.put("theme", labelSelect);
                        mPopu.dismiss();
                        addData();
                        main_adapter.notifyDataSetChanged();
                        tv_theme_bank.setText("主题");
                    } else {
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
                    // Reached when clickType is grade; the level tag is stored under the level key
                    // of selectMap.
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

    /**
     * Shared end of a non-empty choice: it copies the text of the tapped row, found by the view id
     * tv_item_pop, into the header, closes the popup and reloads from page 1. The view passed in
     * must be a TextView or the cast fails.
     */
    protected void reFreshData(TextView tv_title_item, View view) {
        TextView tv = (TextView) view;
        tv_title_item.setText(tv.getText());
        mPopu.dismiss();
        addData();
        main_adapter.notifyDataSetChanged();
    }

    /**
     * 初始化POP
     */
    private void initPopu() {
        // Full width and 220 dp tall, converted to pixels; it is focusable so it takes touches
        // while shown.
        mPopu = new PopupWindow(spinnerListView, ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dipToPixels(getBaseContext(), 220.0F), true);
        mPopu.setBackgroundDrawable(getResources().getDrawable(R.drawable.popu_bg));
        // Touches outside the popup close it.
        mPopu.setOutsideTouchable(true);
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dimming view shown in onClick is hidden here, so every way of closing the
                // popup removes it.
                alphaView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Starts a fresh query: it empties the card list, resets page to 1 and requests that page with
     * the current filters. Callers notify the adapter right after, so the emptied list shows at
     * once.
     */
    private void addData() {
        if (creditBeans != null && creditBeans.size() > 0) {
            creditBeans.clear();
        }
        page = 1;
        getHotData(selectMap,1);
    }
    /**
     * 拿到所有的信用卡数据
     *
     * @param map
     */
    private void getHotData(HashMap<String, String> map, int page) {
        // Cleared on any answer or error.
        LoadingDialog.showProgressDialog(this, "正在加载中...");
        //发请求
        //1.先验证状态
        String uid = null;
        // auth_uid becomes 0 when no user is stored, null for a stored user without a uid, and the
        // uid otherwise; getLabelData and getBankData repeat this rule.
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            String uid1 = user.getUid();
            if (StringUtils.isNotEmpty(uid1)) {
                uid = user.getUid().toString();
            } else {
                uid = null;
            }
        } else {
            uid = "0";
        }
        //创建一个StringBuilder
        String[] s = new String[]{map.get("theme"), map.get("level")};
        StringBuilder sdb = new StringBuilder();
        for (int t = 0; t < s.length; t++) {
            String memTemp = s[t];
            if (StringUtils.isNotEmpty(memTemp)){
                if (sdb.length() > 0){
                    sdb.append(",").append(memTemp);
                }else {
                    sdb.append(memTemp);
                }
            }
           }
        String type = sdb.toString();
        // Rows are parsed into this local list first and are appended to creditBeans only after
        // the whole array has been read.
        final List<CreditBean> list = new ArrayList<CreditBean>();
        // Request signature: the Unix time in seconds is appended to auth_key and hashed.
        // auth_dsig sends 16 characters of that digest string, from index 8 up to 24, and auth_tms
        // sends the same time.
        long time = System.currentTimeMillis() / 1000;
        String str = time + NetConfigs.auth_key;
        String url = NetConfigs.HOST +
                "credit/get_card_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            // The bank filter goes in bank_id and pages hold 10 rows; tag(this) lets onStop cancel
            // the call.
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", time + "")
                    .addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("page",page + "")
                    .addParams("bank_id",bankselect)
                    .addParams("page_size", "10")
                    .addParams("tag_ids", type)
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(HotBankActivity.this))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // The failed page is asked for again on the next pull.
                    HotBankActivity.this.page = page - 1;
                    // Ends the pull spinner so another pull can start.
                    main_listView.onRefreshComplete();
                    LoadingDialog.hideProgressDialog();
                    PackTools.ShowAlert(HotBankActivity.this, "请求超时");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only rs_code 1000 counts as success. optInt gives 0 when the key is
                        // missing, which lands in the else branch.
                        int rs_code = json.optInt("rs_code");
                        if (rs_code == 1000) {
                            JSONArray arr = json.getJSONArray("items");
                            for (int i = 0; i < arr.length(); i++) {
                                Gson gson = new Gson();
                                CreditBean creditBean = gson.fromJson(arr.get(i).toString(), CreditBean.class);
                                list.add(creditBean);
                            }
                            // Appends, so earlier pages stay; a new query is cleared by addData.
                            creditBeans.addAll(list);
                            main_adapter.notifyDataSetChanged();
                            // labelSelect is reset after each successful load, while the theme
                            // that requests send stays in selectMap.
                            labelSelect  ="";
                        } else {
                            // Any other code rolls the page back as an error does, but shows no
                            // alert.
                            HotBankActivity.this.page = page - 1;
                        }
                    } catch (JSONException e) {
                        // A malformed reply still reaches the two calls below, which stop the
                        // spinner and hide the dialog. The page is not rolled back in this case.
                        e.printStackTrace();
                    }
                    main_listView.onRefreshComplete();
                    LoadingDialog.hideProgressDialog();
                }
            });
        } catch (Exception e) {
            // If building or sending throws, the dialog is hidden here and the pull spinner is
            // left as it is.
            e.printStackTrace();
            LoadingDialog.hideProgressDialog();
        }
    }

    /**
     * 拿到标签数据
     */
    public void getLabelData() {
        String uid = null;
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            String uid1 = user.getUid();
            if (StringUtils.isNotEmpty(uid1)) {
                uid = user.getUid().toString();
            } else {
                uid = null;
            }
        } else {
            uid = "0";
        }
        final List<TypeBean> list = new ArrayList<TypeBean>();
        final List<TypeBean> lists = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000;
        String str = time + NetConfigs.auth_key;
        String url = NetConfigs.HOST +
                "credit/get_card_tags?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", time + "")
                    .addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(HotBankActivity.this))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.d("银行标签","标签失败");

                }
                @Override
                public void onResponse(String response) {
                    Log.d("银行标签成功",response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int rs_code = json.optInt("rs_code");
                        if (rs_code == 1000) {
                            JSONArray arr = json.getJSONArray("items");
                                // Theme options come from the options array of the first item.
                                JSONArray arrss = ((JSONObject) arr.get(0)).getJSONArray("options");
                                for (int i = 0; i < arrss.length(); i++) {
                                    TypeBean typeBean = new TypeBean();
                                    JSONObject o = (JSONObject) arrss.get(i);
                                    typeBean.setTag_id(o.getString("tag_id"));
                                    typeBean.setTag_name(o.getString("tag_name"));
                                    list.add(typeBean);
                                }
                            // Level options come from the item at index 3. The reply must hold at
                            // least four groups, or a JSONException ends the parse before either
                            // popup list is filled.
                            JSONArray arrLevel =  ((JSONObject) arr.get(3)).getJSONArray("options");
                            for (int i = 0; i < arrLevel.length(); i++) {
                                TypeBean typeBean = new TypeBean();
                                JSONObject o = (JSONObject) arrLevel.get(i);
                                typeBean.setTag_id(o.getString("tag_id"));
                                typeBean.setTag_name(o.getString("tag_name"));
                                lists.add(typeBean);
                            }
                            // One 不限 entry without a tag id heads both lists, and the same object
                            // is put in each.
                            TypeBean typeBean = new TypeBean();
                            typeBean.setTag_name("不限");
                            labelLists.add(0,typeBean);
                            labelLists.addAll(list);
                            levelLists.add(0,typeBean);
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

    /**
     * 拿到银行列表
     */
    public void getBankData() {
        String uid = null;
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            String uid1 = user.getUid();
            if (StringUtils.isNotEmpty(uid1)) {
                uid = user.getUid().toString();
            } else {
                uid = null;
            }
        } else {
            uid = "0";
        }
        final List<SelectBean> list = new ArrayList<SelectBean>();
        long time = System.currentTimeMillis() / 1000;
        String str = time + NetConfigs.auth_key;
        String url = NetConfigs.HOST +
                "credit/get_bank_list?source=open.ixtetix&auth=app&ref=hd_110120&city=" + NetConfigs.city;
        try {
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN)
                    .url(url)
                    .tag(this)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", time + "")
                    .addParams("auth_dsig", MD5Util.md5(str).substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(HotBankActivity.this))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int rs_code = json.optInt("rs_code");
                        if (rs_code == 1000) {
                            JSONArray arr = json.getJSONArray("items");
                            for (int i = 0; i < arr.length(); i++) {
                                SelectBean selectBean = new SelectBean();
                                JSONObject obj = (JSONObject) arr.get(i);
                                selectBean.setBank_id(obj.getString("bank_id"));
                                selectBean.setBank_name(obj.getString("bank_name").toString());
                                list.add(selectBean);
                            }
                            // The 不限 entry has no bank_id and goes first, so popup position 0
                            // clears the bank filter.
                            SelectBean selectBean = new SelectBean();
                            selectBean.setBank_name("不限");
                            bankNames .add(0,selectBean);
                            bankNames.addAll(list);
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
        // Cancels every request tagged with this activity, whether for the card list, tags or
        // banks.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The filters and lists are cleared with the screen.
        bankselect = "";
        labelSelect = "";
        lecelSelect = "";
        if (bankNames != null && bankNames.size() > 0){
            bankNames.clear();
        }
        if (labelLists != null && labelLists.size() > 0){
            labelLists.clear();
        }
        if (selectMap != null && selectMap.size() > 0){
            selectMap.clear();
        }
        if (levelLists != null && levelLists.size() > 0){
            levelLists.clear();
        }
        if (creditBeans != null && creditBeans.size() > 0){
            creditBeans.clear();
        }
        super.onDestroy();
    }

    /**
     * Opens the shared popup for the tapped header. clickType records which filter it is, and the
     * adapter is built over that filter's list; the boolean passed is true only for the bank list.
     */
    @Override
    public void onClick(View v) {
        SpinnerItemBaseAdapter adapter = null;
        switch (v.getId()) {
            case R.id.all_bank_rl:
                clickType = "bank";
                adapter = new SpinnerItemBaseAdapter(HotBankActivity.this, bankNames, true);
                break;
            case R.id.theme_bank_rl:
                clickType = "theme";
                adapter = new SpinnerItemBaseAdapter(HotBankActivity.this, labelLists, false);
                break;
            case R.id.leavl_bank_rl:
                clickType = "grade";
                adapter = new SpinnerItemBaseAdapter(HotBankActivity.this, levelLists, false);
                break;
        }
        // The popup rows then index into the same list that the item listener reads for this
        // clickType.
        spinnerListView.setAdapter(adapter);
        // Drops the popup below line1 and shows alphaView behind it; the dismiss listener hides
        // that view again.
        mPopu.showAsDropDown(line1, 0, 0);
        alphaView.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty because the mode set in init disables pull-down.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    /**
     * Left empty because paging runs through the anonymous listener set in init.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

}
