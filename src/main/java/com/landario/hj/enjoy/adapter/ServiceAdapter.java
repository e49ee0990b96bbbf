/*
 * Feeds a RecyclerView with one banner carousel, one fixed header row and one row per content
 * column, in that order. Position 0 is the banner, position 1 the header, and position n from 2 on
 * shows column n - 2, so the item count is the column count plus two. updateList copies server
 * data into the mDatas lists that the constructor creates, then redraws. Banner pages, the header,
 * column tiles and each column's inner information grid all open another screen on click, passing
 * ids through ApiConfig request params.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.AddServiceModel;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.AdminNoteActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.ui.WeightManagerActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.utils.DensityUtils;
import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;
import core.base.views.convenientbanner.ConvenientBanner;
import core.base.views.convenientbanner.holder.CBViewHolderCreator;
import core.base.views.convenientbanner.holder.Holder;
import core.base.views.convenientbanner.listener.OnItemClickListener;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, read the screen width and start the detail activities.
     */
    private Activity activity;
    /**
     * Holds the lists shown; the constructor gives it empty banner and column lists so counting
     * and binding work before updateList is first called.
     */
    private AddServiceModel mDatas;
    private InformatiionAdapter adapter;
    private List<AddServiceModel.ColumnListBean> columnList;
    public ServiceAdapter(Activity context) {
        activity = context;
        mDatas = new AddServiceModel();
        mDatas.setBannerList(new ArrayList<AddServiceModel.BannerListBean>());
        mDatas.setColumnList(new ArrayList<AddServiceModel.ColumnListBean>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View convertView;
        switch (viewType) {
            case 0:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);
                // Banner height is three fifths of the screen width in whole pixels, so a 1080 px
                // wide screen gives 648 px.
                convertView.getLayoutParams().height = DensityUtils.getScreenWidth(activity) * 3 / 5;
                holder = new BannerViewHolder(convertView);
                break;
            case 1:
                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_header_list, parent, false);
                // Header height is two sevenths of the screen width, rounded down by integer
                // division: 1080 px gives 2160 / 7 = 308 px.
                convertView.getLayoutParams().height = DensityUtils.getScreenWidth(activity) * 2 / 7;
                holder = new HeaderViewHolder(convertView);
                break;
            case 2:
                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_content_list, parent, false);
                holder = new ContentViewHolder(convertView);
                break;

        }
        return holder;
    }

    /**
     * Gives ConvenientBanner.setPages the holder that builds and fills each banner page.
     */
    CBViewHolderCreator mCBViewHolderCreator = new CBViewHolderCreator() {
        @Override
        public Object createHolder() {
            return newBannerHolder();
        }

        public Holder<AddServiceModel.BannerListBean> newBannerHolder() {
            return mBannerImgHolder;
        }
    };

    /**
     * Builds a banner page as the ImageView from banner_view_image and fills it from that page's
     * BannerListBean.
     */
    Holder mBannerImgHolder = new Holder() {

        private ImageView bannerImage;

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            bindBanner(context, position, (AddServiceModel.BannerListBean) data);
        }

        @Override
        public View createView(Context context) {
            // 实例化子View
            View rootView = LayoutInflater.from(context).inflate(R.layout.banner_view_image, null);
            bannerImage = (ImageView) rootView.findViewById(R.id.iv_image_view);
            return bannerImage;
        }

        // Loads the banner icon through ApiConfig.getFileUrl only when StringUtils.isEmpty is
        // false for ico; otherwise the ImageView is left as it is.
        public void bindBanner(Context context, int position, AddServiceModel.BannerListBean data) {
            String ico = data.getIco();
            if (!StringUtils.isEmpty(ico)) {
                ImageLoader.display(bannerImage, ApiConfig.getFileUrl(ico));
            }
        }
    };

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final List<AddServiceModel.BannerListBean> banners = mDatas.getBannerList();
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // With no banners setPages is not called, so the carousel keeps its current pages.
            if (banners != null && banners.size() > 0) {
                bannerHolder.convenientBanner.setPages(mCBViewHolderCreator, banners).setPageIndicator(new int[]{R.mipmap.ic_a12_02, R.mipmap.ic_a12_01}).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // This position is the clicked page index within banners, not the adapter
                        // position; the id becomes a string param that ApiConfig.getUrl appends to
                        // BASE_URL to form the detail page URL.
                        int informationId = banners.get(position).getInformationId();
                        HttpParams params = ApiConfig.getParams(true);
                        params.put("informationId", +informationId + "");
                        WebViewActivity.start(((BannerViewHolder) holder).itemView.getContext(), "详情", ApiConfig.getUrl(ApiConfig.BASE_URL, params), informationId, -1);
                        LogUtil2.logMessage("sendWebViewurl=" + ApiConfig.getUrl(ApiConfig.BASE_URL, params));
                    }
                });
            }
        } else if (getItemViewType(position) == 1) {
            ((HeaderViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeightManagerActivity.startB2(activity);

                }
            });
        } else if (getItemViewType(position) == 2) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            columnList = mDatas.getColumnList();
            if (columnList != null && columnList.size() > 0) {
                // Adapter position 2 maps to column 0 and position 5 to column 3; this branch only
                // runs for positions of 2 or more, so the index is never the -1 of
                // getColumnIdByPositon.
                final AddServiceModel.ColumnListBean column = columnList.get(getColumnIdByPositon(position));
                String file = column.getFile();
                if (!StringUtils.isEmpty(file)) {
                    ImageLoader.display(contentHolder.diary_image, ApiConfig.getFileUrl(file));
                }
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil2.logMessage("position : " + position + " id:" + column.getId());
                        // Opens the column's own list screen with its name and its id as a string.
                        AdminNoteActivity.start(activity, column.getName(), column.getId() + "");
                    }
                });
                final List<AddServiceModel.ColumnListBean.InformationListBean> informationList = column.getInformationList();
                if (informationList != null) {
                    // A new InformatiionAdapter is built on every bind and replaces the one held
                    // in the adapter field.
                    adapter = new InformatiionAdapter(informationList);
                    contentHolder.listView_adapter.setAdapter(adapter);
                    contentHolder.listView_adapter.setOnItemClickListener(new GridLayoutList.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            HttpParams params = ApiConfig.getParams(true);
                            int id = informationList.get(position).getId();
                            params.put("informationId", id);
                            WebViewActivity.start(contentHolder.listView_adapter.getContext(), "详情", ApiConfig.getUrl(ApiConfig.BASE_URL, params), id, -1);
                            LogUtil2.logMessage("sendWebViewurl=" + ApiConfig.getUrl(ApiConfig.BASE_URL, params));
                        }
                    });
                }
            }
        }
    }

    /**
     * Turns an adapter position into a column index by dropping the banner and header rows;
     * positions 0 and 1 give -1.
     */
    private int getColumnIdByPositon(int position) {
        return position > 1 ? position - 2 : -1;
    }

    /**
     * A null model does nothing, and a null or empty banner or column list in the model keeps the
     * current one, so an update cannot clear either list. Non-empty lists replace the old contents
     * in place, then every row is redrawn.
     */
    public void updateList(AddServiceModel addServiceModel) {
        if (addServiceModel != null) {
            if (addServiceModel.getBannerList() != null && addServiceModel.getBannerList().size() > 0) {
                mDatas.getBannerList().clear();
                mDatas.getBannerList().addAll(addServiceModel.getBannerList());
            }
            if (addServiceModel.getColumnList() != null && addServiceModel.getColumnList().size() > 0) {
                mDatas.getColumnList().clear();
                mDatas.getColumnList().addAll(addServiceModel.getColumnList());
            }
            notifyDataSetChanged();
        }

    }

    // 0: banner, 1: header, others: column content
    @Override
    public int getItemViewType(int position) {

        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position != 1) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The null branch gives a single banner row; otherwise two fixed rows precede the columns,
        // so three columns give 5 items.
        if (mDatas.getColumnList() == null)
            return 1;
        else
            return mDatas.getColumnList().size()+2;
    }

    /**
     * Its root view is cast to ConvenientBanner, so banner_view must have one as its root.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner convenientBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner) itemView;
        }
    }

    /**
     * Has no bound fields; the header row only needs its itemView for the click listener.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this,convertView);
        }
    }

    /**
     * Its two fields are filled through ButterKnife.bind by
     * ServiceAdapter$ContentViewHolder$$ViewBinder, which assigns them directly, so they cannot be
     * private.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.diary_image)
        ImageView diary_image;
        @Bind(R.id.listView_adapter)
        GridLayoutList listView_adapter;

        public ContentViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this,convertView);
        }
    }
}
