/*
 * Drives a grid of picked images for a post, plus one trailing cell that opens the photo picker.
 * The caller's imageList holds file paths, and the grid shows one cell per path followed by the
 * add cell, which asks the picker for at most 3 - size images. Delete icons remove a path and
 * redraw. addImage appends a path, and compressImage later swaps it for the path of a compressed
 * copy.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;

import core.base.photopicker.PhotoPickerActivity;
import core.base.utils.ImageCompressor;
import core.base.views.grid.GridLayoutAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布内容时添加图片的GridLayout的Adapter
 */
public class UploadImageGridAdapter extends GridLayoutAdapter {

    private Activity activity;
    /**
     * The caller's list, changed in place by delete, addImage and compression.
     */
    private ArrayList<String> imageList;
    private String savePath;

    public UploadImageGridAdapter(Activity context, ArrayList<String> list, String savePath) {
        imageList = list;
        activity = context;
        this.savePath = savePath;
    }


    @Override
    protected int getCount() {
        // One extra cell for the add button: two paths give three cells, the last at position 2.
        return imageList.size() + 1;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent) {

        ContentHolder holder = null;
        // Reuses the holder kept in the view's tag when the grid passes back an old cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_publish_image, parent, false);
            holder = new ContentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentHolder) convertView.getTag();
        }

        // Set again on every call because cells are reused; removes the path at the position this
        // cell was last bound to.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageList.remove(position);
                notifyDataSetChanged(false);
            }
        });

        if (position != getCount() - 1) {
            holder.ivUploadImg.setImageURI(Uri.parse("file://" + imageList.get(position)));
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivUploadImg.setImageResource(R.mipmap.ic_a56_1);
            holder.ivUploadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests only the remaining slots: with one image the picker may return up
                    // to 2.
                    if (3 - imageList.size() > 0) {
                        PhotoPickerActivity.start(activity, true, savePath, 3 - imageList.size());
                    }
                }
            });

        }
        // Once three images are present, the add cell sits at position 3 and its image is hidden
        // there, so no more can be added from the grid.
        holder.ivUploadImg.setVisibility(position > 2 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * The uncompressed path shows right away, and compressImage later swaps it in the list.
     */
    public void addImage(String path) {
        imageList.add(path);
        compressImage(path);
    }

    class ContentHolder {
        @Bind(R.id.iv_upload_img)
        ImageView ivUploadImg;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        private View itemView;

        public ContentHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Compresses on a separate thread and changes imageList on the UI thread without a redraw. If the path was
     * removed before compression ends, nothing is replaced. If compression fails, the original
     * path stays.
     */
    public void compressImage(final String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File imageFile = ImageCompressor.compress(imagePath);
                    final String compressedPath = imageFile.getAbsolutePath();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != imageList) {
                                for (int i = 0; i < imageList.size(); i++) {
                                    // Matched by equal strings, so every copy of a path added more
                                    // than once is replaced.
                                    if (imageList.get(i).equals(imagePath)) {
                                        imageList.set(i, compressedPath);
                                        LogUtil2.logWithTag("uploadImageAdapter", "替换压缩图片：" + imagePath);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
