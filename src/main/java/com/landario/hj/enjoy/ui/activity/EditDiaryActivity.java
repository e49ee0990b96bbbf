/*
 * Lets the user write a diary entry with a title, content and picked photos, then save it. The
 * toolbar save action checks title and content, sets isUpload and posts message 0 to the handler
 * half a second later. The handler either saves at once with an empty photo string or compresses
 * each picked photo and uploads it to OSS through uploadImg. Each upload success records its
 * object key in successPhotos, and when the count matches the picked photos the keys are joined
 * into an array string and passed to ApiClient.saveDiary. The server reply returns through
 * onSuccess with request code 1030, and each failure path clears isUpload so the user can try
 * again.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.OssClientHolder;
import com.landario.hj.enjoy.util.UserSession;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.ImageUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.widget.MultiPickResultView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 编辑日记
 */

public class EditDiaryActivity extends BaseToolBarActivity {
    @ViewInject(R.id.listimg_time)
    private TextView listimg_time;
    @ViewInject(R.id.listimg_title)
    private EditText listimg_title;
    @ViewInject(R.id.listimg_content)
    private EditText listimg_content;
    @ViewInject(R.id.listimg_addimg)
    private LinearLayout listimg_addimg;
    @ViewInject(R.id.imgs_recycler_view)
    private MultiPickResultView imgs_recycler_view;
    /**
     * Title and content are kept in fields because the handler and the OSS callback read them
     * later, after the click has returned.
     */
    private String title;
    private String content;
    /**
     * Object keys of photos already uploaded in the current save attempt; its size decides when
     * every upload has finished.
     */
    private List<String> successPhotos = new ArrayList<>();
    private boolean isUpload = false;
    private OSS oss;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_listimageshow);
        x.view().inject(this);
        // Prepares the photo result view; its getPhotos list is what the handler uploads and what
        // upload completion is counted against.
        imgs_recycler_view.init(this, 1, null,false);
        // The month is zero-padded and the day is not; the pattern's literal characters are
        // printed as they stand next to the result of getCurrentDateString.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月d日");
        listimg_time.setText(CommonUtil.getCurrentDateString() + "  " + format.format(new Date()));
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("瘦身日记");
        setToolBarRightIcon(R.mipmap.icon_listima_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = listimg_title.getText().toString();
                content = listimg_content.getText().toString();
                if (StringUtil.isEmpty(title)) {
                    ToastUtil.show(EditDiaryActivity.this, "请输入标题");
                    return;
                } else if (StringUtil.isEmpty(content)) {
                    ToastUtil.show(EditDiaryActivity.this, "请输入内容");
                    return;
                }
                // The flag blocks a second upload while one is running; it is cleared only by an
                // OSS upload failure, a request error or a failed save result, so after a
                // successful save the activity finishes instead.
                if (!isUpload) {
                    isUpload = true;
                    showLoading(true);
                    // The handler was created on the main thread, so the photo loop and the save
                    // call start there after the 500 ms delay.
                    handler.sendEmptyMessageDelayed(0, 500);
                    // Keys left over from an earlier failed attempt are dropped so they cannot
                    // count toward this attempt's total.
                    successPhotos.clear();

                }
            }
        });
    }

    @Event(R.id.listimg_addimg)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.listimg_addimg:
                // The picked photos come back in onActivityResult under PICK_MANY_REQUEST.
                PhotoPickUtils.startPickMany(this, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result view's own picker comes back to the result view; startPickMany's returns a
        // list of selected photos to show.
        if (requestCode == PhotoPickUtils.REQUEST_CODE) {
            imgs_recycler_view.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == PhotoPickUtils.PICK_MANY_REQUEST) {
            if (null != data) {
                // The selected paths come back under the "SELECTED_PHOTOS" extra and are handed to
                // the result view for display.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imgs_recycler_view.showPics(photos);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ArrayList<String> photos = imgs_recycler_view.getPhotos();
                    if (!CollectionUtil.isEmpty(photos)) {
                        for (int i = 0; i < photos.size(); i++) {
                            // Keys are grouped under a folder named after the current day, for
                            // example "<day>/" followed by the file name.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd/");
                            Date date = new Date();
                            String DateString = sdf.format(date);
                            // The key is the millisecond time, the user id and the loop index run
                            // together; with time T, user 42 and i = 1 the file name is
                            // "T421.jpg", and the index keeps photos from the same millisecond
                            // apart.
                            String fileKey = DateString + System.currentTimeMillis() + UserSession.getInstance().getUserId() + i + ".jpg";
                            // The compressed copy is uploaded rather than the picked file; the
                            // index is passed so each photo gets its own output.
                            String filePath = ImageUtil.compressImage(EditDiaryActivity.this, photos.get(i), i);
                            uploadImg(fileKey, filePath);

                        }
                    } else {
                        // With no photos there is nothing to upload, so the diary is saved
                        // straight away with an empty photo string.
                        ApiClient.saveDiary(title, content, "", EditDiaryActivity.this);
                    }

            }
        }
    };

    @Override
    public void onSuccess(Object result, int requestCode, Object tag) {
        super.onSuccess(result, requestCode, tag);
        // Only responses tagged 1030 are handled here; other request codes fall through to the
        // base class alone.
        if (requestCode == 1030) {
            BaseBean bean = CommonUtil.fromJson(result.toString(), BaseBean.class);
            // On success the server's message is shown and RESULT_OK lets the opening screen react
            // before this one closes.
            if (handelResult(bean)) {
                showLoading(false);
                ToastUtil.show(this, bean.getMsg());
                setResult(RESULT_OK);
                finish();
            } else {
                showLoading(false);
                isUpload = false;
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback, int requestCode, Object tag, String errorMsg, String errorCode) {
        super.onError(ex, isOnCallback, requestCode, tag, errorMsg, errorCode);
        // Any request error reopens the save action for another attempt.
        isUpload = false;

    }

    /**
     * OSS上传文件
     * file 上传的文件  ,objectKey 文件名
     */

    public void uploadImg(String objectKey, String file) {
        // The OSS client is fetched on first use and reused for every later upload from this
        // activity.
        if (null == oss) {
            oss = OssClientHolder.getClient();
        }
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("hxsupload", objectKey, file);

        // 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize + "");
            }
        });

        // Uploads run asynchronously and may finish in any order, so completion is tracked by
        // counting keys rather than by index.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                boolean allDone;
                // The lock makes adding a key and comparing the count one step, so for a fixed
                // photo count only the callback that adds the final key sees allDone as true and
                // triggers the save.
                synchronized (successPhotos) {
                    successPhotos.add(request.getObjectKey());
                    allDone = successPhotos.size() == imgs_recycler_view.getPhotos().size();
                }

                if (allDone) {
                    // Builds a JSON-style string array by hand; keys "k1" and "k2" become
                    // ["k1","k2"], and the comma is skipped after the last key.
                    String photos = "[";
                    for (int i = 0; i < successPhotos.size(); i++) {
                        photos += "\"" + successPhotos.get(i) + "\"";
                        if (i != successPhotos.size() - 1) {
                            photos += ",";
                        }
                    }
                    photos += "]";

                    Log.d("PutObject", "UploadSuccess: " + photos);
                    // The save result arrives in onSuccess under request code 1030, as with the
                    // photo-less save.
                    ApiClient.saveDiary(title, content, photos, EditDiaryActivity.this);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Any single failed upload abandons the attempt, clearing the collected keys and
                // the busy flag so the save action works again.
                showLoading(false);
                successPhotos.clear();
                isUpload = false;
                ToastUtil.show(EditDiaryActivity.this, "保存失败，请重新尝试");
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("PutObject ErrorCode", serviceException.getErrorCode());
                    Log.e("PutObject RequestId", serviceException.getRequestId());
                    Log.e("PutObject HostId", serviceException.getHostId());
                    Log.e("PutObject RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


}
