/*
 * Shows the device's image folders in a vertical list, with photos from common camera directories
 * merged into one leading folder. initView reads audio extras from the launch intent and builds an
 * intent for CoverChoiceActivity. The adapter is given that intent for item clicks, and initView
 * then calls requestPhotoGallery. That method runs getPhotoFolders on a background thread and
 * passes the result to the adapter on the UI thread. getPhotoFolders tests each photo path, then
 * each folder path, against directoryOfAlbum.
 */
package com.privilor.hxs.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.lling.photopicker.utils.PhotoUtils;
import com.lling.photopicker.beans.Photo;
import com.lling.photopicker.beans.PhotoFolder;
import com.privilor.hxs.adapter.GalleryPhotoAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GalleryPhotoActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GalleryPhotoAdapter mAdapter;
    /**
     * Audio path taken from the launch intent and only forwarded to CoverChoiceActivity.
     */
    private String mAudioPath;
    /**
     * Audio length from the launch intent, also only forwarded; it defaults to 0 when the extra is
     * absent.
     */
    private int mAudioTotalTime;
    /**
     * Key of the all-photos entry in the map returned by PhotoUtils.getPhotos; getPhotoFolders
     * reads its list and may remove it.
     */
    private String ALL_PHOTO = "所有图片";
    /**
     * Lower-case path fragments that mark camera and photo-app directories. Each has a leading and
     * trailing slash so only a whole directory name matches: "/camera/" matches
     * ".../DCIM/Camera/a.jpg" once lowercased, but not ".../CameraRoll/a.jpg".
     */
    public static final String[] directoryOfAlbum = new String[21];

    static {
        directoryOfAlbum[0] = "/dcim/";
        directoryOfAlbum[1] = "/camera/";
        directoryOfAlbum[2] = "/pictures/camera/";
        directoryOfAlbum[3] = "/images/";
        directoryOfAlbum[4] = "/我的相机/";
        directoryOfAlbum[5] = "/photo/";
        directoryOfAlbum[6] = "/pictures/instagram/";
        directoryOfAlbum[7] = "/path/";
        directoryOfAlbum[8] = "/linecamera/";
        directoryOfAlbum[9] = "/mtxx/";
        directoryOfAlbum[10] = "/photowonder/";
        directoryOfAlbum[11] = "/puddingcamera/";
        directoryOfAlbum[12] = "/tuding/";
        directoryOfAlbum[13] = "/cymera/";
        directoryOfAlbum[14] = "/paper pictures/";
        directoryOfAlbum[15] = "/retrocamera/";
        directoryOfAlbum[16] = "/jiepang/";
        directoryOfAlbum[17] = "/我的照片/";
        directoryOfAlbum[18] = "/pictures/papa/";
        directoryOfAlbum[19] = "/tencent/micromsg/camera/";
        directoryOfAlbum[20] = "/myxj/";
    }


    @Override
    public void onClick(View v) {
        // The title-bar right button closes the screen.
        if (v.getId() == R.id.title_bar_right) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            mAudioPath = launchIntent.getStringExtra("EXTRA_FILE");
            mAudioTotalTime = launchIntent.getIntExtra("EXTRA_TOTAL_TIME", 0);
        }
        mAdapter = new GalleryPhotoAdapter(this);
        // One intent is built here and shared with the adapter for every item click, so its extras
        // reflect the launch intent as read at this point.
        Intent intent = new Intent(this, CoverChoiceActivity.class);
        intent.putExtra("showCamera", false);
        intent.putExtra("EXTRA_TOTAL_TIME", mAudioTotalTime);
        intent.putExtra("EXTRA_FILE", mAudioPath);
        intent.putExtra("EXTRA_FROM_GALLERY", true);
        // launchIntent is read here without the null check used above, so these three lines
        // assume the activity always has a launch intent.
        intent.putExtra(PhotoChoiceActivity.Companion.getIsOriImageKey(), launchIntent.getBooleanExtra(PhotoChoiceActivity.Companion.getIsOriImageKey(), false));
        intent.putExtra(PhotoChoiceActivity.Companion.getIsCheckOriImageKey(), launchIntent.getBooleanExtra(PhotoChoiceActivity.Companion.getIsCheckOriImageKey(), false));
        intent.putExtra(PhotoChoiceActivity.Companion.getTagKey(), launchIntent.getIntExtra(PhotoChoiceActivity.Companion.getTagKey(), 0));
        mAdapter.setItemClickIntent(intent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.title_bar_right).setOnClickListener(this);
        // The load starts only after mAdapter is assigned and attached, because the UI-thread
        // callback writes straight into it.
        requestPhotoGallery();
    }

    public void requestPhotoGallery() {
        // getPhotoFolders queries media storage, so it runs off the main thread; the adapter is
        // touched only inside runOnUiThread, since RecyclerView adapters must be updated on the
        // main thread.
        App.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoFolder> folders = getPhotoFolders();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setList(folders);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public List<PhotoFolder> getPhotoFolders() {
        List<PhotoFolder> list = new ArrayList<>();
        Map<String, PhotoFolder> map = PhotoUtils.getPhotos(this);
        // Precondition: the map holds an ALL_PHOTO entry, whose list is the source for the merged
        // folder.
        List<Photo> allPhotoList = map.get(ALL_PHOTO).getPhotoList();    // 获取到所有图片list
        PhotoFolder photoFolder = new PhotoFolder();        //创建一个photoFolder，作为添加到图库中去
        photoFolder.setName("相机胶卷");
        List<Photo> photoList = new ArrayList<>();
        photoFolder.setPhotoList(photoList);
        // A photo joins the merged folder when its lower-cased path contains any fragment. For
        // example, "/storage/emulated/0/DCIM/Screenshots/s.png" becomes
        // ".../dcim/screenshots/s.png" and matches "/dcim/".
        for (Photo photo : allPhotoList) {
            if (photo == null)
                continue;
            boolean isAlbum = false;
            for (String s : directoryOfAlbum) {
                if (photo.getPath().toLowerCase().contains(s.toLowerCase())) {
                    isAlbum = true;
                    break;
                }
            }
            if (isAlbum) {
                photoList.add(photo);
            }
        }
        // The merged folder is listed first, with its count appended, so 37 matches give the name
        // plus " (37)". ALL_PHOTO is removed only here. When nothing matched, it stays in the map
        // and goes through the loop below like an ordinary folder.
        if (!photoList.isEmpty()) {
            photoFolder.setName(photoFolder.getName() + " (" + photoList.size() + ")");
            list.add(photoFolder);
            map.remove(ALL_PHOTO);
        }

        Collection<PhotoFolder> collection = map.values();
        for (PhotoFolder folder : collection) {
            // Null or empty folders are never listed.
            if (folder == null || folder.getPhotoList() == null || folder.getPhotoList().isEmpty()) {
                continue;
            }
            // Appending "/" lets a path that ends in a listed name match. For example,
            // "/storage/emulated/0/DCIM" becomes ".../dcim/" and matches "/dcim/".
            boolean isAlbum = false;
            for (String string : directoryOfAlbum) {
                // Same test as for photos, applied to the folder path: a folder whose photos were
                // merged into the camera folder is skipped.
                if ((folder.getDirPath() + "/").toLowerCase().contains(string.toLowerCase())) {
                    isAlbum = true;
                    break;
                }
            }
            if (!isAlbum) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                // Renames a folder whose path appears inside the external storage root path, such
                // as the root "/storage/emulated/0" itself. The count is still appended
                // afterwards, giving for example "sdcard (5)".
                if (sdCardDir != null && sdCardDir.getAbsolutePath().toLowerCase().contains(folder.getDirPath().toLowerCase())) {
                    folder.setName("sdcard");
                }
                folder.setName(folder.getName() + " (" + folder.getPhotoList().size() + ")");
                list.add(folder);
            }
        }
        return list;
    }
}
