// Stand-in for PhotoPicker (me.iwf.photopicker, not served): its result view. The chosen
// photos in a grid of four columns; when it picks (action 1) a last cell adds more, up to nine,
// through the picker (request code 233, given back to onActivityResult); a tap on a photo
// previews it.
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickUtils;

/**
 * Shows the held paths in a four-column grid; a tap on a photo opens the preview at that index.
 * With action 1 and fewer than nine photos, one more cell is appended (3 photos give 4 cells, 9
 * give 9). That cell opens the picker with the current photos preselected, and onActivityResult
 * replaces the list with the picked paths. The showDelete argument of init is not read.
 */
public class MultiPickResultView extends FrameLayout {
    public static final int ACTION_SELECT = 1;
    public static final int ACTION_ONLY_SHOW = 2;
    private static final int MAX = 9;

    private final ArrayList<String> photos = new ArrayList<>();
    private final GridView grid;
    private final BaseAdapter adapter;
    private Activity activity;
    private int action = ACTION_ONLY_SHOW;

    public MultiPickResultView(Context context) {
        this(context, null);
    }

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridView(context);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size() + (action == ACTION_SELECT && photos.size() < MAX ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position < photos.size() ? photos.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
                ImageView image = new ImageView(getContext());
                image.setLayoutParams(new GridView.LayoutParams(side, side));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (position < photos.size()) {
                    Glide.with(getContext()).load(new File(photos.get(position))).into(image);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoPickUtils.startPreview(photos, position, getContext());
                        }
                    });
                } else {
                    image.setImageResource(android.R.drawable.ic_input_add);
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity != null) PhotoPickUtils.start(activity, MAX, photos, PhotoPickUtils.REQUEST_CODE);
                        }
                    });
                }
                return image;
            }
        };
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(Activity activity, int action, ArrayList<String> photos, boolean showDelete) {
        this.activity = activity;
        this.action = action;
        showPics(photos);
    }

    public void showPics(ArrayList<String> paths) {
        photos.clear();
        if (paths != null) photos.addAll(paths);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PhotoPickUtils.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            showPics(data.getStringArrayListExtra("SELECTED_PHOTOS"));
        }
    }
}
