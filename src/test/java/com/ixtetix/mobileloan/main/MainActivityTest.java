package com.ixtetix.mobileloan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.application.MineApplication;
import com.ixtetix.mobileloan.main.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsOnTheHomeTabWithTheServersBannersProductsAndCards() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MineApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("首页", text(activity, R.id.textView_top_title));
        assertEquals("北京", text(activity, R.id.textView_main_location));
        assertEquals("首页", text(activity, R.id.textView_bottom_homePager));
        assertEquals("贷款", text(activity, R.id.textView_bottom_loan));
        assertEquals("信用卡", text(activity, R.id.textView_bottom_credit));
        assertEquals("发现", text(activity, R.id.textView_bottom_find));

        final ListView products = activity.findViewById(R.id.listView_center_homePager_popularProduct);
        final ListView cards = activity.findViewById(R.id.listView_center_homePager_popularCredit);
        final ViewPager banners = activity.findViewById(R.id.viewPager);
        waitUntil("home lists", () -> products.getCount() == 2 && cards.getCount() == 5
                && banners.getAdapter().getCount() == 4);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
