/*
 * Shows picked photo paths as tiles in a NoScrollViewGroup, followed by an add tile when fewer
 * than nine paths were given. setPhotos rebuilds every child from a list. Each photo tile stores
 * its path under the item_data tag, and getFinalList reads those tags back in child order, so the
 * add tile, which has no path, is skipped. Close buttons remove tiles and keep an add tile last.
 * Tapping a photo opens a preview at its position, and the add tile opens the chooser with the
 * current list; both cast the context to Activity.
 */
package com.privilor.hxs.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.lling.photopicker.utils.ImageLoader;
import com.lling.photopicker.utils.OtherUtils;
import com.privilor.hxs.activity.photo.PhotoChoiceActivity;
import com.privilor.hxs.util.NoScrollViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DynamicPickerShowView extends NoScrollViewGroup {

    /**
     * Tile edge in pixels for the image loader, computed once as (screen width − 4 dp) / 3.
     */
    private int mWidth;
    private int layoutId = R.layout.item_selectedphoto;
    /**
     * Forwarded to the chooser as the key_is_photo_select extra.
     */
    public boolean isPhotoSelect = false;

    public DynamicPickerShowView(Context context) {
        this(context,null);
    }

    public DynamicPickerShowView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DynamicPickerShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }



    /**
     * 全部删除之后的回调
     */
    public interface OnAllDelListener{void onAllDelListener();}
    public OnAllDelListener onAllDelListener;

    public void setOnAllDelListener(OnAllDelListener onAllDelListener) {
        this.onAllDelListener = onAllDelListener;
    }



    public void setLayoutId(int layoutId){
        this.layoutId = layoutId;
    }

    public void setPhotos(final List<String> lstPhotos) {
        if (mWidth<=0) {
            mWidth = (OtherUtils.getWidthInPx(getContext()) - OtherUtils.dip2px(getContext(), 4.0F)) / 3;
        }

        removeAllViews();

        // A null or empty list leaves only the add tile.
        if (lstPhotos==null||lstPhotos.size()==0){
            addAddView();
        }else {
            for (int i = 0; i < lstPhotos.size(); i++) {
                final String photo = lstPhotos.get(i);
                final View itemView = View.inflate(getContext(), layoutId, null);
                View closeView = itemView.findViewById(R.id.close);
                closeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeView(itemView);
                        // When one child remains after the removal, it is removed too and
                        // onAllDelListener fires. Otherwise an add tile is appended if the last
                        // child lacks the item_add tag, as after removing one of nine photos.
                        if (getChildCount() == 1) {
                            removeViewAt(0);
                            if (onAllDelListener!=null) onAllDelListener.onAllDelListener();
                        } else {
                            View lastView = getChildAt(getChildCount() - 1);
                            if (lastView.getTag(R.id.item_add) == null) {
                                addAddView();
                            }
                        }
                    }
                });
                // getFinalList reads the tile's tag, and the click handler below reads the image's
                // tag to find the photo's index.
                itemView.setTag(R.id.item_data, photo);
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.imgPhoto);
                imageView.setTag(R.id.item_data, photo);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> finalList = getFinalList();
                        // indexOf returns −1 for a path that is not in the list, and the check
                        // below turns that into the first photo.
                        int startIndex = finalList.indexOf((String)v.getTag(R.id.item_data));
                        me.iwf.photopicker.PhotoPreview.builder()
                                .setFromView(imageView)
                                .setPhotos(finalList)
                                .setCurrentItem(startIndex>0?startIndex:0)
                                .start((Activity) v.getContext());

                    }
                });
                ImageLoader.getInstance().display(photo, imageView, mWidth, mWidth);
                addView(itemView);
            }
            // With nine or more photos, no add tile is added.
            if (lstPhotos.size()<9) {
                addAddView();
            }
        }
        requestLayout();
    }

    public ArrayList<String> getFinalList() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            String item = (String) getChildAt(i).getTag(R.id.item_data);
            if (!TextUtils.isEmpty(item)) {
                data.add(item);
            }
        }
        return data;
    }
    private void addAddView() {
        final View addView = View.inflate(getContext(), layoutId, null);

        View closeView = addView.findViewById(R.id.close);
        closeView.setVisibility(GONE);

        ImageView imageView = (ImageView) addView.findViewById(R.id.imgPhoto);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setBackgroundResource(R.drawable.bg_addimage);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> finalList = getFinalList();

                // Current paths go in as the preselection, with a limit of 9. The result returns
                // to the hosting Activity under request code 233, because this view does not read
                // it.
                Intent intent = PhotoChoiceActivity.Companion.createIntent(getContext(), true, 9, true, finalList);
                intent.putExtra("key_is_photo_select",isPhotoSelect);
                ((Activity) getContext()).startActivityForResult(intent, 233);
            }
        });
        addAddFlag(addView);
        addView(addView);
    }

    private void addAddFlag(View addView) {
        // The close handler checks this tag so that it never appends a second add tile.
        addView.setTag(R.id.item_add, "1");
    }

}
