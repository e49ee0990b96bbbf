package com.privilor.hxs.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.video.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Picking photos and videos: the albums, the camera roll, the food photo and the recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaPickScreensTest {
    @Before
    public void setUp() {
        Screens.signIn();
    }

    @Test
    public void aFoodPhotoForADietOpensAsARecord() {
        FoodPhotoActivity screen = Screens.open(FoodPhotoActivity.class, "diet", "1");
        assertTrue(ServerSession.shows(screen, "拍照记录"));
    }

    @Test
    public void aTakenFoodPhotoOpensForViewing() {
        FoodPhotoActivity screen = Screens.open(FoodPhotoActivity.class, "filepath", "/sdcard/food.jpg");
        assertTrue(ServerSession.shows(screen, "查看拍照记录"));
    }

    @Test
    public void photoSelectionShowsAllPhotos() {
        PhotoSelectActivity screen = Screens.open(PhotoSelectActivity.class);
        assertTrue(ServerSession.shows(screen, "所有照片"));
    }

    @Test
    public void theCameraRollIsTitledAndCancelCloses() {
        CoverChoiceActivity screen = Screens.open(CoverChoiceActivity.class, "maxSelectedNum", 1, "showCamera", true);
        assertEquals("相机胶卷", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        screen.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAlbumsOpenWithThePickedFiles() {
        GalleryPhotoVideoActivity screen = Screens.open(GalleryPhotoVideoActivity.class,
                "maxSelectedNum", 9, "selectedFile", new ArrayList<String>());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theRecorderOpens() {
        VideoRecordActivity screen = Screens.open(VideoRecordActivity.class);
        assertTrue(!screen.isFinishing());
    }
}
