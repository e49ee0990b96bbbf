/*
 * Screen for writing a diary entry, attaching picked pictures and posting both in one request.
 * Picked photos arrive as `PhotoPickedEvent` on the main thread and are kept only when their tag
 * matches this screen's `TAG`. They are handed to the grid adapter, which was built over the same
 * `images` list that `publishDiary` later reads. EventBus registration in `onCreate` is paired
 * with unregistration in `onDestroy`. The server reply comes back through `onHttpResult`, which
 * recognises it by the `upload` tag and closes the screen on success.
 */
package com.landario.hj.enjoy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.UploadImageGridAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.ui.base.MyBaseActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.photopicker.beans.PhotoPickedEvent;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpLoadImageActivity extends MyBaseActivity implements HttpResultListener {

    /**
     * Tag attached to the publish request; `onHttpResult` compares it with `method[0]` to
     * recognise the reply.
     */
    private static final String  NET_FLAG_UPLOAD  = "upload";
    /**
     * Image paths; the same list object is given to the adapter and iterated by `publishDiary`.
     */
    private ArrayList<String>    images           = new ArrayList<>();
    @Bind(R.id.diary_et)
    EditText                     diaryEt;
    @Bind(R.id.image_gridlist)
    GridLayoutList               imageGridlist;
    private UploadImageGridAdapter imageAdapter;
    private Activity             activity;
    @Bind(R.id.title_tv)
    TextView                     title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        activity = this;

        ButterKnife.bind(this);
        // Must be balanced by the unregister call in `onDestroy`, otherwise the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        title.setText("编辑");

        // The adapter gets this screen's `TAG`, and `onEventMainThread` accepts only photo events
        // carrying the same tag.
        imageAdapter = new UploadImageGridAdapter(this, images, TAG);
        imageGridlist.setAdapter(imageAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoPickedEvent event) {
        // Events from pickers opened by other screens carry a different tag and are ignored here.
        if ( TAG.equals(event.tag)) {
            for (int i = 0; i < event.photos.size(); i++) {
                imageAdapter.addImage(event.photos.get(i).getRealPath());
            }
            // The grid is refreshed once after every photo has been added, not once per photo.
            imageAdapter.notifyDataSetChanged(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.title_bar_left, R.id.publish_btn, R.id.title_bar_right})
    public void onClickListener(View view) {
        // Only the back button (`finish`) and the publish button have cases; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.publish_btn:
                publishDiary();
                break;
        }
    }

    private void publishDiary() {
        // The text is trimmed, so whitespace-only input counts as empty and stops the upload with
        // a toast.
        String diary = diaryEt.getText().toString().trim();
        if ( StringUtils.isEmpty(diary)) {
            ToastUtils.show(getApplicationContext(), "请输入日记");
            return;
        }
        HttpParams request = ApiConfig.createParams(true);
        request.put("content", diary);
        // Each path goes through `compressImage` before its file is added, and every image uses
        // the same key `ico`.
        for (int i = 0; i < images.size(); i++) {
            imageAdapter.compressImage(images.get(i));
            request.put("ico", new File(images.get(i)));
        }
        // The `upload` tag travels with the request and is returned in `method`, so replies can be
        // matched.
        RequestHelper.create()
            .params(request)
            .tags(new String[] { NET_FLAG_UPLOAD })
            .context(mContext, false)
            .post(ApiConfig.URL_UPLOAD_DIARY, this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UpLoadImageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches the screen through the fragment so the result comes back to that fragment under
     * `requestCode`.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UpLoadImageActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onHttpResult(String response, int code, String method[], String errorInfo) {
        if (NET_FLAG_UPLOAD.equals(method[0])) {
            // Only a successful result shows the toast and closes the screen; otherwise the screen
            // stays open with the text and pictures still in place.
            if ( ResultChecker.isSuccess(mActivity, response, code, errorInfo)) {
                ToastUtils.show(mContext, "发布成功");
                finish();
            }
        }
    }
}
