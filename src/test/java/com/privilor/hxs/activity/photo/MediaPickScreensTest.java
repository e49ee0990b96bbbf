/*
 * Opens the photo and video picking screens one at a time, with a signed-in session and no server.
 * Each screen gets the extras its caller passes. Each test then checks one visible outcome: a
 * label, a title, the done counter, the result intent, or that the screen finishes.
 */
package com.privilor.hxs.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.video.VideoRecordActivity;
import com.privilor.hxs.bean.SysMediaBean;
import com.privilor.hxs.bean.SysMediaFolderBean;
import com.privilor.hxs.callback.AudioCoverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Picking photos and videos: the albums, the camera roll, the food photo and the recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaPickScreensTest {
    @Before
    public void setUp() {
        Screens.signIn();
    }

    @Test
    public void aRecordedFoodPhotoShowsItsName() {
        // The diet extra is a JSON object. Its title fills the food name field, and the label for
        // viewing a kept record is shown.
        FoodPhotoActivity screen = Screens.open(FoodPhotoActivity.class, "diet", "{\"id\":\"3\",\"title\":\"Salad\",\"img\":\"\"}");
        assertTrue(ServerSession.shows(screen, "查看拍照记录"));
        assertEquals("Salad", ((TextView) screen.findViewById(R.id.tv_foodname)).getText().toString());
    }

    @Test
    public void aTakenFoodPhotoIsNamedAndHandedBack() {
        // Opened with a file path instead of a diet, the screen shows the label for taking a new
        // photo.
        FoodPhotoActivity screen = Screens.open(FoodPhotoActivity.class, "filepath", "/sdcard/food.jpg");
        assertTrue(ServerSession.shows(screen, "拍照记录"));
        ((EditText) screen.findViewById(R.id.et_foodname)).setText("Soup");
        // The right title button hands back the typed name and the same path in the result intent,
        // under the keys the companion object gives.
        screen.findViewById(R.id.title_bar_right).performClick();
        Screens.settle();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Soup", result.getStringExtra(FoodPhotoActivity.Companion.getKeyTitle()));
        assertEquals("/sdcard/food.jpg", result.getStringExtra(FoodPhotoActivity.Companion.getKeyPath()));
    }

    @Test
    public void photoSelectionShowsAllPhotos() {
        PhotoSelectActivity screen = Screens.open(PhotoSelectActivity.class);
        assertTrue(ServerSession.shows(screen, "所有照片"));
    }

    @Test
    public void aPhotoOfTheRollIsCheckedAndCounted() {
        // Storage is marked mounted, and a one-photo folder is put into the AudioCoverManager
        // singleton, before the screen opens, so the grid is filled from that folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SysMediaFolderBean folder = new SysMediaFolderBean();
        folder.photoList = new ArrayList<>(Collections.singletonList(new SysMediaBean("/sdcard/DCIM/a.jpg")));
        AudioCoverManager.getInstance().setSysMediaFolder(folder);
        // Gallery mode with showCamera false makes grid position 0 the photo itself. The max of 9
        // becomes the denominator in the done label.
        PhotoChoiceActivity screen = Screens.open(PhotoChoiceActivity.class, "EXTRA_FROM_GALLERY", true, "showCamera", false, "maxSelectedNum", 9);
        Screens.settle();
        GridView grid = screen.findViewById(R.id.photoGridView);
        // getView is called directly to build the first cell and click its check box. One checked
        // photo out of nine turns the done label into (1/9).
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgCheck_picker).performClick();
        assertEquals("(1/9) 完成", ((TextView) screen.findViewById(R.id.tvDone)).getText().toString());
    }

    @Test
    public void theCameraRollIsTitledAndCancelCloses() {
        // All four extras are passed as the caller passes them, including a total time of 0 and an
        // empty file.
        CoverChoiceActivity screen = Screens.open(CoverChoiceActivity.class, "showCamera", false, "EXTRA_TOTAL_TIME", 0, "EXTRA_FILE", "", "EXTRA_FROM_GALLERY", true);
        assertEquals("相机胶卷", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The right title view acts as cancel and closes the screen.
        screen.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAlbumsOpenWithThePickedFilesAndCloseFromTheRight() {
        GalleryPhotoVideoActivity screen = Screens.open(GalleryPhotoVideoActivity.class,
                "maxSelectedNum", 9, "selectedFile", new ArrayList<String>());
        screen.findViewById(R.id.title_bar_right).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRecorderOpensAndItsBackButtonLeaves() {
        VideoRecordActivity screen = Screens.open(VideoRecordActivity.class);
        screen.findViewById(R.id.btnBack).performClick();
        // Pending main-thread work is run before the check, so a finish that the back button posts
        // is also seen.
        Screens.settle();
        assertTrue(screen.isFinishing());
    }
}
