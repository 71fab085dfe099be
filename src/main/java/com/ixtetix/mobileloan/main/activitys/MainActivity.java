/*
 * Hosts the main screen: a bottom bar of four tabs (home, loan, credit card, find), each backed by
 * one fragment in a shared container, and a top bar with a title and a city selector. initView
 * finds or creates the four fragments, initData adds and shows the home fragment, and each tab tap
 * hides the current one and shows or adds the chosen one. The field tag holds whichever fragment
 * is currently showing, and switchFragment compares against it. switchText recolours the labels
 * and swaps icons to match. The city label is read from NetConfigs.CN when the view is built and
 * again on each resume.
 */
package com.ixtetix.mobileloan.main.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.base.BaseActivity;
import com.ixtetix.mobileloan.main.fragments.CreditFragment;
import com.ixtetix.mobileloan.main.fragments.FindFragment;
import com.ixtetix.mobileloan.main.fragments.LoanFragment;
import com.ixtetix.mobileloan.main.fragments.MainFragment;
import com.ixtetix.mobileloan.util.NetConfigs;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    // 声明按钮////////////
    private RelativeLayout button_homepage, button_loan, button_credit,
            button_find, rl_top_select;
    // 声明文字////////////
    private TextView textView_credit, textView_find, textView_loan,
            textView_homepager, textView_main_title, city;
    // 声明图片////////////
    private ImageView imageView_credit, imageView_find, imageView_loan,
            imageView_homepager;
    // 切换
    private FragmentManager fragmentManager;
    /**
     * tag is the fragment now visible; switchFragment hides it and replaces it with the target.
     */
    private Fragment mainFragment, creditFragment, findFragment, loanFragment,
            tag;
    /**
     * Each switch begins and commits a new transaction stored here; a committed transaction is not
     * reused.
     */
    private FragmentTransaction ft;

    /**
     * Tab labels in bar order; the indices 0 to 3 passed to switchText refer to this order.
     */
    private List<TextView> texts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes the device model name to standard output.
        System.out.println(Build.MODEL);

    }

    @Override
    public void preInit() {
        super.preInit();


    }


    @Override
    protected int getLayout() {

        return R.layout.activity_main;
    }

    // 1. 获取控件
    @Override
    public void initView() {
        rl_top_select = (RelativeLayout) findViewById(R.id.rl_top_selcetcity);
        city = (TextView) findViewById(R.id.textView_main_location);
        city.setText(NetConfigs.CN);
        button_homepage = (RelativeLayout) findViewById(R.id.rl_bottom_homePager);
        button_loan = (RelativeLayout) findViewById(R.id.rl_bottom_loan);
        button_credit = (RelativeLayout) findViewById(R.id.rl_bottom_credit);
        button_find = (RelativeLayout) findViewById(R.id.rl_bottom_find);
        textView_credit = (TextView) findViewById(R.id.textView_bottom_credit);
        textView_find = (TextView) findViewById(R.id.textView_bottom_find);
        textView_loan = (TextView) findViewById(R.id.textView_bottom_loan);
        textView_homepager = (TextView) findViewById(R.id.textView_bottom_homePager);
        imageView_credit = (ImageView) findViewById(R.id.imageView_bottom_credit);
        imageView_find = (ImageView) findViewById(R.id.imageView_bottom_find);
        imageView_loan = (ImageView) findViewById(R.id.imageView_bottom_loan);
        imageView_homepager = (ImageView) findViewById(R.id.imageView_bottom_homePager);
        textView_main_title = (TextView) findViewById(R.id.textView_top_title);

        fragmentManager = getSupportFragmentManager();
        // The four tab fragments are created once here and reused by every later switch. Those a
        // recreated activity gets back from its saved state are found by their tags and reused.
        mainFragment = fragmentManager.findFragmentByTag(MainFragment.class.getName());
        creditFragment = fragmentManager.findFragmentByTag(CreditFragment.class.getName());
        findFragment = fragmentManager.findFragmentByTag(FindFragment.class.getName());
        loanFragment = fragmentManager.findFragmentByTag(LoanFragment.class.getName());
        mainFragment = mainFragment == null ? new MainFragment() : mainFragment;
        creditFragment = creditFragment == null ? new CreditFragment() : creditFragment;
        findFragment = findFragment == null ? new FindFragment() : findFragment;
        loanFragment = loanFragment == null ? new LoanFragment() : loanFragment;
        initBottom();

    }

    private void initBottom() {
        // Order must match the onClick cases: home 0, loan 1, credit 2, find 3.
        texts = new ArrayList<>();
        texts.add(textView_homepager);
        texts.add(textView_loan);
        texts.add(textView_credit);
        texts.add(textView_find);

    }

    // 2.注册监听器
    @Override
    public void initListener() {
        button_homepage.setOnClickListener(this);
        button_loan.setOnClickListener(this);
        button_credit.setOnClickListener(this);
        button_find.setOnClickListener(this);
        rl_top_select.setOnClickListener(this);

    }

    // 3. 初始化数据
    @Override
    public void initData() {
        // Starts on the home tab and gives it the selected colour, highlighted icon and title by
        // hand, the same settings as switchText(0) except the city selector's visibility.
        showMainPager();
        textView_homepager.setTextColor(getResources().getColor(
                R.color.selected_str_color));
        imageView_homepager.setBackgroundResource(R.mipmap.homeh3x);
        textView_main_title.setText("首页");

    }

    /**
     * 在启动的时候启动哪个fragment
     */
    private void showMainPager() {
        ft = fragmentManager.beginTransaction();
        // On first start mainFragment is added. If it is already attached, it is shown instead, so
        // it is never added twice, and any other restored tab is hidden.
        if (!mainFragment.isAdded()) {
            ft.add(R.id.fragment_homePager, mainFragment, MainFragment.class.getName());
        } else {
            ft.show(mainFragment);
        }
        for (Fragment other : new Fragment[]{loanFragment, creditFragment, findFragment}) {
            if (other.isAdded()) {
                ft.hide(other);
            }
        }

        ft.commit();
        // Records home as the visible tab so the first switch hides it.
        tag = mainFragment;
    }

    // 4.点击响应事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_bottom_homePager:
                // Each case passes the visible fragment and the target, then restyles the bar for
                // the matching index.
                switchFragment(tag, mainFragment);
                switchText(0);
                break;
            case R.id.rl_bottom_loan:
                switchFragment(tag, loanFragment);
                switchText(1);
                break;
            case R.id.rl_bottom_credit:
                switchFragment(tag, creditFragment);
                switchText(2);
                break;
            case R.id.rl_bottom_find:
                switchFragment(tag, findFragment);
                switchText(3);
                break;
            case R.id.rl_top_selcetcity:
                // Opens the city search screen; onResume then shows the chosen city.
                openActivity(SearchActivity.class);
                break;
            default:
                break;
        }

    }

    //fragment 的切换
    public void switchFragment(Fragment from, Fragment to) {
        // Tapping the tab already showing does nothing, so no empty transaction is committed.
        if (tag != to) {
            tag = to;
            ft = fragmentManager.beginTransaction();
            if (!to.isAdded()) {

                ft.hide(from);

                // Added under its class name, the same tag initView looks up, so a recreated
                // activity reuses the restored instance.
                ft.add(R.id.fragment_homePager, to, to.getClass().getName());
            } else {

                ft.hide(from);
                ft.show(to);
            }
            ft.commit();
        }
    }

    //下面栏的编号点击效果的实现
    public void switchText(int num) {
        // Example: num 2 colours the credit label as selected and the other three as light.
        for (int i = 0; i < texts.size(); i++) {
            if (i == num) {
                texts.get(i).setTextColor(getResources().getColor(R.color.selected_str_color));
            } else {
                texts.get(i).setTextColor(getResources().getColor(R.color.light_str_color));
            }

        }

        switch (num) {
            case 0:
                imageView_homepager.setBackgroundResource(R.mipmap.homeh3x);
                imageView_credit.setBackgroundResource(R.mipmap.cardl3x);
                imageView_find.setBackgroundResource(R.mipmap.myl3x);
                imageView_loan.setBackgroundResource(R.mipmap.loanl3x);
                textView_main_title.setText("首页");
                // The city selector shows only on the home tab; the other three cases hide it.
                rl_top_select.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageView_homepager.setBackgroundResource(R.mipmap.homel3x);
                imageView_credit.setBackgroundResource(R.mipmap.cardl3x);
                imageView_find.setBackgroundResource(R.mipmap.myl3x);
                imageView_loan.setBackgroundResource(R.mipmap.loanh3x);
                textView_main_title.setText("贷款");
                rl_top_select.setVisibility(View.GONE);


                break;
            case 2://信用卡
                imageView_homepager.setBackgroundResource(R.mipmap.homel3x);
                imageView_credit.setBackgroundResource(R.mipmap.cardh3x);
                imageView_find.setBackgroundResource(R.mipmap.myl3x);
                imageView_loan.setBackgroundResource(R.mipmap.loanl3x);
                textView_main_title.setText("信用卡");
                rl_top_select.setVisibility(View.GONE);

                break;
            case 3:
                imageView_homepager.setBackgroundResource(R.mipmap.homel3x);
                imageView_credit.setBackgroundResource(R.mipmap.cardl3x);
                imageView_find.setBackgroundResource(R.mipmap.myh3x);
                imageView_loan.setBackgroundResource(R.mipmap.loanl3x);
                textView_main_title.setText("发现");
                rl_top_select.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The city label is refreshed on every resume, so a city picked in SearchActivity
        // appears when the user comes back.
        city.setText(NetConfigs.CN);

    }
}
