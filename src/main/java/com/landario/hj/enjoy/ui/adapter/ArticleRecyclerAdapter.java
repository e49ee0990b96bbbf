/*
 * Shows a list of article groups, where each row is a container that is filled at bind time with
 * one child view per article, and the layout of each child depends on its show_type. Header
 * detection, the load-more footer slot and the callback all come from BaseRecyclerAdapter. When
 * the footer is bound, drCallback.loadMore receives the parsed id of the last article in the last
 * group. Tapping an article opens either a detail page built from its id or its own link, and
 * tapping the row itself reports the adapter position through drCallback.onItemClick.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.ListBigTypeDataBean;
import com.landario.hj.enjoy.javabean.ListBigTypeDataListBean;
import com.landario.hj.enjoy.util.PageLauncher;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;

import java.util.List;

public class ArticleRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Kept by reference: addData calls add on this list, so the list given here must support add,
     * while setData swaps in a new list.
     */
    private List<ListBigTypeDataBean>  data;    // 数据源
    private Context                    context;

    public ArticleRecyclerAdapter(Context context, List<ListBigTypeDataBean> data) {
        this.data = data;
        this.context = context;
    }

    public List<ListBigTypeDataBean> getData() {
        return data;
    }

    public void setData(List<ListBigTypeDataBean> data) {
        this.data = data;
    }

    /**
     * Appends each element in order without any notify call, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void addData(List<ListBigTypeDataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            this.data.add(data.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder drCreateViewHolder(ViewGroup parent) {
        // Only item rows are built here; BaseRecyclerAdapter.onCreateViewHolder builds the header
        // and footer holders.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.infomation_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With a header set, position 0 is the header view and nothing is bound for it here.
        if (headView != null && position == 0) {} else {
            // Item holders receive the group at this position; any other holder at the last
            // position is the footer, which asks for the next page.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setData(context, data.get(position));
            } else if (position == getItemCount() - 1) {
                if (isShowLoadMore && drCallback != null) {
                    // Takes the id of the last article inside the last group: for groups [A, B]
                    // where B holds [x, y], y's id is parsed. The last group's list must not be
                    // empty.
                    drCallback.loadMore(ParseUtil.parseId(data.get(data.size() - 1).getList().get(data.get(data.size() - 1).getList().size() - 1).getId()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer slot only when load-more is on and the list is longer than isLoadSize,
        // e.g. 10 groups with isLoadSize 9 give 11 positions and 9 groups give 9.
        return drGetItemCount(data.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Container that receives one inflated child view per article of the bound group.
         */
        private LinearLayout im_showtype_add;
        private LinearLayout im_title_layout;
        private TextView     im_title;
        private TextView     im_pdb;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            im_title = (TextView) itemView.findViewById(R.id.im_title);
            im_pdb = (TextView) itemView.findViewById(R.id.im_pdb);
            im_showtype_add = (LinearLayout) itemView.findViewById(R.id.im_showtype_add);
            im_title_layout = (LinearLayout) itemView.findViewById(R.id.im_title_layout);
        }

        public void setData(final Context context, final ListBigTypeDataBean data) {
            // Holders are recycled, so children left over from a previously bound group must be
            // removed before new ones are added, or they would pile up.
            im_showtype_add.removeAllViews();
            List<ListBigTypeDataListBean> dataList = data.getList();
            for (int i = 0; i < dataList.size(); i++) {
                final ListBigTypeDataListBean item = dataList.get(i);
                // Show types 1 and 4 share the single-image layout; articles whose show_type is
                // not 1 to 4 add no child at all.
                if ("1".equals(item.getShow_type()) || "4".equals(item.getShow_type())) {
                    View item1 = LinearLayout.inflate(context, R.layout.article_shiwtype1, null);
                    TextView type1_name = (TextView) item1.findViewById(R.id.type1_name);
                    ImageView type1_img = (ImageView) item1.findViewById(R.id.type1_img);
                    type1_name.setText(item.getTitle());
                    // Only the first image is used; with no images, the image view keeps whatever
                    // the inflated layout shows.
                    if (!CollectionUtil.isEmpty(item.getImages())) {
                        ImageLoadHelper.loadArticleImage(context, item.getImages().get(0), type1_img);
                    }
                    item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no link, opens the detail page at base URL plus id; otherwise
                            // opens the link with the app's suffix appended. All three layouts use
                            // this same rule.
                            if (StringUtil.isEmpty(item.getLink())) {
                                PageLauncher.openDetail(context, ApiClient.getDetailBaseUrl()+item.getId(), item.getId());
                            } else {
                                PageLauncher.openLink(context, item.getLink()+ AppConstants.getLinkSuffix());
                            }
                        }
                    });
                    im_showtype_add.addView(item1);
                } else if ("2".equals(item.getShow_type())) {
                    // Type 2 also shows the creation time, formatted as a date.
                    View item2 = LinearLayout.inflate(context, R.layout.article_showtype2, null);
                    TextView type2_title = (TextView) item2.findViewById(R.id.type2_title);
                    TextView type2_time = (TextView) item2.findViewById(R.id.type2_time);
                    ImageView type2_img = (ImageView) item2.findViewById(R.id.type2_img);
                    type2_title.setText(item.getTitle());
                    type2_time.setText(DateFormatter.formatDate(item.getCreate_time()));
                    if (!CollectionUtil.isEmpty(item.getImages())) {
                        ImageLoadHelper.loadArticleImage(context, item.getImages().get(0), type2_img);
                    }
                    item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtil.isEmpty(item.getLink())) {
                                PageLauncher.openDetail(context,  ApiClient.getDetailBaseUrl()+item.getId(), item.getId());
                            } else {
                                PageLauncher.openLink(context, item.getLink()+ AppConstants.getLinkSuffix());
                            }
                        }
                    });
                    im_showtype_add.addView(item2);
                } else if ("3".equals(item.getShow_type())) {
                    View item3 = LinearLayout.inflate(context, R.layout.article_showtype3, null);
                    TextView type3_name = (TextView) item3.findViewById(R.id.type3_name);
                    ImageView type3_img1 = (ImageView) item3.findViewById(R.id.type3_img1);
                    ImageView type3_img2 = (ImageView) item3.findViewById(R.id.type3_img2);
                    ImageView type3_img3 = (ImageView) item3.findViewById(R.id.type3_img3);
                    type3_name.setText(item.getTitle());
                    // Fills up to three image slots in order; two images fill img1 and img2 and
                    // leave img3 as inflated.
                    if (!CollectionUtil.isEmpty(item.getImages())) {
                        if (item.getImages().size() > 0) {
                            ImageLoadHelper.loadArticleImage(context, item.getImages().get(0), type3_img1);
                        }
                        if (item.getImages().size() > 1) {
                            ImageLoadHelper.loadArticleImage(context, item.getImages().get(1), type3_img2);
                        }
                        if (item.getImages().size() > 2) {
                            ImageLoadHelper.loadArticleImage(context, item.getImages().get(2), type3_img3);
                        }
                    }
                    item3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtil.isEmpty(item.getLink())) {
                                PageLauncher.openDetail(context, ApiClient.getDetailBaseUrl()+item.getId(), item.getId());
                            } else {
                                PageLauncher.openLink(context, item.getLink()+ AppConstants.getLinkSuffix());
                            }
                        }
                    });
                    im_showtype_add.addView(item3);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, which includes the header slot when one is set; taps
            // on an article child go to that child's own listener instead.
            if (drCallback != null) {
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }

    public class HeadViewHolder extends BaseRecyclerAdapter.HeadViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
