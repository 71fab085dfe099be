/*
 * Shows a credit card application form, fills its choice rows from one shared popup list, requests
 * an SMS code and posts the finished application to the server. preInit takes the card's city,
 * card id and bank ids from whichever serialized bean the intent carries. initView wires the views
 * and the popup, initListener sends every click to onClick, and initData loads the district list.
 * onClick records a clickType before opening the popup, and the list's item listener reads that
 * same clickType to know which array and which label a tapped row belongs to. The apply request
 * reads the labels, text fields and area_code only at submission time, so it sends whatever was
 * last chosen.
 */
package com.ixtetix.mobileloan.main.activitys.credit;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.bean.AreaBean;
import com.ixtetix.mobileloan.bean.BankRankBean;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.bean.User;
import com.ixtetix.mobileloan.bean.WantApplyBean;
import com.ixtetix.mobileloan.util.AESUtil;
import com.ixtetix.mobileloan.util.IdcardValidator;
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
 * 信用卡申请
 */

public class ApplyCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows that open the choice popup. Each one is passed to showPop as the anchor, and each is
     * paired with a tvname_ label below.
     */
    private RelativeLayout rl_education_apply, rl_living_apply,
            rl_cardinfo_apply, rl_work_apply, rl_worknature_apply,
            rl_social_apply, rl_workpro_apply, rl_apply, rl_area_apply;

    /**
     * Labels that show the chosen option. Their text is what btn_apply checks for emptiness, and
     * it is also what applyCreditData sends as the answer.
     */
    private TextView tvname_education_apply, tvname_living_apply,
            tvname_cardinfo_apply, tvname_work_apply, tvname_worknature_apply,
            tvname_social_apply, tvname_workpro_apply, tvname_area_apply;

    /**
     * Free-text inputs. The phone number must pass isPhone before an SMS is requested and is
     * encrypted before it is sent. The ID number is checked by IdcardValidator only after the
     * required fields are filled.
     */
    private EditText et_ids_num, et_names_num, et_phone_num, et_workloc_num, et__vercode;

    /**
     * A single ListView serves every popup. showPop replaces its adapter each time, and its item
     * listener uses clickType to tell the lists apart.
     */
    private ListView spinnerListView;
    private PopupWindow mPopu;
    private Button btn_apply, tv_send_vercode;
    private View apply_credit_title, alphaView;
    private ScrollView scroll_apply;
    /**
     * Each option array ends with "取消". The item listener treats that entry as "close without
     * changing the label". The popup position indexes straight into the array given to the
     * adapter, so the order here is both the display order and the lookup order.
     */
    private String[] educations = new String[]{"专科", "本科以上", "其他", "取消"};
    private String[] lives = new String[]{"租房", "本地购置住房", "集体宿舍", "父母、亲属家", "其他",
            "取消"};
    private String[] credits = new String[]{"无信用卡", "有其他信用卡",
            "有本地信用卡", "取消"};
    private String[] works = new String[]{"白领上班族", "公务员事业单位", "房地产经纪",
            "美容美发", "小型餐饮", "保安保洁", "个体户", "其他", "取消"};

    private String[] worknatures = new String[]{"国有", "机关事业", "外商独资",
            "民营", "合资/合作", "股份制", "个体私营", "其他", "取消"};
    private String[] socials = new String[]{"无社保", "连续缴纳三个月", "连续缴纳半年",
            "连续缴纳一年", "连续缴纳一年以上", "取消"};

    private String[] workpro = new String[]{"工牌", "营业执照", "工作证明", "名片",
            "无工作证明", "取消"};

    private WindowManager.LayoutParams layoutParams;

    /**
     * Filled by getCityData's response, with a trailing "取消" entry that has no area code. It stays
     * empty until that response arrives, and while it is empty the district popup opens with no
     * rows.
     */
    private List<AreaBean> areaBeanList = new ArrayList<AreaBean>();

    private CreditBean creditBean;
    private BankRankBean bankRankBean;
    private WantApplyBean wantApplyBean;
    private HotBankBean hotBankBean;

    /**
     * Names the list the popup is currently showing. onClick sets it before showPop and the item
     * listener reads it, so the strings must match exactly in both places, including the spelling
     * "eduction".
     */
    private String clickType = "";
    /**
     * The last option text picked from the popup. Several methods declare a local variable named s
     * that hides this field.
     */
    private String s = null;
    /**
     * Code of the chosen district, sent as areacode. It stays null until a district other than
     * "取消" is picked.
     */
    private String area_code;
    /**
     * Holds the running SMS countdown so that onDestroy can cancel it.
     */
    private TimeCount time;
    private boolean isChannel = true;
    private int source = 0;
    /**
     * Card details copied in preInit and posted by applyCreditData. All three stay null when the
     * intent carries none of the three beans.
     */
    String city = null;
    String card_id = null;
    String bankids = null;

    /**
     * Reads three optional serialized beans from the intent extras and takes city, card id and
     * bank ids from the first one that is present, in the order creditBean, bankRankBean,
     * wantApplyBean. For example, if both bankRankBean and wantApplyBean are present, only
     * bankRankBean's values are used. getExtras() is called without a null check, so this relies
     * on the activity being started with extras.
     */
    @Override
    public void preInit() {
        super.preInit();

        Intent intent = getIntent();
        creditBean = (CreditBean) intent.getExtras().getSerializable(
                "creditBean");
        bankRankBean = (BankRankBean) intent.getExtras().getSerializable(
                "bankRankBean");
        wantApplyBean = (WantApplyBean) intent.getExtras().getSerializable(
                "wantApplyBean");

        if (creditBean != null) {
            city = creditBean.getEn();
            card_id = creditBean.getCard_id();
            bankids = creditBean.getBank_id();
        } else if (bankRankBean != null) {
            city = bankRankBean.getEn();
            card_id = bankRankBean.getCard_id();
            bankids = bankRankBean.getBank_id();
        } else if (wantApplyBean != null) {
            city = wantApplyBean.getEn();
            card_id = wantApplyBean.getCard_id();
            bankids = wantApplyBean.getBank_id();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_card;
    }

    @Override
    public void initView() {
        // The overlay is made visible when the popup opens and hidden by the dismiss listener set
        // in initPopu.
        alphaView = findViewById(R.id.view);
        tvname_education_apply = (TextView) findViewById(R.id.tvname_education_apply);

        apply_credit_title = findViewById(R.id.apply_credit_title);
        ((TextView) apply_credit_title.findViewById(R.id.title_tv))
                .setText("信用卡申请");
        // The back icon's click reaches onClick through the back_title case. It is registered here
        // rather than in initListener because it lives inside the title view.
        View ic_back = apply_credit_title.findViewById(R.id.back_title);
        ic_back.setVisibility(View.VISIBLE);
        ic_back.setOnClickListener(this);

        scroll_apply = (ScrollView) findViewById(R.id.scroll_apply);
        // Scrolls the form 20 pixels down from the top as soon as the views are set up.
        scroll_apply.smoothScrollTo(0, 20);

        btn_apply = (Button) findViewById(R.id.btn_apply);

        rl_apply = (RelativeLayout) findViewById(R.id.rl_apply);
        rl_education_apply = (RelativeLayout) findViewById(R.id.rl_education_apply);
        rl_living_apply = (RelativeLayout) findViewById(R.id.rl_living_apply);
        tvname_living_apply = (TextView) findViewById(R.id.tvname_living_apply);
        rl_cardinfo_apply = (RelativeLayout) findViewById(R.id.rl_cardinfo_apply);
        tvname_cardinfo_apply = (TextView) findViewById(R.id.tvname_cardinfo_apply);
        rl_work_apply = (RelativeLayout) findViewById(R.id.rl_work_apply);
        tvname_work_apply = (TextView) findViewById(R.id.tvname_work_apply);
        rl_worknature_apply = (RelativeLayout) findViewById(R.id.rl_worknature_apply);
        tvname_worknature_apply = (TextView) findViewById(R.id.tvname_worknature_apply);
        rl_social_apply = (RelativeLayout) findViewById(R.id.rl_social_apply);
        tvname_social_apply = (TextView) findViewById(R.id.tvname_social_apply);
        rl_workpro_apply = (RelativeLayout) findViewById(R.id.rl_workpro_apply);
        tvname_workpro_apply = (TextView) findViewById(R.id.tvname_workpro_apply);

        et_ids_num = (EditText) findViewById(R.id.et_ids_num);
        et_names_num = (EditText) findViewById(R.id.et_names_num);
        et_workloc_num = (EditText) findViewById(R.id.et_workloc_num);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et__vercode = (EditText) findViewById(R.id.et__vercode);
        tv_send_vercode = (Button) findViewById(R.id.tv_send_vercode);

        rl_area_apply = (RelativeLayout) findViewById(R.id.rl_area_apply);
        tvname_area_apply = (TextView) findViewById(R.id.tvname_area_apply);

        // Inflated with no parent because it becomes the PopupWindow's content in initPopu, not
        // part of the activity layout.
        spinnerListView = (ListView) LayoutInflater.from(this).inflate(
                R.layout.spinner, null);
        // Branches on clickType to the array that filled the current adapter, and position indexes
        // that same array. Every branch dismisses the popup, including a tap on "取消". Only a real
        // option updates its label. A clickType that matches no branch leaves the popup open.
        spinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (StringUtils.equals("eduction", clickType)) {
                    s = educations[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_education_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("live", clickType)) {
                    s = lives[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_living_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("credits", clickType)) {
                    s = credits[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_cardinfo_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("works", clickType)) {
                    s = works[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_work_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("worknatures", clickType)) {
                    s = worknatures[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_worknature_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("socials", clickType)) {

                    s = socials[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_social_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("workpro", clickType)) {
                    s = workpro[position];
                    if (!StringUtils.equals("取消", s)) {
                        refashView(tvname_workpro_apply, s);
                    }
                    mPopu.dismiss();
                } else if (StringUtils.equals("areaBeanList", clickType)) {
                    // position can index areaBeanList directly because onClick built the adapter
                    // from the area names in list order.
                    s = areaBeanList.get(position).getArea_name();
                    // area_code changes only with the displayed name, so "取消" keeps both.
                    if (!StringUtils.equals("取消", s)) {
                        area_code = areaBeanList.get(position).getArea_code();
                        refashView(tvname_area_apply, s);
                    }
                    mPopu.dismiss();
                }
            }
        });

        layoutParams = getWindow().getAttributes();

        // 初始化弹窗PopuWindow
        initPopu();
    }

    /**
     * Swaps the shared list's adapter, drops the popup just below the anchor row, and shows the
     * overlay. Replacing the adapter on every call is what lets one popup show a different list
     * for each row.
     */
    private void showPop(View view, ArrayAdapter adapter) {
        spinnerListView.setAdapter(adapter);
        mPopu.showAsDropDown(view, 0, 0);
        alphaView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示选中的内容
     **/
    private void refashView(TextView view, String title) {
        // Only the label text changes here. The submission later reads that text back, so the
        // label itself is the stored answer.
        view.setText(title);

    }

    /**
     * Copies the text of a tapped TextView into a title label and closes the popup. The popup's
     * dismiss listener then hides the overlay.
     */
    protected void reFreshData(TextView tv_title_item, View view) {

        TextView tv = (TextView) view;
        tv_title_item.setText(tv.getText());

        // 弹窗消失
        mPopu.dismiss();
    }

    /**
     * Builds the single popup around spinnerListView, full width and as tall as its rows. The true
     * fourth argument makes it focusable, so it takes touches while it is open, and outside
     * touches are turned off. Because the overlay is hidden in the dismiss listener, every path
     * that closes the popup also clears the overlay.
     */
    private void initPopu() {
        mPopu = new PopupWindow(spinnerListView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopu.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.popu_bg));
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

        // Every row and button shares onClick, which tells them apart by view id.
        rl_education_apply.setOnClickListener(this);
        rl_living_apply.setOnClickListener(this);
        rl_cardinfo_apply.setOnClickListener(this);
        rl_work_apply.setOnClickListener(this);
        rl_worknature_apply.setOnClickListener(this);
        rl_social_apply.setOnClickListener(this);
        rl_workpro_apply.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        tv_send_vercode.setOnClickListener(this);
        rl_area_apply.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The district list is requested once per activity creation. Its result is appended to
        // areaBeanList when the response arrives.
        getCityData();
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen, and the beans from the intent are released before
        // the base class tears down.
        if (time != null) {
            time.cancel();
        }
        creditBean = null;
        bankRankBean = null;
        wantApplyBean = null;
        super.onDestroy();
    }

    /**
     * Drives the resend button. While the timer ticks, the button shows the seconds left and
     * ignores clicks. When the timer finishes, the text changes to "重新发送" and clicks are accepted
     * again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // 防止计时过程中重复点击
            tv_send_vercode.setClickable(false);
            // Integer division drops the fraction. For example, 45500 ms left shows "45s".
            tv_send_vercode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_send_vercode.setText("重新发送");
            tv_send_vercode.setClickable(true);
        }
    }

    private void countDown() {
        // 90000 ms in 1000 ms steps, so the label counts down from about 90 seconds. Each call
        // builds a new timer and replaces the reference. onTick disables the button, which
        // normally blocks a second call during a run.
        time = new TimeCount(90000, 1000);// 构造CountDownTimer对象
        time.start();
    }

    /**
     * Posts the whole application. The body carries the shared auth fields first, then the card
     * ids from preInit and the form's current values. On rs_code 1000 it opens
     * SuccessApplyActivity and finishes; any other code shows the server's rs_msg.
     */
    private void applyCreditData() {
        // The progress dialog is shown before the request is built. Each callback branch, and a
        // failure to build the request, hides it again.
        LoadingDialog.showProgressDialog(ApplyCardActivity.this, "申请中");

        String uid = null;

        // A stored user with a non-empty uid sends that uid, and no stored user sends "0". A
        // stored user whose uid is empty leaves uid null. The same value fills both auth_uid and
        // uid.
        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }

        // The signature input is the current time in whole seconds joined with auth_key. For
        // example, 1234567 ms gives tms 1234 and the string "1234" followed by the key. The same
        // tms is sent as auth_tms, so both values must come from this one reading.
        long tms = System.currentTimeMillis() / 1000;
        // This local s hides the field of the same name and holds only the text to be digested.
        String s = tms + NetConfigs.auth_key;
        // The query string uses NetConfigs.city, while the body's city field carries the card's
        // own city set in preInit.
        String target_url = NetConfigs.HOST
                + "credit/send_credit_apply?source=open.ixtetix&auth=app&ref=hd_110120&city="
                + NetConfigs.city + "";
        try {
            String digest = MD5Util.md5(s);
            // auth_dsig is the 16 characters at positions 8 to 23 of the digest. The choice labels
            // are sent as their displayed text, not as indexes, so changing an option's wording
            // changes what the server receives.
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN)
                    .url(target_url)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + tms)
                    .addParams("auth_dsig", digest.substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug",
                            "0")
                    .addParams("uid", uid)
                    .addParams("city", city)
                    .addParams("card_id", card_id)
                    .addParams("bankids", bankids)
                    .addParams("truename", et_names_num.getText().toString())
                    .addParams(
                            "mobile",
                            AESUtil.getInstance().encrypt(
                                    NetConfigs.auth_key,
                                    et_phone_num.getText().toString().trim()))
                    .addParams("checksms", et__vercode.getText().toString())
                    .addParams("address", et_workloc_num.getText().toString())
                    .addParams("idcard", et_ids_num.getText().toString())
                    .addParams("areacode", area_code)
                    .addParams("cardgrade", tvname_cardinfo_apply.getText().toString())
                    .addParams("occupation", tvname_work_apply.getText().toString())
                    .addParams("fund", tvname_living_apply.getText().toString())
                    .addParams("socialensure", tvname_social_apply.getText().toString())
                    .addParams("jobprove", tvname_workpro_apply.getText().toString())
                    .addParams("graduation", tvname_education_apply.getText().toString())
                    .addParams("jobtype", tvname_worknature_apply.getText().toString())
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel",
                            PackTools.getChannelName(this)).build()
                    .execute(new StringCallback() {
                        // A network failure hides the dialog and shows a timeout message. The form
                        // stays filled, so the user can submit again.
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("申请失败", "信用卡申请失败");
                            LoadingDialog.hideProgressDialog();
                            PackTools.ShowAlert(getBaseContext(), "申请超时,请稍候再试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("申请成功--------", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // optInt returns 0 when rs_code is missing or not a number, and 0
                                // falls into the error branch below.
                                int rs_code = json.optInt("rs_code");
                                if (rs_code == 1000) {
                                    LoadingDialog.hideProgressDialog();
                                    PackTools.ShowAlert(getBaseContext(), "申请成功");

                                    // finish runs after the success screen is opened, so pressing
                                    // back there does not return to this form.
                                    openActivity(SuccessApplyActivity.class);

                                    finish();

                                }

                                // rs_code=1000 时为正常，其他为错误
                                if (!StringUtils.equals("1000", "" + rs_code)) {
                                    // Comparing "1000" with the text of rs_code is the same test
                                    // as rs_code != 1000, so exactly one of the two branches runs.
                                    // optString gives an empty message when the server sends no
                                    // rs_msg.
                                    LoadingDialog.hideProgressDialog();
                                    PackTools.ShowAlert(getBaseContext(), json.optString("rs_msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building or sending the request throws, for example if the digest or
            // the phone encryption fails.
            LoadingDialog.hideProgressDialog();
            PackTools.ShowAlert(getBaseContext(), "申请失败,请稍候再试");
        }

    }

    // 查询所有地区
    private void getCityData() {
        // Fetches the district list with the same signed auth parameters as the other requests but
        // no form fields. Entries are collected in this local list first, so areaBeanList changes
        // only after every item has parsed. A missing key makes getJSONArray or getString throw
        // before addAll runs, and then areaBeanList stays as it was.
        final List<AreaBean> list = new ArrayList<AreaBean>();
        String uid = null;

        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }

        long tms = System.currentTimeMillis() / 1000;
        String s = tms + NetConfigs.auth_key;
        String target_url = NetConfigs.HOST
                + "credit/get_zone_list?source=open.ixtetix&auth=app&ref=hd_110120&city="
                + NetConfigs.city + "";
        try {
            String digest = MD5Util.md5(s);
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN)
                    .url(target_url)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + tms)
                    .addParams("auth_dsig", digest.substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel",
                            PackTools.getChannelName(this)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("区县失败", "区县失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("区县成功--------", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                int rs_code = json.optInt("rs_code");
                                // Only code 1000 fills the list. Any other code, an error
                                // callback, or a parse failure leaves the district popup empty.
                                if (rs_code == 1000) {
                                    JSONArray arr = json.getJSONArray("items");
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject object = (JSONObject) arr
                                                .get(i);
                                        AreaBean areaBean = new AreaBean();
                                        areaBean.setArea_code(object.getString("area_code"));
                                        areaBean.setArea_name(object.getString("area_name"));
                                        list.add(areaBean);
                                    }

                                    // The cancel row gets a name but no code, and the item
                                    // listener never reads the code of a "取消" pick, so area_code
                                    // keeps its previous value.
                                    AreaBean areaBean = new AreaBean();
                                    areaBean.setArea_name("取消");

                                    list.add(areaBean);

                                    System.out
                                            .println(list.toString() + "地区列表申请成功");

                                    // The parsed entries are appended in a single step. A second
                                    // successful response would add its entries after the first
                                    // batch, including another "取消".
                                    areaBeanList.addAll(list);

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
     * Requests an SMS code for the trimmed phone number, encrypted with auth_key as in
     * applyCreditData, with telid fixed at "6". Only a response whose rs_code is 6001 shows its
     * rs_msg. Other codes and network errors show nothing, and the countdown started by onClick
     * keeps running either way.
     */
    private void sendVaidatePost() {

        String uid = null;

        User user = (User) PackTools.readObject(getBaseContext(), "user");
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getUid())) {
                uid = user.getUid().toString();
            }
        } else {
            uid = "0";
        }

        long tms = System.currentTimeMillis() / 1000;
        String s = tms + NetConfigs.auth_key;
        String target_url = NetConfigs.HOST
                + "sns/get_verify_code?source=open.ixtetix&auth=app&ref=hd_110120&city="
                + NetConfigs.city + "";
        try {
            String digest = MD5Util.md5(s);
            OkHttpUtils.post().addHeader("Authorization", NetConfigs.TOKEN)
                    .url(target_url)
                    .addParams("auth_did", NetConfigs.auth_did)
                    .addParams("auth_tms", "" + tms)
                    .addParams("auth_dsig", digest.substring(8, 24))
                    .addParams("v", "0")
                    .addParams("app_v", NetConfigs.VERSION_NAME)
                    .addParams("auth_uid", uid)
                    .addParams("auth_debug", "0")
                    .addParams(
                            "mobile",
                            AESUtil.getInstance().encrypt(
                                    NetConfigs.auth_key,
                                    et_phone_num.getText().toString().trim()))
                    .addParams("telid", "6").addParams("app_no", NetConfigs.APP_NO)
                    .addParams("channel", PackTools.getChannelName(this)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("短信失败", "cuocuocucouoccuuo ");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("申请短信成功", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                int rs_code = json.optInt("rs_code");
                                // 6001 is the one code that surfaces a message here. Every other
                                // code passes silently.
                                if (rs_code == 6001) {
                                    String s = json.optString("rs_msg");
                                    PackTools.ShowAlert(getBaseContext(), s);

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
    public void onClick(View v) {
        // Each choice row sets clickType and then opens the popup with a new ArrayAdapter over its
        // own array. The send-code button acts only on a phone number that passes isPhone. The
        // apply button validates the form before submitting, and the back icon closes the screen.
        switch (v.getId()) {
            // 学历
            case R.id.rl_education_apply:
                clickType = "eduction";
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        educations
                );
                showPop(rl_education_apply, adapter);
                break;

            // 居住情况
            case R.id.rl_living_apply:
                clickType = "live";
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        lives
                );
                showPop(rl_living_apply, adapter1);
                break;
            // 信用卡信息
            case R.id.rl_cardinfo_apply:
                clickType = "credits";
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        credits
                );
                showPop(rl_cardinfo_apply, adapter2);
                break;

            // 工作职业
            case R.id.rl_work_apply:
                clickType = "works";
                ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        works
                );
                showPop(rl_work_apply, adapter3);
                break;
            // 工作性质
            case R.id.rl_worknature_apply:
                clickType = "worknatures";
                ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        worknatures
                );
                showPop(rl_worknature_apply, adapter4);
                break;
            // 社保
            case R.id.rl_social_apply:
                clickType = "socials";
                ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        socials
                );
                showPop(rl_social_apply, adapter5);
                break;
            // 工作证明
            case R.id.rl_workpro_apply:
                clickType = "workpro";
                ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        workpro
                );
                showPop(rl_workpro_apply, adapter6);
                break;
            // 区县
            case R.id.rl_area_apply:
                clickType = "areaBeanList";
                // Copies the area names into an array in list order so that popup positions line
                // up with areaBeanList indexes. When the list has not loaded, the array has length
                // 0.
                String s[] = new String[areaBeanList.size()];
                System.out.println(areaBeanList.toString());
                for (int i = 0; i < areaBeanList.size(); i++) {
                    s[i] = areaBeanList.get(i).getArea_name();
                }
                ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        s
                );
                showPop(rl_area_apply, adapter7);
                break;
            // 发送验证码
            case R.id.tv_send_vercode:
                System.out.println("发送验证码");

                if (StringUtils.IdentifyUtil.isPhone(et_phone_num.getText()
                        .toString().trim())) {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full 90 seconds even if the request fails.
                    countDown();
                    sendVaidatePost();
                }
                break;
            // 立即申请
            case R.id.btn_apply:
                System.out.println("立即申请点击了");
                // The required fields are checked in order, and the first empty one shows "请完善信息"
                // and stops there. Only when all are filled are the ID number and then the SMS
                // code checked, and the request is sent only when both pass.
                IdcardValidator validator = new IdcardValidator();

                if (StringUtils.isEmpty(tvname_education_apply.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(tvname_living_apply.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(tvname_work_apply.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(tvname_worknature_apply.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(tvname_social_apply.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(tvname_workpro_apply.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(et_names_num.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(et_workloc_num.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else if (StringUtils.isEmpty(et_phone_num.getText().toString())) {
                    PackTools.ShowAlert(ApplyCardActivity.this, "请完善信息");
                } else {
                    // The ID check comes before the SMS code check, so a wrong ID number is
                    // reported even when the code field is also empty.
                    if (!validator.isValidatedAllIdcard(et_ids_num.getText().toString())) {
                        PackTools.ShowAlert(ApplyCardActivity.this, "请输入正确身份证号");
                    } else if (StringUtils.isEmpty(et__vercode.getText().toString())) {
                        PackTools.ShowAlert(ApplyCardActivity.this, "请输入短信验证码");
                    } else {
                        applyCreditData();
                    }
                }
                break;
            case R.id.back_title:
                // Closes the form without sending anything. onDestroy then cancels any running
                // countdown.
                finish();
                break;
        }

    }
}
