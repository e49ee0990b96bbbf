/*
 * Robolectric tests (SDK 35) of posting dynamics, of circle pages, and of comments and replies on
 * a post's detail screen. Every test starts its own StubServer and signs up a new user. Some tests
 * set up posts and comments directly through CommunityApi and then open a screen; others drive the
 * publish or comment screen and read the result back through the API or through another screen.
 * Lists load after delays, so tests advance the main looper with later() and often need two rounds
 * before checking. Ids such as 9011, 9071 and 9111 are circles, comments and posts in the server's
 * data file.
 */
package com.privilor.hxs.activity.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TopicChoiceActivity32;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.circle.EditCircleNoticeActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.bean.CircleInfoBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Posting a dynamic into a circle and reading it in the circle's list; commenting on a dynamic. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DynamicScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Later tests sign up a second number, which switches the session to another user.
        ServerSession.signUp(13900000011L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only the id and title are filled; the publish screen receives this object under "circle" and
     * posts into that circle.
     */
    private static CircleInfoBean circle(String id) {
        CircleInfoBean circle = new CircleInfoBean();
        circle.id = id;
        circle.title = "Runners";
        return circle;
    }

    /** Lets delayed posts (the list's automatic refresh) run, then the answers come in. */
    private static void later() {
        // This advances the main looper's clock by 300 ms, so tasks posted with a delay up to that
        // run now instead of waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();
    }

    @Test
    public void aPostInACircleShowsInThatCirclesPageUnderItsHeader() {
        // self_only false keeps the post public, so it can appear in the circle's list.
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class, "circle", circle("9011"), "self_only", false);
        ((EditText) publish.findViewById(R.id.edtContent)).setText("Ran 5 km today");
        publish.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        CircleDynamicActivity list = Screens.open(CircleDynamicActivity.class, "id", "9011");
        // The list refreshes itself after a delay and only then fetches, so one round of later is
        // not enough and a second round follows.
        later();
        ServerSession.shows(list, "");
        later();
        assertTrue(ServerSession.shows(list, "Ran 5 km today"));
        // the header: the circle, its main user (the server's data file) and today's posts
        assertTrue(ServerSession.shows(list, "跑步打卡"));
        assertTrue(ServerSession.shows(list, "小满"));
        assertTrue(ServerSession.shows(list, "今日1篇日记"));

        // The other circle gets the same two rounds, so the post missing there is not just a slow
        // load.
        CircleDynamicActivity other = Screens.open(CircleDynamicActivity.class, "id", "9012");
        later();
        ServerSession.shows(other, "");
        later();
        assertFalse(ServerSession.shows(other, "Ran 5 km today"));
    }

    @Test
    public void aPostPublishedFromACirclesPageShowsThereOnComingBack() {
        // This page stays open while the publish screen runs, so the final check is on this same
        // instance coming back.
        CircleDynamicActivity circle = Screens.open(CircleDynamicActivity.class, "id", "9011");
        later();
        // The data-file post confirms the page had loaded before the new post is written.
        assertTrue(ServerSession.showsSoon(circle, "早餐：燕麦牛奶和一个鸡蛋"));
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class, "circle", circle("9011"), "self_only", false);
        ((EditText) publish.findViewById(R.id.edtContent)).setText("Hill sprints");
        publish.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertTrue(publish.isFinishing());
        // One round lets the page's refresh after publishing run and its answer arrive.
        later();
        // listShows looks inside the recyclerView, where the new post must appear without the page
        // being reopened.
        assertTrue(ServerSession.listShows(circle, R.id.recyclerView, "Hill sprints"));
    }

    @Test
    public void aPostWrittenInACircleNamesItsCircleWhichOpensTheCirclesPage() {
        // showKeyboard false keeps the input closed when the screen opens; post 9111 belongs to a
        // circle, and the tap below uses that.
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        ServerSession.tapShown(detail, "跑步打卡");   // the data file's post in its circle
        // The tap only starts an intent, which is read back to check that it targets the circle
        // page with the post's circle id.
        android.content.Intent circle = shadowOf(detail).getNextStartedActivity();
        assertEquals(CircleDynamicActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("9011", circle.getStringExtra("id"));
    }

    @Test
    public void aPostAndItsCommentShowWhenTheyWereWritten() throws Exception {
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        // saveDiary returns the new post's id in data_id, and the comment follows at once, so both
        // were written moments before the screen opens.
        String id = ServerSession.answer(community.saveDiary("Evening walk", 1, "", "", "", "", 0)).data_id;
        ServerSession.answer(community.doComment(1, id, "", "", "Nice"));
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", id, "showKeyboard", false);
        later();
        assertTrue(ServerSession.showsSoon(detail, "Nice"));
        assertEquals("刚刚", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("刚刚", ((TextView) detail.findViewById(R.id.tvCommentTime)).getText().toString());
    }

    @Test
    public void aCirclesNoticeIsEditedFromItsTextAndSaved() {
        // The current notice is passed in as "content" and prefills the input.
        EditCircleNoticeActivity edit = Screens.open(EditCircleNoticeActivity.class, "id", "9011", "content", "Old notice");
        EditText input = edit.findViewById(R.id.edtInput);
        assertEquals("Old notice", input.getText().toString());
        input.setText("Run together on Sunday");
        edit.findViewById(R.id.tvSave).performClick();
        Screens.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // Reopening the circle and finding the new text after the "公告:" prefix shows that the save
        // reached the server.
        CircleDynamicActivity circle = Screens.open(CircleDynamicActivity.class, "id", "9011");
        later();
        assertTrue(ServerSession.showsSoon(circle, "公告:Run together on Sunday"));
    }

    @Test
    public void aPhotoOrVideoPostKeepsTheUploadedFilesUrl() throws Exception {
        // ServerSession.picture supplies a real image file, which is also used as the video's file
        // below.
        java.io.File photo = ServerSession.picture("photo.png");
        // The "image" extra preloads the photo, so no picker is needed for the first post.
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class, "image", photo.getPath());
        ((EditText) publish.findViewById(R.id.edtContent)).setText("My salad");
        publish.findViewById(R.id.title_bar_right).performClick();
        Screens.until(publish::isFinishing);
        // a recorded video comes back from the picker as its file
        PublicDynamicActivity32 video = Screens.open(PublicDynamicActivity32.class, "type", PublicDynamicActivity32.TYPE_VIDEO);
        MediaChoiceResult recorded = new MediaChoiceResult();
        // selectedIndex 1 together with the path in title is how this result carries a recorded
        // video.
        recorded.selectedIndex = 1;
        recorded.title = photo.getPath();
        video.postDataUpdate("MEDIA_CHOICE_FINISH", recorded);
        video.findViewById(R.id.title_bar_right).performClick();
        Screens.until(video::isFinishing);

        java.util.List<DynamicContentBean> posts = ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .getSelfList(UserSession.getInstance().getUserId(), "")).data.list;
        // Exactly two posts are expected: the photo post and the video post by this user.
        assertEquals(2, posts.size());
        // the picture and the video are loaded from the server, where the uploads are kept
        for (DynamicContentBean post : posts) assertServed(post.type == 3 ? post.getPublicDynamicContentType().url : post.images.get(0));
    }

    /** Loads the address from this test's server (OssUploadUtil and OssHelper fixed their host with an earlier test's server). */
    private static void assertServed(String url) throws Exception {
        // The url is passed as the assert message, so a failing check prints the address.
        assertTrue(url, url != null && url.startsWith("http"));
        // The regex removes the scheme and host, up to the first slash after "//", and puts the
        // hxs.server property in their place while keeping the path.
        java.net.HttpURLConnection file = (java.net.HttpURLConnection) new java.net.URL(url.replaceFirst("^https?://[^/]+", System.getProperty("hxs.server"))).openConnection();
        // A 200 status together with a non-empty body shows the uploaded bytes were kept, not just
        // an address.
        assertEquals(200, file.getResponseCode());
        assertTrue(file.getInputStream().readAllBytes().length > 0);
    }

    @Test
    public void aNewTopicTypedInTheTopicChoiceReachesThePostMarkedOnce() throws Exception {
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class);
        publish.findViewById(R.id.tvAddTopic).performClick();
        // The tap starts the topic choice for a result, and that intent is kept so the result can
        // be answered to it later.
        android.content.Intent toChoice = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The choice screen is opened on its own, and its result is carried back by hand through
        // receiveResult.
        TopicChoiceActivity32 choice = Screens.open(TopicChoiceActivity32.class);
        EditText search = choice.findViewById(R.id.edtTopicInputSearch);
        search.setText("晨跑");
        // Searching a topic that is not on the list; the result intent read on the next line
        // carries what was typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(publish).receiveResult(toChoice, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        EditText content = publish.findViewById(R.id.edtContent);
        // append keeps the topic text already in the input; the expected "#晨跑#5 km" has the topic
        // only once, so publishing must not add it again.
        content.append("5 km");
        publish.findViewById(R.id.title_bar_right).performClick();
        Screens.until(publish::isFinishing);

        java.util.List<DynamicContentBean> posts = ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .getSelfList(UserSession.getInstance().getUserId(), "")).data.list;
        assertEquals("#晨跑#5 km", posts.get(0).content);
    }

    @Test
    public void aPostKeptToOneselfIsNotInAnotherUsersNewestPosts() throws Exception {
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class);
        ((EditText) publish.findViewById(R.id.edtContent)).setText("Only for me");
        ((android.widget.CheckBox) publish.findViewById(R.id.chkSelfOnly)).setChecked(true);
        publish.findViewById(R.id.title_bar_right).performClick();
        Screens.until(publish::isFinishing);
        // The author still sees their own self-only post in the newest list.
        assertTrue(ServerSession.showsSoon(Screens.open(com.privilor.hxs.activity.NewDynamicListActivity.class), "Only for me"));

        // Signing up a second number makes the following screens load as a different user.
        ServerSession.signUp(13900000012L);
        com.privilor.hxs.activity.NewDynamicListActivity newest = Screens.open(com.privilor.hxs.activity.NewDynamicListActivity.class);
        // Waiting for the data-file post shows the list has loaded, so the absence check below is
        // meaningful.
        assertTrue(ServerSession.showsSoon(newest, "早餐：燕麦牛奶和一个鸡蛋"));
        assertFalse(ServerSession.shows(newest, "Only for me"));
    }

    @Test
    public void anEmptyPostIsRefusedAndTheScreenStays() {
        PublicDynamicActivity32 publish = Screens.open(PublicDynamicActivity32.class);
        publish.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aLikedCommentLeadsTheDetailAsAHotComment() throws Exception {
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        String id = ServerSession.answer(community.saveDiary("Morning run", 1, "", "", "", "", 0)).data_id;
        ServerSession.answer(community.doComment(1, id, "", "", "Nice pace"));
        // Of the two comments, only the second is liked with doCommend, which is what should put
        // it under the hot-comment title.
        String liked = ServerSession.answer(community.doComment(1, id, "", "", "Well done")).data_id;
        ServerSession.answer(community.doCommend(3, liked));

        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", id, "showKeyboard", false);
        // The same two-round wait as on the circle page, because the detail list also loads after
        // a delay.
        later();
        ServerSession.shows(detail, "");
        later();
        assertTrue(ServerSession.listShows(detail, R.id.recyclerView, "热门评论"));
        // the post, the hot title with only the liked comment, the newest title with both comments, the list's end
        assertEquals(8, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theBottomBarsShareIconOpensTheShareView() {
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        assertTrue(ServerSession.showsSoon(detail, "明天换成全麦面包试试"));
        // imgRepost is the bottom bar's share icon; the dialog it opens is taken from ShadowDialog
        // and recognised by its share_wechar target.
        detail.findViewById(R.id.imgRepost).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing() && share.findViewById(R.id.share_wechar) != null);
    }

    @Test
    public void aReplyToACommentShowsUnderItWithTheReplyCountAndLeadsToAllReplies() {
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        ServerSession.tapShown(detail, "明天换成全麦面包试试");   // the data file's comment
        ((EditText) detail.findViewById(R.id.edtInput)).setText("Good idea");
        // With the data file's comment tapped, the text sent here becomes a reply to that comment.
        detail.findViewById(R.id.tvCommentSend).performClick();
        later();

        // A new detail screen loads from the server, so the reply and the count of 1 are what the
        // server stored.
        DynamicDetailActivity32 again = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        assertTrue(ServerSession.showsSoon(again, "Good idea"));
        assertEquals("1", ((TextView) again.findViewById(R.id.tvCommmentCount)).getText().toString());
        ServerSession.tapShown(again, "Good idea");
        // Tapping the reply leads to AllSubCommentActivity, which lists all replies of that
        // comment.
        assertEquals(AllSubCommentActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyToAReplyNamesTheRepliedCommentsAuthor() throws Exception {
        // as the replies screen sends them, under the data file's comment
        String reply = ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .doComment(1, "9111", "9071", "9071", "Good idea")).data_id;
        // After switching user, the second reply comes from another account, so the line below
        // names both authors.
        ServerSession.signUp(13900000012L);
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .doComment(1, "9111", "9071", reply, "Agreed"));

        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        // The expected line is the replier, "回复", the replied-to author, a colon and the text,
        // with numbers masked to the first three and last four digits: 13900000012 becomes
        // 139****0012.
        assertTrue(ServerSession.showsSoon(detail, "139****0012回复139****0011:Agreed"));
    }

    @Test
    public void aReplySentOnAllRepliesShowsBesideTheEarlierOne() throws Exception {
        // One earlier reply exists before the replies screen opens, so the new one must show
        // beside it.
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .doComment(1, "9111", "9071", "9071", "Rye works too"));
        // comment_id 9071 is the data-file comment that the replies belong to.
        AllSubCommentActivity replies = Screens.open(AllSubCommentActivity.class, "comment_id", "9071");
        later();
        ((EditText) replies.findViewById(R.id.edtInput)).setText("Good idea");
        replies.findViewById(R.id.tvCommentSend).performClick();
        later();
        assertTrue(ServerSession.listShows(replies, R.id.recyclerView, "Good idea"));
        assertTrue(ServerSession.listShows(replies, R.id.recyclerView, "Rye works too"));
    }

    @Test
    public void deletingOnesOwnCommentTakesItAndItsRepliesFromTheCount() throws Exception {
        CommunityApi community = ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        String id = ServerSession.answer(community.saveDiary("Tomato soup", 1, "", "", "", "", 0)).data_id;
        // The reply passes the comment's id both as its parent and as the comment replied to, the
        // same way the replies tests do.
        String comment = ServerSession.answer(community.doComment(1, id, "", "", "Too salty")).data_id;
        ServerSession.answer(community.doComment(1, id, comment, comment, "Add less next time"));
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", id, "showKeyboard", false);
        later();
        // The count of 2 covers the comment plus its reply.
        assertEquals("2", commentCount(detail));

        ServerSession.tapShown(detail, "Too salty");
        // The first dialog offers deletion; the second dialog asks for confirmation through
        // btnEnter.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
        later();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", commentCount(detail));   // the screen takes the one deleted off
        DynamicDetailActivity32 again = Screens.open(DynamicDetailActivity32.class, "dynamicId", id, "showKeyboard", false);
        later();
        assertEquals("", commentCount(again));     // the reply went with it
    }

    /** The comment count beside the post's like count (the row under the post). */
    private static String commentCount(DynamicDetailActivity32 detail) {
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The shows call is made first so the list is laid out; findViewHolderForAdapterPosition
        // returns null for a position with no view.
        ServerSession.shows(detail, "");
        // Position 1 is the row just after the post at position 0, and it holds the count in
        // read_number.
        return ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.read_number)).getText().toString();
    }

    @Test
    public void aReplyDeletedOnAllRepliesLeavesItsList() throws Exception {
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .doComment(1, "9111", "9071", "9071", "Rye works too"));
        AllSubCommentActivity replies = Screens.open(AllSubCommentActivity.class, "comment_id", "9071");
        later();
        // Tapping one's own reply opens the dialog that holds the delete action.
        ServerSession.tapShown(replies, "Rye works too");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).performClick();
        later();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The reply is gone from the list on the same screen, without reopening it.
        assertFalse(ServerSession.listShows(replies, R.id.recyclerView, "Rye works too"));
    }

    @Test
    public void aReplySentOnAllRepliesShowsOnThePostsScreenUnderIt() {
        // The detail screen stays open beneath the replies screen; the reply sent there must show
        // in it without it being reopened.
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", "9111", "showKeyboard", false);
        later();
        AllSubCommentActivity replies = Screens.open(AllSubCommentActivity.class, "comment_id", "9071");
        later();
        ((EditText) replies.findViewById(R.id.edtInput)).setText("Good idea");
        replies.findViewById(R.id.tvCommentSend).performClick();
        later();
        assertTrue(ServerSession.listShows(detail, R.id.recyclerView, "Good idea"));
    }

    @Test
    public void aCommentSentOnTheDetailScreenShowsUnderTheDynamic() throws Exception {
        String id = ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary("Lunch salad", 1, "", "", "", "", 0)).data_id;
        DynamicDetailActivity32 detail = Screens.open(DynamicDetailActivity32.class, "dynamicId", id, "showKeyboard", false);
        // Loads the post into the list before the bottom bar is used.
        ServerSession.shows(detail, "");
        Screens.settle();
        assertTrue(ServerSession.listShows(detail, R.id.recyclerView, "Lunch salad"));

        // goto_comment opens the comment bar, which is checked to be visible before typing into
        // it.
        detail.findViewById(R.id.goto_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutComment).getVisibility());
        ((EditText) detail.findViewById(R.id.edtInput)).setText("Looks good");
        detail.findViewById(R.id.tvCommentSend).performClick();
        // Two rounds again: one to send the comment and one for the list's delayed refresh and its
        // answer.
        later();
        ServerSession.shows(detail, "");
        later();
        assertTrue(ServerSession.listShows(detail, R.id.recyclerView, "Looks good"));
    }
}
