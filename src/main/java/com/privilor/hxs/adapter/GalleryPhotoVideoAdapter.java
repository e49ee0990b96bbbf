/*
 * Shows system media folders as RecyclerView rows, each with the path of the folder's first media
 * entry loaded as a thumbnail and the folder name as the title. The list and the click intent come
 * through setters after construction, and a null list gives zero rows. A tap stores the folder in
 * the AudioCoverManager singleton and starts the intent when one is set, then finishes the hosting
 * GalleryPhotoVideoActivity if the context is one.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.photo.GalleryPhotoVideoActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.SysMediaBean;
import com.privilor.hxs.bean.SysMediaFolderBean;
import com.privilor.hxs.callback.AudioCoverManager;
import com.privilor.hxs.util.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 类功能简述: Photo相册显示Adapter
 */

public class GalleryPhotoVideoAdapter extends AppBaseAdapter {

    private Context mContext;
    private List<SysMediaFolderBean> mList;
    /**
     * When null, a tap only closes the host activity, without storing the folder or starting
     * anything.
     */
    private Intent mItemClickIntent;


    public GalleryPhotoVideoAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setList(List<SysMediaFolderBean> mList){
        // Only the reference is replaced here; nothing in this method refreshes the rows.
        this.mList = mList;
    }

    public void setItemClickIntent(Intent itemClickIntent){
        this.mItemClickIntent = itemClickIntent;
    }

    @Override
    public int getDataCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns 0 for every position, so each holder comes from
        // createDataViewHolder as a PhotoHolder.
        if(holder instanceof AppBaseViewHolder){
            ((AppBaseViewHolder)holder).bindData(position, mList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Reuses the same row layout as the photo folder list.
        View view = inflater.inflate(R.layout.item_gallery_photo, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Gives the same count as getDataCount: one row per folder, or zero for a null list.
        return mList == null ? 0 : mList.size();
    }

    class PhotoHolder extends AppBaseViewHolder<SysMediaFolderBean> implements View.OnClickListener{

        @BindView(R.id.item_image)
        ImageView imageView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        View mItemView;

        public PhotoHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through ButterKnife's binding class for this holder.
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }

        @Override
        public void bindData(int position, SysMediaFolderBean data) {
            if(data != null){
                if(data.photoList != null
                        && !data.photoList.isEmpty()){
                    // The bean's fields are read directly, and only the first entry is used as the
                    // thumbnail.
                    SysMediaBean photo = data.photoList.get(0);
                    if(photo == null || TextUtils.isEmpty(photo.path)){
                        return;
                    }
                    String path = photo.path;
                    ImageLoader.loadFileImage(new File(path), imageView);
                }
            }

            tvTitle.setText(data.name);

            mItemView.setOnClickListener(this);
            // The tag is reset on every bind, so a reused row hands its current folder to onClick.
            mItemView.setTag(data);
        }

        @Override
        public void onClick(View view) {
            if(mItemClickIntent != null){
                SysMediaFolderBean photoFolder = (SysMediaFolderBean) view.getTag();
                // The folder is passed through the shared singleton's media-folder setter rather
                // than as an intent extra.
                AudioCoverManager.getInstance().setSysMediaFolder(photoFolder);
                startActivity(mItemClickIntent);
            }
            // Runs whether or not an intent was set.
            if(mContext instanceof GalleryPhotoVideoActivity) {
                ((GalleryPhotoVideoActivity) mContext).finish();
            }
        }
    }

}
