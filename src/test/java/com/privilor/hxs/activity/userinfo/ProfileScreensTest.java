/*
 * Drives the profile editing screens against a StubServer and checks results on screen and by
 * reading the profile back through AccountApi. The screens are UserInfoActivity,
 * UserNicknameActivity, UserDynamicActivity, ChangePhoneNumberActivity and ClipPictureActivity.
 * setUp signs up a number, stores a full profile for that user in UserSession and keeps the user
 * id in the field me for pages that take a uid. A screen started by another is caught as an intent
 * and either opened with the same extras or built from the intent. Results go back through
 * receiveResult, or through postDataUpdate with a MediaChoiceResult. Pictures are files on disk,
 * and uploads are checked by reading the saved address back.
 */
package com.privilor.hxs.activity.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.activity.MyAddressActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.ShopOrderScreensTest;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile: the nickname screen hands its value back, the profile screen saves it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileScreensTest {
    private final StubServer server = new StubServer();
    /**
     * Id of the account signed up in setUp, used by tests that open the user's own page.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        server.start();
        UserInfoEntity me = new UserInfoEntity();
        // The chained assignment stores the signed-up id in the local entity, whose name shadows
        // the field, and in the field me.
        me.user_id = this.me = ServerSession.signUp(13900000021L).user_id;
        me.nickname = "Ann";
        me.head_img = "head.png";
        me.sex = "0";
        me.birthday = "1990-01-01";
        me.body_high = "165";
        me.vocation = "teacher";
        me.province = "Zhejiang";
        me.city = "Hangzhou";
        UserSession.getInstance().setUserInfo(me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndInTheSession() throws Exception {
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        profile.findViewById(R.id.rl_user_nickname).performClick();
        Intent toNickname = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserNicknameActivity.class.getName(), toNickname.getComponent().getClassName());

        // UserNicknameActivity is opened with the name extra the profile put on its intent, so the
        // field starts from the stored nickname.
        UserNicknameActivity nickname = Screens.open(UserNicknameActivity.class, "name", toNickname.getStringExtra("name"));
        EditText field = nickname.findViewById(R.id.et_nickname);
        assertEquals("Ann", field.getText().toString());
        field.setText("Annie");
        nickname.findViewById(R.id.title_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        // The nickname screen's result intent is handed to the profile as the reply to the same
        // request intent.
        shadowOf(profile).receiveResult(toNickname, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("Annie", ((TextView) profile.findViewById(R.id.tv_user_nickname)).getText().toString());

        profile.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertTrue(profile.isFinishing());
        assertEquals("Annie", UserSession.getInstance().getUserInfo().nickname);
        // Reading the profile back from the server checks what was sent, not only the session.
        UserInfoEntity saved = ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).getUserInfo()).data;
        assertEquals("Annie", saved.nickname);
        // the city shown is the one kept
        assertEquals("Zhejiang-Hangzhou", saved.province + "-" + saved.city);
    }

    @Test
    public void theUsersOwnPageShowsTheProfileSavedFromItsEditButton() {
        // The user's own page is opened with me as uid, and its edit button must start
        // UserInfoActivity.
        UserDynamicActivity page = Screens.open(UserDynamicActivity.class, "uid", me, "sex", 0);
        page.findViewById(R.id.user_edit).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The profile screen is opened directly while page stays open behind it.
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        ((TextView) profile.findViewById(R.id.tv_user_nickname)).setText("Annie");

        profile.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        // The page, never reopened, must show the name saved from the profile screen.
        assertEquals("Annie", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real line breaking
    public void aDescriptionThatArrivesBeforeThePageIsLaidOutShowsWhole() {
        // the server answers while the page is still being created, before its first layout
        org.robolectric.android.controller.ActivityController<UserDynamicActivity> opening = org.robolectric.Robolectric.buildActivity(UserDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDynamicActivity.class).putExtra("uid", "9101").putExtra("sex", 2)).create();
        // Settling right after create lets the server's answer arrive before start, resume and the
        // first layout.
        Screens.settle();
        UserDynamicActivity page = opening.start().postCreate(null).resume().visible().get();
        Screens.settle();
        // With real line breaking, the view must still hold the whole description.
        assertEquals("三个月瘦了八斤", ((TextView) page.findViewById(R.id.tvUserDesc)).getText().toString());
    }

    @Test
    public void theOwnPagesDescriptionLineShowsAgainForANewDescription() {
        UserDynamicActivity page = Screens.open(UserDynamicActivity.class, "uid", me, "sex", 0);
        com.privilor.hxs.widget.UserDescTextView line = page.findViewById(R.id.tvUserDesc);
        // Emptying the text and then setting a new one checks that the line is shown again after
        // an empty description.
        line.setText("");
        line.setText("夜跑五公里");
        assertTrue(line.isShown());
    }

    @Test
    public void theFirstAddressAddedFromTheProfileShowsAsItsShippingAddress() throws Exception {
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        profile.findViewById(R.id.aitv_address).performClick();
        // MyAddressActivity is built from the intent the address row started, so it runs with the
        // extras the profile passed.
        MyAddressActivity addresses = org.robolectric.Robolectric.buildActivity(MyAddressActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ShopOrderScreensTest.addAddress(addresses, "Ann", "13900000001", "浙江省");
        // The profile, still open, must show the new address without being reopened.
        assertTrue(ServerSession.showsSoon(profile, "浙江省市区1号"));
    }

    @Test
    public void aPickedBirthdayIsAYearAndAMonth() {
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        profile.findViewById(R.id.rl_user_birthday).performClick();
        Screens.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without moving the picker takes the value it starts at.
        picker.findViewById(R.id.confirm).performClick();
        String birthday = ((TextView) profile.findViewById(R.id.tv_user_birthday)).getText().toString();
        // The pattern wants four digits, a dash and one or two digits. So 1990-1 and 1990-01 pass,
        // but a full date such as 1990-01-01 fails.
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{1,2}"));
    }

    @Test
    public void aNewHeadPictureIsUploadedAndSavedWithTheProfile() throws Exception {
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        java.io.File picture = java.io.File.createTempFile("head", ".jpg");
        // Three known bytes are written so the uploaded copy can be compared byte for byte.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        MediaChoiceResult chosen = new MediaChoiceResult();
        chosen.paths = new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()));
        profile.postDataUpdate("MEDIA_CHOICE_FINISH", chosen);
        // Settles up to 200 times and stops as soon as any toast is shown, so the upload's answer
        // can arrive without a fixed wait.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) Screens.settle();
        assertEquals("上传成功，请记得保存资料哦", ShadowToast.getTextOfLatestToast());

        // The new address reaches the stored profile only through this save.
        profile.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertTrue(profile.isFinishing());
        String saved = ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication())
                .createService(AccountApi.class).getUserInfo()).data.head_img;
        // The stored head image must be a .jpg address and must differ from head.png, which setUp
        // stored.
        assertTrue(saved, saved.endsWith(".jpg") && !saved.equals("head.png"));
        // read back as the picture's address, where the upload is served
        try (java.io.InputStream in = new java.net.URL(saved).openStream()) {
            // Equal bytes show that the address serves the file that was uploaded.
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void theOwnPhotoWallKeepsItsPicturesAndADeletionAfterThePageIsOpenedAgain() throws Exception {
        UserDynamicActivity page = Screens.open(UserDynamicActivity.class, "uid", me, "sex", 0);
        android.widget.LinearLayout wall = page.findViewById(R.id.media_image_list_layout);
        for (int i = 0; i < 2; i++) {
            // a tap on an empty slot opens the picker for it; the picker hands back the picture picked
            wall.getChildAt(i).performClick();
            MediaChoiceResult chosen = new MediaChoiceResult();
            // The picker's intent carries the slot's tag under PhotoChoiceActivity's key, and it
            // goes back as height. The wall is indexed with height - 1, so tag 1 is child 0.
            chosen.height = shadowOf(page).getNextStartedActivity().getIntExtra(com.privilor.hxs.activity.photo.PhotoChoiceActivity.Companion.getTagKey(), 0);
            // Each pass uses its own file, wall0.png and then wall1.png.
            java.io.File picture = ServerSession.picture("wall" + i + ".png");
            chosen.paths = new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()));
            page.postDataUpdate("MEDIA_CHOICE_FINISH", chosen);
            // Waits until the slot that asked for the picture has finished uploading before the
            // next pass.
            Screens.until(() -> !((com.privilor.hxs.view.MediaImageView) wall.getChildAt(chosen.height - 1)).isUploading);
        }
        // The page is finished and a new one opened, so the count comes from what was saved, not
        // from slots already filled on screen.
        page.finish();
        page = Screens.open(UserDynamicActivity.class, "uid", me, "sex", 0);
        assertEquals(2, picturesOnTheWall(page));

        // 删除 on the first picture's menu
        ((android.widget.LinearLayout) page.findViewById(R.id.media_image_list_layout)).getChildAt(0).performClick();
        Screens.settle();
        ((android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ManagerDialogFragment")).getView().findViewById(R.id.tv_alert_positive).performClick();
        Screens.settle();
        page.finish();
        // One of the two pictures was deleted, so one remains after reopening.
        assertEquals(1, picturesOnTheWall(Screens.open(UserDynamicActivity.class, "uid", me, "sex", 0)));
        // another user's page (the data file's) shows none of them as theirs
        assertEquals(0, picturesOnTheWall(Screens.open(UserDynamicActivity.class, "uid", "9103", "sex", 2)));
    }

    @Test
    public void aPictureThatCannotBeUploadedLeavesItsSlotEmptyAgain() throws Exception {
        UserDynamicActivity page = Screens.open(UserDynamicActivity.class, "uid", me, "sex", 0);
        android.widget.LinearLayout wall = page.findViewById(R.id.media_image_list_layout);
        wall.getChildAt(0).performClick();
        MediaChoiceResult chosen = new MediaChoiceResult();
        chosen.height = shadowOf(page).getNextStartedActivity().getIntExtra(com.privilor.hxs.activity.photo.PhotoChoiceActivity.Companion.getTagKey(), 0);
        chosen.paths = new java.util.ArrayList<>(java.util.Collections.singletonList(ServerSession.picture("wall.png").getPath()));
        // the server can't be reached while the picture uploads
        String address = System.getProperty("hxs.server");
        server.stop();
        System.setProperty("hxs.server", address);
        try {
            page.postDataUpdate("MEDIA_CHOICE_FINISH", chosen);
            com.privilor.hxs.view.MediaImageView slot = (com.privilor.hxs.view.MediaImageView) wall.getChildAt(chosen.height - 1);
            // The slot must end with no media and no upload in progress.
            Screens.until(() -> slot.mMediaBean == null && !slot.isUploading);
            Screens.settle();
            assertEquals(0, picturesOnTheWall(page));
        } finally {
            // The property is cleared in finally so the changed address never carries into another
            // test.
            System.clearProperty("hxs.server");
        }
    }

    /** The slots of the page's photo wall that show a picture, not the add tile. */
    private static int picturesOnTheWall(UserDynamicActivity page) {
        android.widget.LinearLayout wall = page.findViewById(R.id.media_image_list_layout);
        int pictures = 0;
        for (int i = 0; i < wall.getChildCount(); i++) {
            // A shown slot counts unless its bg image was created from R.mipmap.d_buttum_bsc; a
            // shown slot with no drawable at all counts too.
            android.widget.ImageView slot = wall.getChildAt(i).findViewById(R.id.bg);
            if (wall.getChildAt(i).isShown() && (slot.getDrawable() == null || shadowOf(slot.getDrawable()).getCreatedFromResId() != R.mipmap.d_buttum_bsc)) pictures++;
        }
        return pictures;
    }

    @Test
    public void aChangedPhoneNumberIsTheOneThatSignsIn() throws Exception {
        ChangePhoneNumberActivity change = Screens.open(ChangePhoneNumberActivity.class);
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13900000029");
        ((EditText) change.findViewById(R.id.et_ver_check)).setText("1234");
        change.findViewById(R.id.btn_change).performClick();
        Screens.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("13900000029", shadowOf(change).getResultIntent().getStringExtra("phone"));
        // Signing in with the new number must return the same user id that setUp signed up.
        assertEquals(me, ServerSession.signIn(13900000029L).user_id);
    }

    @Test
    public void aHeadPictureThatIsNoLongerThereClosesTheCutScreen() {
        // FLAG is passed as true with a path where no file exists.
        ClipPictureActivity clip = Screens.open(ClipPictureActivity.class, "PATH", "/no/such/photo.jpg", "FLAG", true);
        assertEquals("图片文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.isFinishing());
    }

    @Test
    public void aOneCharacterNicknameIsNotSaved() {
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        ((TextView) profile.findViewById(R.id.tv_user_nickname)).setText("A");
        profile.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertEquals("昵称不能少于两个字", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aProfileWithoutASexAsksForOneInsteadOfSavingMale() {
        UserInfoEntity user = UserSession.getInstance().getUserInfo();
        // A null sex is stored so the screen has none to show.
        user.sex = null;
        UserSession.getInstance().setUserInfo(user);
        UserInfoActivity profile = Screens.open(UserInfoActivity.class, "isFromVip", false);
        // With no sex stored, the row shows 请选择, and saving must ask for one rather than send a
        // default.
        assertEquals("请选择", ((TextView) profile.findViewById(R.id.tv_user_sex)).getText().toString());
        profile.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void anEmptyNicknameStaysOnTheNicknameScreen() {
        UserNicknameActivity nickname = Screens.open(UserNicknameActivity.class, "name", "Ann");
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("  ");
        nickname.findViewById(R.id.title_bar_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
    }
}
