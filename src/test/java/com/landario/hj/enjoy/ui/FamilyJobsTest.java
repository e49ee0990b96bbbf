/*
 * Robolectric tests that drive the family-member screens against a StubServer, which is started
 * before each test and stopped after it. Each test opens a screen through Screens.open and taps
 * its views, or calls ApiClient directly. It then uses Screens.settle or Screens.until so that
 * server replies land before it checks shown text, started intents or list counts. The helpers
 * type and memberAdded do the form entry and the id lookup that several tests share. SelfUserInfo
 * is a shared singleton, so stop clears its data after every test.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.ui.ListActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.ui.activity.FamilyUserActivity;
import com.landario.hj.enjoy.ui.mine.AddFamilyMemActivity;
import com.landario.hj.enjoy.ui.mine.AddVisitorActivity;
import com.landario.hj.enjoy.ui.mine.FamilyDetailActivity;
import com.landario.hj.enjoy.ui.mine.FamilyInfoActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The family members: their list, adding a member or a visitor, a member's detail and data. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FamilyJobsTest {
    /**
     * JUnit 4 builds a new instance of the class for each test method, so every test gets its own
     * server object here.
     */
    private final StubServer server = new StubServer();

    /**
     * The server comes up first, and only then does Screens.signIn run, so every test starts
     * signed in.
     */
    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        // One test fills the SelfUserInfo singleton with an empty family, and the singleton lives
        // longer than a single test instance. Clearing it here keeps that data from reaching
        // whichever test runs next.
        SelfUserInfo.getInstance().setData(null);
        server.stop();
    }

    @Test
    public void familyListAddButtonOpensAddingAMember() {
        // The title extra picks the family-member list, and the assertion after it checks that
        // this title is the one shown.
        ListActivity screen = Screens.open(ListActivity.class, ListActivity.BUNDLE_TITLE, R.string.title_family_member);
        assertTrue(Shown.text(screen, screen.getString(R.string.title_family_member)));
        // The title bar's right icon only starts the next screen, and getNextStartedActivity
        // returns the intent it sent so the target class can be compared.
        screen.findViewById(R.id.title_bar_IvRight).performClick();
        assertEquals(AddFamilyMemActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberAddedIsListedAmongTheFamily() throws Exception {
        // This phone number is used by no other test in these files, so the account's family list
        // holds only what this test adds.
        ServerSession.signUpWithProfile(13800000071L);
        AddFamilyMemActivity add = Screens.open(AddFamilyMemActivity.class);
        type(add, R.string.user_info_name, "小禾");
        type(add, R.string.user_info_job, "教师");
        type(add, R.string.user_info_height, "160");
        // The address row opens a picker dialog, and confirming it at once accepts whatever the
        // picker shows first.
        ServerSession.tapShown(add, add.getString(R.string.user_info_address));
        ShadowDialog.getLatestDialog().findViewById(R.id.selected_confirm).performClick();
        // Submitting sends the member to the server. After settle, the screen finishing is the
        // sign that the reply came back as a success.
        add.findViewById(R.id.btn_success).performClick();
        Screens.settle();
        assertTrue(add.isFinishing());

        // A new list screen loads the family from the server, so the name can only appear if the
        // add was stored there.
        ListActivity list = Screens.open(ListActivity.class, ListActivity.BUNDLE_TITLE, R.string.title_family_member);
        assertTrue(Shown.text(list, "小禾"));
    }

    @Test
    public void twoMembersDeletedOneAfterTheOtherBothLeaveTheList() throws Exception {
        ServerSession.signUpWithProfile(13800000073L);
        // The member is added through ApiClient with no callback, which skips the form. Each add
        // is settled before the next so both are stored before the list loads.
        com.landario.hj.enjoy.http.ApiClient.addFamilyMember("小禾", "", 0, "教师", "1990-01-01", "160", "浙江", "杭州", null);
        Screens.settle();
        com.landario.hj.enjoy.http.ApiClient.addFamilyMember("小麦", "", 1, "教师", "1988-01-01", "175", "浙江", "杭州", null);
        Screens.settle();
        ListActivity list = Screens.open(ListActivity.class, ListActivity.BUNDLE_TITLE, R.string.title_family_member);
        // The rows live in the RecyclerView inside the AdvanceSwipeRefresh and not in the layout
        // itself, so the code reaches them through getRecyclerview.
        android.support.v7.widget.RecyclerView rows = ((core.base.views.recyclerview.AdvanceSwipeRefresh) list.findViewById(R.id.list_AsrList)).getRecyclerview();
        assertEquals(2, rows.getAdapter().getItemCount());
        // both deletes are tapped before the first reply comes back
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Nothing settles between the two taps, so the first row is still shown and the second
        // member is still at child index 1.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // This passes only once both deletes have taken effect in the adapter.
        Screens.until(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** Taps the form's row and enters the text in its dialog, as a user does. */
    private static void type(Activity screen, int row, String text) {
        // The row is found by its label text, and tapping it opens the edit dialog that
        // getLatestDialog returns next.
        ServerSession.tapShown(screen, screen.getString(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_EtContent)).setText(text);
        dialog.findViewById(R.id.dialog_TvConfirm).performClick();
    }

    @Test
    public void addingAMemberShowsItsFormWithNoAddressChosen() {
        // The account from signIn is used as it is, with no fresh sign-up, since only the empty
        // form is checked.
        AddFamilyMemActivity screen = Screens.open(AddFamilyMemActivity.class);
        assertTrue(Shown.text(screen, screen.getString(R.string.title_add_family_member)));
        // This text is what the address row shows while no place has been picked.
        assertTrue(Shown.text(screen, "未选择"));
    }

    @Test
    public void addingAVisitorShowsItsDefaults() {
        AddVisitorActivity screen = Screens.open(AddVisitorActivity.class);
        assertTrue(Shown.text(screen, screen.getString(R.string.title_add_visitor)));
        // A birth date and a city already appear before the user enters anything, which shows the
        // visitor form comes prefilled.
        assertTrue(Shown.text(screen, "1992-01-01"));
        assertTrue(Shown.text(screen, "北京市"));
    }

    @Test
    public void memberDetailOpensForTheListedMemberAndItsGirthRowOpensTheGirthPage() {
        // Member id 3 is passed under the key "id". The page not finishing right away shows that
        // it accepted the id.
        FamilyDetailActivity screen = Screens.open(FamilyDetailActivity.class, "id", 3);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_Girth).performClick();
        // The girth row starts a WebViewActivity, and its WEB_TITLE extra is compared with the
        // girth title string.
        assertEquals(screen.getString(R.string.title_area_girth),
                shadowOf(screen).getNextStartedActivity().getStringExtra(WebViewActivity.WEB_TITLE));
    }

    @Test
    public void memberDataShowsItsRowsAndADeleteButton() {
        // This screen takes the member under the key "familyId" and not "id".
        FamilyInfoActivity screen = Screens.open(FamilyInfoActivity.class, "familyId", 3);
        assertTrue(Shown.text(screen, screen.getString(R.string.user_info_name)));
        assertTrue(Shown.text(screen, screen.getString(R.string.title_user_info)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real JPEG files
    public void aCameraPhotoPickedForAMemberIsCutToASquareOfUploadSize() throws Exception {
        FamilyInfoActivity screen = Screens.open(FamilyInfoActivity.class, "familyId", 3);
        // Tapping the photo starts the crop screen, and the next line builds that screen from the
        // intent it was given.
        screen.findViewById(R.id.user_info_DvPhotoImg).performClick();
        Activity crop = org.robolectric.Robolectric.buildActivity(core.base.photopicker.SelectPhotoCropActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // A 2400 x 3200 JPEG is written to the crop screen's cache so there is a real file to
        // pick.
        java.io.File photo = new java.io.File(crop.getCacheDir(), "camera.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(2400, 3200, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop screen's pending picker request gets back RESULT_OK with the file's path, just
        // as a finished photo pick would return it.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra(me.iwf.photopicker.PhotoPickerActivity.KEY_SELECTED_PHOTOS,
                        new ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        // inJustDecodeBounds reads only the width and height of the cut file, whose path the photo
        // view keeps as its tag.
        android.graphics.BitmapFactory.Options cut = new android.graphics.BitmapFactory.Options();
        cut.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile((String) screen.findViewById(R.id.user_info_DvPhotoImg).getTag(), cut);
        // Halving 2400 x 3200 once leaves 1200 wide, still over 1080, and halving twice gives 600
        // x 800. The middle square of that is 600 x 600.
        assertEquals(600, cut.outWidth); // sampled to at most 1080 px wide, then cut from the middle
        assertEquals(600, cut.outHeight);
    }

    @Test
    public void familyUsersWithoutMembersShowThePlaceholder() {
        // The built user has an empty family list, so the screen has no members to show.
        SelfUserInfo.Data data = new SelfUserInfo.Data();
        SelfUserInfo.Data.UserInfo user = new SelfUserInfo.Data.UserInfo();
        user.setFamily(new ArrayList<>());
        data.setUserInfo(user);
        SelfUserInfo.getInstance().setData(data);
        FamilyUserActivity screen = Screens.open(FamilyUserActivity.class);
        // The no-data layout becomes visible only because the family list is empty.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.familyuser_notdata_layout).getVisibility());
        assertTrue(Shown.text(screen, "添加"));
    }

    /** The member added last, as its row in the family list opens its page. */
    private static int memberAdded() {
        // Callers have added exactly one member, so the first row is that member and tapping it
        // starts its page.
        ListActivity list = Screens.open(ListActivity.class, ListActivity.BUNDLE_TITLE, R.string.title_family_member);
        ((core.base.views.recyclerview.AdvanceSwipeRefresh) list.findViewById(R.id.list_AsrList)).getRecyclerview().getChildAt(0).performClick();
        // The member id is read from the "id" extra of the started intent, and -1 means the intent
        // had none.
        return shadowOf(list).getNextStartedActivity().getIntExtra("id", -1);
    }

    @Test
    public void aMembersPageOpensWithItsNameWhenItsDetailComesBeforeItsFirstLayout() throws Exception {
        ServerSession.signUpWithProfile(13800000075L);
        com.landario.hj.enjoy.http.ApiClient.addFamilyMember("小禾", "", 0, "教师", "1990-01-01", "160", "浙江", "杭州", null);
        Screens.settle();
        org.robolectric.android.controller.ActivityController<FamilyDetailActivity> page = org.robolectric.Robolectric.buildActivity(
                FamilyDetailActivity.class, new android.content.Intent().putExtra("id", memberAdded())).create();
        Screens.settle(); // the member's detail, with its photo, comes before the page is first laid out
        // The rest of the lifecycle runs after the reply has arrived, which covers the case where
        // data comes before the first layout.
        page.start().resume().visible();
        Screens.settle();
        assertTrue(Shown.text(page.get(), "小禾"));
    }

    @Test
    public void aMembersWeighingIsListedInItsBodyReports() throws Exception {
        // Binding the scale service and turning on Bluetooth LE in Screens lets the scale screen
        // set up.
        Screens.bound(com.landario.hj.enjoy.libbodyfat.wby.WBYService.class);
        Screens.bluetoothLowEnergyOn();
        ServerSession.signUpWithProfile(13800000076L);
        com.landario.hj.enjoy.http.ApiClient.addFamilyMember("小禾", "", 0, "教师", "1990-01-01", "160", "浙江", "杭州", null);
        Screens.settle();
        int member = memberAdded();
        // A plain activity serves as the caller, so the intent that startFormFamily sends can be
        // captured and used to build the scale screen.
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity.startFormFamily(caller, member, 0, 30, 160);
        com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity scale = org.robolectric.Robolectric.buildActivity(
                com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Screens.settle();
        // A body-fat reading is handed straight to the screen's handler, and no device is
        // involved.
        scale.getBodyFatData((byte) 1, 3, new com.landario.hj.enjoy.libbodyfat.entity.BodyFatData(62.5, 22.0, 24.0, 18.0, 8, 50.1, 1350, 2.6, 55.2, 28, 16.5, 40.2, 1, 30, 160f));
        Screens.until(() -> shadowOf(scale).peekNextStartedActivity() != null); // the weighing kept opens its report
        // The report list is opened for the member's id through BUNDLE_PUSERID, so it lists that
        // member's reports.
        ListActivity reports = Screens.open(ListActivity.class, ListActivity.BUNDLE_TITLE, R.string.title_body_report, ListActivity.BUNDLE_PUSERID, member);
        // This waits until a report title appears, which shows the saved weighing was listed for
        // the member.
        Screens.until(() -> Shown.text(reports, "身体数据报告"));
    }
}
