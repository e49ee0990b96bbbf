/*
 * Robolectric tests that run against a StubServer for the screens hosted by TabMainActivity's
 * tabs, the column article screen, the service detail screen and the BluetoothActivity_2 scale
 * screen. Some tests tap through the screens. Others send requests directly through ApiClient or
 * RequestHelper, settle, and parse the reply with fastjson. Before each test the server starts,
 * the user signs in and WBYService is bound. The two scale-screen tests read back the user that
 * the screen handed to that service.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.event.AdminNoteModel;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.javabean.ListBigTypeBean;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity_2;
import com.landario.hj.enjoy.ui.fragment.Information;
import com.landario.hj.enjoy.ui.fragment.service.ServiceDetailListFragment;
import com.landario.hj.enjoy.ui.service.ServiceDetailActivity;
import com.kymjs.rxvolley.client.HttpParams;
import com.lsleidongran.drlibrary.http.Callback.MyCallback;
import com.privilor.hxs.stubserver.StubServer;

import core.base.rxvolley.RequestHelper;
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
    /**
     * This holds the WBYService that Screens.bound returns, and the scale-screen tests compare its
     * user info with what the screen shows.
     */
    private WBYService scale;

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        // The service is bound for every test, but only the BluetoothActivity_2 tests read it.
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
        // The loop ORs over every attached fragment, so hosted becomes true if any one of them is
        // an Information.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) hosted |= f instanceof Information;
        assertTrue(hosted);
    }

    @Test
    public void homeTabShowsTodaysWeightInPlaceOfItsNoDataPicture() throws Exception {
        com.privilor.hxs.activity.ServerSession.signUp(13800000000L);
        // Only the weight argument, 60.5, is given, and the other measures are empty with no
        // callback. It is settled so the value is stored before the tabs load.
        ApiClient.saveMeasureData(1, 0, "60.5", "", "", "", "", "", "", "", "", "", "", "", "", null);
        Screens.settle();
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        Screens.settle();
        // The shown weight is 60 and not 61, so the stored 60.5 is not rounded up on the home tab.
        assertEquals("60", ((TextView) screen.findViewById(R.id.main_kgtv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.mian_kg_image).getVisibility());
    }

    @Test
    public void servicesTabListsTheColumnsArticlesAndItsBannerOpensItsArticle() {
        // Indicator child 2 is the services tab, and its lists load from the server during the
        // settle that follows.
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        ((ViewGroup) screen.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        Screens.settle();
        assertTrue(Shown.text(screen, "每周减多少才算健康"));
        assertTrue(Shown.text(screen, "早餐这样吃更顶饱"));
        // Adapter position 0 holds the banner, and the first child of its first child is the
        // tapped banner item.
        ViewGroup banner = (ViewGroup) ((AdvanceSwipeRefresh) screen.findViewById(R.id.service_refresh)).getRecyclerview()
                .findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent article = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // 9361 is the article id that the banner carries into the web page as "infoid".
        assertEquals(9361, article.getIntExtra("infoid", 0));
    }

    @Test
    public void newsTabListsEachKindsArticles() {
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        ((ViewGroup) screen.findViewById(R.id.tabmain_indicator)).getChildAt(0).performClick();
        Screens.settle();
        View news = null;
        // The Information fragment's view is the one searched. If more than one were attached, the
        // last one would win.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof Information) news = f.getView();
        assertEquals("减重", ((TextView) news.findViewById(R.id.im_title1_tv1)).getText().toString());
        assertEquals("饮食", ((TextView) news.findViewById(R.id.im_title1_tv2)).getText().toString());
        // Each child of the view pager is one kind's page, so child 0 and child 1 hold the two
        // kinds' articles.
        ViewGroup pages = news.findViewById(R.id.im_viewpage);
        assertTrue(Shown.text(screen, pages.getChildAt(0), "体重不降的平台期怎么过"));
        assertTrue(Shown.text(screen, pages.getChildAt(0), "每周减多少才算健康"));
        assertTrue(Shown.text(screen, pages.getChildAt(1), "早餐这样吃更顶饱"));
        // the banner and the kind's two articles: its next page (after the last article) held none, so loading more ended
        assertEquals(3, ((RecyclerView) pages.getChildAt(0).findViewById(R.id.viewpage_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void articleListOfAKindsSortHoldsTheArticlesAfterTheLastShown() {
        // The one-element array lets the anonymous callback store the reply, since a local
        // variable would have to be effectively final.
        final String[] reply = new String[1];
        // 9361 is the article the services banner opened. Only onSuccess is read, so any other
        // outcome leaves reply[0] null.
        ApiClient.getArticleList(1, 9361, new MyCallback.CallbackFace() {
            public void onSuccess(Object result, int flag, Object obj) {
                reply[0] = result.toString();
            }

            public void onError(Throwable ex, boolean isOnCallback, int flag, Object obj, String params0, String params1) {
            }

            public void onCancelled(org.xutils.common.Callback.CancelledException cex, int flag, Object obj) {
            }

            public void onFinished(int flag, Object obj) {
            }
        }, 0);
        // Settling delivers the reply to onSuccess before it is parsed.
        Screens.settle();
        ListBigTypeBean page = JSON.parseObject(reply[0], ListBigTypeBean.class);
        // Exactly one kind is returned, and its first article is the one expected after 9361.
        assertEquals(1, page.getData().size());
        assertEquals("每周减多少才算健康", page.getData().get(0).getList().get(0).getTitle());
    }

    @Test
    public void columnListsItsArticles() {
        // The column id is passed as the string "9351", under the key the screen reads.
        AdminNoteActivity screen = Screens.open(AdminNoteActivity.class, "title", "减脂知识", "columnId", "9351");
        assertTrue(Shown.text(screen, "体重不降的平台期怎么过"));
        assertTrue(Shown.text(screen, "换个运动方式，保证睡眠，平台期会过去。"));
        assertTrue(Shown.text(screen, "每周减多少才算健康"));
        // The third article belongs to another column, so it must not be listed here.
        assertFalse(Shown.text(screen, "早餐这样吃更顶饱"));
    }

    @Test
    public void aColumnsArticleOpensItsPageWithItsTitleAndText() throws Exception {
        AdminNoteActivity screen = Screens.open(AdminNoteActivity.class, "title", "减脂知识", "columnId", "9351");
        // Tapping the title starts a WebViewActivity, and its WEB_URL extra is the article page
        // that gets fetched.
        com.privilor.hxs.activity.ServerSession.tapShown(screen, "体重不降的平台期怎么过");
        String url = Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra(WebViewActivity.WEB_URL);
        // ApiConfig's URLs were made when it first loaded, maybe against an earlier test's stand-in
        String html = new java.util.Scanner(new java.net.URL(com.privilor.hxs.conf.AppConfig.serverUrl(url)).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The page text is the assertion message, so a failure shows what was actually served.
        assertTrue(html, html.contains("体重不降的平台期怎么过") && html.contains("换个运动方式，保证睡眠"));
    }

    @Test
    public void columnsInfoListAnswersThePageOfRowsAskedWithTheCommentsKept() throws Exception {
        com.privilor.hxs.activity.ServerSession.signUp(13800000000L);
        // A comment on information 9362 is posted with an empty callback. The settle stores it
        // before the list is asked for.
        HttpParams comment = ApiConfig.createParams(true);
        comment.put("informationId", "9362");
        comment.put("content", "有用");
        RequestHelper.getInstance().setParams(comment).request(ApiConfig.ADD_COMMENT, (result, errorNo, tags, msg) -> { });
        Screens.settle();
        HttpParams param = ApiConfig.createParams(true);
        // Page 2 with one row per page picks the second of the column's two listed articles.
        param.put("page", "2");
        param.put("rows", 1);
        param.put("columnId", "9351");
        final String[] reply = new String[1];
        RequestHelper.getInstance().setParams(param).request(ApiConfig.INFO_LIST_URL, (result, errorNo, tags, msg) -> reply[0] = result);
        Screens.settle();
        // The anonymous TypeReference subclass keeps the generic type BaseBean<AdminNoteModel>, so
        // fastjson can fill in the nested data.
        BaseBean<AdminNoteModel> page = JSON.parseObject(reply[0], new TypeReference<BaseBean<AdminNoteModel>>() {
        }.getType());
        assertEquals(1, page.getData().getInformationList().size());
        assertEquals("每周减多少才算健康", page.getData().getInformationList().get(0).getTitle());
        // The comment posted above makes the row's comment count "1".
        assertEquals("1", page.getData().getInformationList().get(0).getCommentNum());
    }

    @Test
    public void serviceDetailHostsItsTalkList() {
        ServiceDetailActivity screen = Screens.open(ServiceDetailActivity.class, "id", 3);
        // The talk list fragment is looked up by the id of the container it sits in.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.service_detail_FlContent)
                instanceof ServiceDetailListFragment);
    }

    @Test
    public void scaleScreenShowsItsUserAndHandsItToTheScale() {
        BluetoothActivity_2 screen = Screens.open(BluetoothActivity_2.class);
        // The height is shown through the user_height format string with 158 filled in.
        assertEquals(screen.getString(R.string.user_height, "158"),
                ((TextView) screen.findViewById(R.id.tv_user_height)).getText().toString());
        // The same 158 cm and age 20 show up in the bound service's user info, which proves the
        // screen handed its user to the scale.
        assertEquals(158, (int) scale.getUserInfo().getHeight());
        assertEquals(20, (int) scale.getUserInfo().getAge());
    }

    @Test
    public void aClearedAgeInTheUserDialogLeavesItOpenAndTheScalesUserAsItWas() {
        BluetoothActivity_2 screen = Screens.open(BluetoothActivity_2.class);
        // This button opens the user dialog, which getLatestDialog returns next.
        screen.findViewById(R.id.btn_change_user).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_user_age)).setText("");
        dialog.findViewById(R.id.btn_query_user).performClick();
        // A cleared age is refused, so the dialog stays open and the service keeps age 20.
        assertTrue(dialog.isShowing());
        assertEquals(20, (int) scale.getUserInfo().getAge());
    }
}
