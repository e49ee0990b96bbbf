/*
 * Tests the album list and the photo choice preview. DevicePhotos is registered under the
 * MediaStore authority, so any media query the gallery makes gets the same three rows, ids 1 to 3
 * with their file paths, and the album screen must group them by folder. The choice test opens
 * PhotoChoiceActivity with two paths already chosen and checks the preview activity it starts.
 */
package com.privilor.hxs.outside;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.photo.GalleryPhotoActivity;
import com.privilor.hxs.activity.photo.PhotoChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The album and photo choice screens through the two photo picker stand-ins (lling's folders, iwf's preview). */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickersTest {

    /** The device's media store holding three photos: two from the camera, one in another folder. */
    public static class DevicePhotos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, columns, selection and sort order: every query gets the same _ID and
         * DATA rows, so the gallery groups them by file path alone.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Two files under DCIM/Camera and one under Pictures/Trips, the split the album test
            // expects.
            rows.addRow(new Object[]{1, "/sdcard/DCIM/Camera/a.jpg"});
            rows.addRow(new Object[]{2, "/sdcard/DCIM/Camera/b.jpg"});
            rows.addRow(new Object[]{3, "/sdcard/Pictures/Trips/c.png"});
            return rows;
        }

        /**
         * Read-only: it has no MIME type and inserts, deletes and updates nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAlbumsListTheCameraRollAndEachOtherFolderWithTheirCounts() {
        // Registered before the screen opens, so the screen's first media query already reaches
        // DevicePhotos.
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        Screens.signIn();
        GalleryPhotoActivity gallery = Screens.open(GalleryPhotoActivity.class,
                "EXTRA_FILE", "/sdcard/voice.aac", "EXTRA_TOTAL_TIME", 12);
        Screens.settle();

        RecyclerView albums = gallery.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = albums.getAdapter();
        List<String> names = new ArrayList<>();
        // Each row is built and bound through the adapter by hand, not read from the laid-out
        // RecyclerView. This way every item is checked, including any a layout would leave off
        // screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(albums, 0);
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        // The camera files form the 相机胶卷 album with 2 photos, and the other folder keeps its own
        // name, Trips, with 1. The order of the two albums matters in the string.
        assertEquals("[相机胶卷 (2), Trips (1)]", names.toString());
    }

    @Test
    public void previewingTheChosenPhotosOpensThePreviewOnThem() {
        Screens.signIn();
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"));
        // Opened without the camera, with at most 9 picks, photos only, and the two paths already
        // chosen.
        PhotoChoiceActivity choice = Screens.open(PhotoChoiceActivity.class, "showCamera", false,
                "maxSelectedNum", 9, "selectedFile", chosen, "includeVideo", false);

        // Tapping tvPreview must start a separate preview activity.
        choice.findViewById(R.id.tvPreview).performClick();

        Intent preview = shadowOf(choice).getNextStartedActivity();
        assertEquals(me.iwf.photopicker.PhotoPagerActivity.class.getName(), preview.getComponent().getClassName());
        // The PHOTOS extra must hold the chosen paths, in the same order.
        assertEquals(chosen, preview.getStringArrayListExtra("PHOTOS"));
    }
}
