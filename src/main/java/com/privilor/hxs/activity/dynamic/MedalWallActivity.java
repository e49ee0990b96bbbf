/*
 * Shows a user's medal wall: a vertical list of medals and a three-column grid of images, both
 * filled from one network call started in initView. onNetSuccess picks the response entry whose
 * userId matches the intent's userId, swaps in its medal and image lists, and tells both adapters
 * to refresh. The adapters and holders are inner classes that read the activity's current lists on
 * every call, so replacing the list references is enough. Tapping a grid image opens a full-screen
 * preview of the whole image list at that index.
 */
package com.privilor.hxs.activity.dynamic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.MedalWallBean;
import com.privilor.hxs.decoration.GridItemDividerDecoration;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 勋章墙
 */
public class MedalWallActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.recyclerViewMedal)
    RecyclerView recyclerViewMedal;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.viewDivider)
    View viewDivider;

    /**
     * Both lists start empty so the adapters report zero items until the response arrives;
     * onNetSuccess replaces them rather than filling them.
     */
    private List<MedalWallBean.Medal> mMedalList = new ArrayList<>();
    private ArrayList<String> mImgUrlList = new ArrayList<>();
    private String mUserId;
    /**
     * Returning false from canScrollVertically stops this RecyclerView from scrolling its own
     * content.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    /**
     * Three columns per row, so seven images make rows of 3, 3 and 1; its own scrolling is turned
     * off as above.
     */
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // The userId extra is used both for the request and for matching entries in the response.
        mUserId = getIntent().getStringExtra("userId");
        setDefaleBarAndTitletext("勋章墙");
        recyclerViewMedal.setLayoutManager(linearLayoutManager);
        recyclerViewMedal.setAdapter(new MedalAdapter());
        recyclerViewImg.setLayoutManager(gridLayoutManager);
        recyclerViewImg.addItemDecoration(new GridItemDividerDecoration(getResources().getDimensionPixelOffset(R.dimen.x6), -1));
        recyclerViewImg.setAdapter(new MedalImageAdapter());
        // The request goes out only after both adapters are attached, so the response can notify
        // them through getAdapter().
        http(ApiClient.getInstance(this).create(BounsApi.class).getMedalWall(mUserId), this, true, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal_wall;
    }

    class MedalViewHolder extends AppBaseViewHolder<MedalWallBean.Medal> {
        @BindView(R.id.imgMedal)
        ImageView imgMedal;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDes)
        TextView tvDes;
        @BindView(R.id.viewDivider)
        View viewDivider;

        public MedalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, MedalWallBean.Medal data) {
            ImageLoader.loadImage(data.image, imgMedal);
            tvName.setText(data.name);
            tvDes.setText(data.desc);
            // Only the last row hides its divider. Every other row sets it back to visible, so a
            // recycled holder that once held the last row shows it again when rebound elsewhere.
            if (position == mMedalList.size() - 1) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetSuccess(Observable tag, Object obj) {
        BaseMapBean bean = (BaseMapBean) obj;
        // If any level is missing (the bean, its data, or the data's list), handling ends with the
        // lists and views unchanged.
        if (ValidationUtils.isEmpty(bean) || ValidationUtils.isEmpty(bean.data) || ValidationUtils.isEmpty(((MedalWallBean) bean.data).list)) {
            return;
        }
        boolean isExist = false;
        // The first entry with a matching userId wins, and the break ignores any later duplicates.
        // If no entry matches, the old lists stay.
        for (MedalWallBean.Data data : ((MedalWallBean) bean.data).list) {
            if (mUserId.equals(data.userId)) {
                isExist = true;
                mMedalList = data.medal;
                // This cast needs data.image to be an ArrayList at runtime; otherwise a
                // ClassCastException is thrown.
                mImgUrlList = (ArrayList<String>) data.image;
                break;
            }
        }
        // The divider between the two lists is shown only when both have items, and it is never
        // hidden again here.
        if (!ValidationUtils.isEmpty(mMedalList) && !ValidationUtils.isEmpty(mImgUrlList)) {
            viewDivider.setVisibility(View.VISIBLE);
        }
        // The adapters are refreshed only after a match, because otherwise the lists were not
        // replaced.
        if (isExist) {
            recyclerViewMedal.getAdapter().notifyDataSetChanged();
            recyclerViewImg.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Errors are ignored, leaving whatever the lists held before.
     */
    @Override
    public void onNetError(Observable tag, Throwable e) {

    }

    class MedalAdapter extends AppBaseAdapter {
        @Override
        public int getDataCount() {
            // Reads the field on each call, so the count follows the list swapped in by
            // onNetSuccess.
            return mMedalList.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((MedalViewHolder) holder).bindData(position, mMedalList.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(final ViewGroup parent, int viewType) {
            return new MedalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_wall, parent, false));
        }
    }

    class ImageViewHolder extends AppBaseViewHolder<String> {
        @BindView(R.id.imgPic)
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, String data) {
            ImageLoader.loadImage(data, imageView);
            // Stores the adapter position on the view so the click handler can tell which image
            // was tapped; every rebind rewrites it.
            imageView.setTag(R.id.item_data, position);
        }

        @OnClick(R.id.imgPic)
        void click(View view) {
            if (view.getId() == R.id.imgPic) {
                // Reads back the position stored by bindData; for example, tapping the fifth cell
                // opens the preview at index 4.
                int position = (int) view.getTag(R.id.item_data);
                if (position >= 0 && !ValidationUtils.isEmpty(mImgUrlList)) {
                    // The preview gets the full URL list, starts at the tapped index and hides its
                    // delete button.
                    PhotoPreview.builder().setFromView((ImageView) view).setPhotos(mImgUrlList).setCurrentItem(position).setShowDeleteButton(false).start(MedalWallActivity.this.getActivity());
                }
            }
        }
    }

    class MedalImageAdapter extends AppBaseAdapter {
        @Override
        public int getDataCount() {
            return mImgUrlList.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageViewHolder) holder).bindData(position, mImgUrlList.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(final ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_image, parent, false));
        }
    }
}
