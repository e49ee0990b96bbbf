package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity_2;
import com.landario.hj.enjoy.ui.fragment.Information;
import com.landario.hj.enjoy.ui.fragment.service.ServiceDetailListFragment;
import com.landario.hj.enjoy.ui.service.ServiceDetailActivity;
import com.privilor.hxs.stubserver.StubServer;

import core.base.views.recyclerview.AdvanceSwipeRefresh;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Pages hosted by the older main tabs and the service screen, and the scale test screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostedJobsTest {
    private final StubServer server = new StubServer();
    private WBYService scale;

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        scale = Screens.bound(WBYService.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void mainTabsHostTheInformationPage() {
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        boolean hosted = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) hosted |= f instanceof Information;
        assertTrue(hosted);
    }

    @Test
    public void servicesTabListsTheColumnsArticlesAndItsBannerOpensItsArticle() {
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        ((ViewGroup) screen.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        Screens.settle();
        assertTrue(Shown.text(screen, "每周减多少才算健康"));
        assertTrue(Shown.text(screen, "早餐这样吃更顶饱"));
        ViewGroup banner = (ViewGroup) ((AdvanceSwipeRefresh) screen.findViewById(R.id.service_refresh)).getRecyclerview()
                .findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent article = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(9361, article.getIntExtra("infoid", 0));
    }

    @Test
    public void serviceDetailHostsItsTalkList() {
        ServiceDetailActivity screen = Screens.open(ServiceDetailActivity.class, "id", 3);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.service_detail_FlContent)
                instanceof ServiceDetailListFragment);
    }

    @Test
    public void scaleScreenShowsItsUserAndHandsItToTheScale() {
        BluetoothActivity_2 screen = Screens.open(BluetoothActivity_2.class);
        assertEquals(screen.getString(R.string.user_height, "158"),
                ((TextView) screen.findViewById(R.id.tv_user_height)).getText().toString());
        assertEquals(158, (int) scale.getUserInfo().getHeight());
        assertEquals(20, (int) scale.getUserInfo().getAge());
    }
}
