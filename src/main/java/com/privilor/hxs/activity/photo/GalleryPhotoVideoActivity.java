/*
 * Lists image and video folders for selecting media, merging camera-directory items and every
 * video into one leading folder. initView copies the selection limit and the already-selected
 * files from the launch intent into an intent for PhotoChoiceActivity, which the adapter uses for
 * item clicks. requestPhotoGallery builds the folder list off the main thread and hands it to the
 * adapter on the UI thread.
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
import com.privilor.hxs.adapter.GalleryPhotoVideoAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.SysMediaBean;
import com.privilor.hxs.bean.SysMediaFolderBean;
import com.privilor.hxs.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GalleryPhotoVideoActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GalleryPhotoVideoAdapter mAdapter;
    /**
     * Key of the combined entry in the map returned by MediaUtils.getMediaFolders; it is read and
     * possibly removed in getPhotoFolders.
     */
    private String ALL_PHOTO = "所有";
    /**
     * Selected paths from the launch intent, forwarded unchanged; this stays null when the extra
     * is absent.
     */
    private ArrayList<String> sList;
    /**
     * Selection limit from the launch intent, forwarded unchanged; it is 0 when the extra is
     * absent.
     */
    private int maxSelectNum;

    /**
     * Same fragments as GalleryPhotoActivity.directoryOfAlbum, but held in a separate array, so
     * editing one does not change the other.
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
            maxSelectNum = launchIntent.getIntExtra("maxSelectedNum", 0);
            sList = launchIntent.getStringArrayListExtra("selectedFile");
        }
        mAdapter = new GalleryPhotoVideoAdapter(this);
        // Item clicks here open PhotoChoiceActivity, carrying the selection limit and current
        // selection instead of audio extras.
        Intent intent = new Intent(this, PhotoChoiceActivity.class);
        intent.putExtra("showCamera", false);
        intent.putExtra("maxSelectedNum", maxSelectNum);
        intent.putExtra("selectedFile", sList);
        intent.putExtra("EXTRA_FROM_GALLERY", true);
        // launchIntent is used without a null check, unlike above.
        intent.putExtra(PhotoChoiceActivity.Companion.getIsOriImageKey(), launchIntent.getBooleanExtra(PhotoChoiceActivity.Companion.getIsOriImageKey(), false));
        intent.putExtra(PhotoChoiceActivity.Companion.getIsCheckOriImageKey(), launchIntent.getBooleanExtra(PhotoChoiceActivity.Companion.getIsCheckOriImageKey(), false));
        intent.putExtra(PhotoChoiceActivity.Companion.getTagKey(), launchIntent.getIntExtra(PhotoChoiceActivity.Companion.getTagKey(), 0));
        mAdapter.setItemClickIntent(intent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.title_bar_right).setOnClickListener(this);
        requestPhotoGallery();
    }

    public void requestPhotoGallery() {
        // Media scanning runs on the App thread executor. The adapter is only updated inside
        // runOnUiThread, as RecyclerView requires.
        App.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                final List<SysMediaFolderBean> folders = getPhotoFolders();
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

    /**
     * Builds the list: a merged "相机胶卷" folder holding camera-directory items and all videos, then
     * the remaining non-empty folders whose paths do not match directoryOfAlbum, each with its
     * count appended.
     */
    public List<SysMediaFolderBean> getPhotoFolders() {
        List<SysMediaFolderBean> list = new ArrayList<>();
        Map<String, SysMediaFolderBean> map = MediaUtils.getMediaFolders(this, true, true);
        // Precondition: the map holds an ALL_PHOTO entry whose items carry both path and isVideo.
        List<SysMediaBean> allPhotoList = map.get(ALL_PHOTO).photoList;    // 获取到所有图片list
        SysMediaFolderBean photoFolder = new SysMediaFolderBean();        //创建一个photoFolder，作为添加到图库中去
        photoFolder.name = "相机胶卷";
        List<SysMediaBean> photoList = new ArrayList<>();
        photoFolder.photoList = photoList;
        // A video joins the merged folder whatever its path. The isVideo test sits inside the
        // fragment loop, which always runs because the array has 21 entries. So
        // ".../Movies/clip.mp4" is merged while ".../Download/a.jpg" is not.
        for (SysMediaBean photo : allPhotoList) {
            if (photo == null)
                continue;
            boolean isAlbum = false;
            for (String s : directoryOfAlbum) {
                if (photo.path.toLowerCase().contains(s.toLowerCase()) || photo.isVideo) {
                    isAlbum = true;
                    break;
                }
            }
            if (isAlbum) {
                photoList.add(photo);
            }
        }
        // Count example: 12 merged items give the name plus " (12)". If nothing matched, ALL_PHOTO
        // stays in the map and is handled by the loop below.
        if (!photoList.isEmpty()) {
            photoFolder.name = photoFolder.name + " (" + photoList.size() + ")";
            list.add(photoFolder);
            map.remove(ALL_PHOTO);
        }

        Collection<SysMediaFolderBean> collection = map.values();
        for (SysMediaFolderBean folder : collection) {
            if (folder == null || folder.photoList == null || folder.photoList.isEmpty()) {
                continue;
            }
            // dirPath gets a trailing "/" so that ".../DCIM/Camera" becomes ".../dcim/camera/" and
            // matches "/camera/".
            boolean isAlbum = false;
            for (String string : directoryOfAlbum) {
                // Same test as for photos, applied to the folder path: a folder whose photos were
                // merged into the camera folder is skipped.
                if ((folder.dirPath + "/").toLowerCase().contains(string.toLowerCase())) {
                    isAlbum = true;
                    break;
                }
            }
            if (!isAlbum) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                // A folder whose path appears inside the external storage root path is renamed
                // "sdcard", then gets its count, for example "sdcard (3)".
                if (sdCardDir != null && sdCardDir.getAbsolutePath().toLowerCase().contains(folder.dirPath.toLowerCase())) {
                    folder.name = "sdcard";
                }
                folder.name = folder.name + " (" + folder.photoList.size() + ")";
                list.add(folder);
            }
        }
        return list;
    }
}
