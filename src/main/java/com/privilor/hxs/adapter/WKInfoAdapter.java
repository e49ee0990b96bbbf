/*
 * Lists SubSortNetBean.Content items in a RecyclerView with one row layout. bindData fills each
 * row from its bean, with defaults for missing text, decides from the price whether the item is
 * free, and sets the buy button and price label to match. A click on the row commits an event
 * valued with the adapter's id. It then opens the article page in a web view for free or bought
 * items, or else starts BuyWKActivity with the item's details.
 */
package com.privilor.hxs.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.BuyWKActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.SubSortNetBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.AnTxtView;

import java.util.ArrayList;
import java.util.List;

public class WKInfoAdapter extends AppBaseAdapter {

    private List<SubSortNetBean.Content> data;
    /**
     * Given by the caller and used only as the event value and inside the burywk query parameter
     * of the article URL.
     */
    private String id;

    public WKInfoAdapter(List<SubSortNetBean.Content> data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((WKInfoHolder) holder).bindData(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int type) {
        return new WKInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wk_info, parent, false));

    }

    class WKInfoHolder extends AppBaseViewHolder<SubSortNetBean.Content> {

        @BindView(com.airbnb.lottie.R.id.image)
        ImageView image;
        @BindView(com.airbnb.lottie.R.id.title)
        TextView title;
        @BindView(R.id.viewNum)
        AnTxtView viewNum;
        @BindView(R.id.commandView)
        AnTxtView commandView;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.buyBtn)
        TextView buyBtn;
        @BindView(R.id.topLine)
        View topLine;
        @BindView(R.id.wkInfoView)
        ConstraintLayout wkInfoView;

        public WKInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, final SubSortNetBean.Content bean) {
            // Only the first row shows the top line; INVISIBLE keeps every other row the same
            // height.
            topLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            ImageLoader.loadImage(bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : null, image);
            title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
            viewNum.setText(TextUtils.isEmpty(bean.views_num) ? "0" : bean.views_num);
            commandView.setText(TextUtils.isEmpty(bean.commend_num) ? "0" : bean.commend_num);
            // Free means the price text is exactly "0.00"; a null price, "0" or "0.0" count as
            // paid.
            final boolean isFree = "0.00".equals(bean.price);
            //根据价格是否为0 来判断是否需要显示购买按钮
            if (isFree) {
                buyBtn.setEnabled(false);
                buyBtn.setVisibility(View.INVISIBLE);
                price.setSelected(false);
            } else {
                buyBtn.setVisibility(View.VISIBLE);
                // A bought item keeps the button visible but disabled, with the bought label and
                // selected state; an unbought one is enabled with the buy label.
                buyBtn.setEnabled(!bean.is_buy);
                buyBtn.setText(bean.is_buy ? "已购买" : "购买");
                buyBtn.setSelected(bean.is_buy);
                // The price label's selected state follows the bought state; free rows clear it.
                price.setSelected(bean.is_buy);
            }
            // Example: a price of "19.90" gives "19.90元/课" in the fixed hex color, while "0.00"
            // gives the free label in the resource color.
            price.setTextColor(!isFree ? Color.parseColor("#FF7B00") : getContext().getResources().getColor(R.color.calendar_line_color));
            price.setText(isFree ? "限时免费" : bean.price + "元/课");
            // A new listener is set on every bind, so it sees this row's bean and isFree rather
            // than those of an item the holder showed before.
            wkInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has
                    // no current position, and then no event is sent; otherwise the event id is
                    // 210625 plus the position minus one, so position 1 gives 210625 and position
                    // 3 gives 210627.
                    if (-1 != getAdapterPosition()) {
                        //提交DR事件
                        EventTracker.getInstance().setEventId("" + (210625 + getAdapterPosition() - 1)).setValue(id).commit();
                    }
                    if (isFree) {
                        // Free and bought items open the same article URL tagged with the adapter
                        // id; an id of "7" appends "?burywk=__7__".
                        TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getArticleDetailUrl(bean.id) + "?burywk=__" + id + "__");
                    } else {
                        if (bean.is_buy) {
                            //打开TBS
                            TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getArticleDetailUrl(bean.id) + "?burywk=__" + id + "__");
                        } else {
                            //跳转给购买页面
                            //点击后跳转到购买页面
                            ArrayList<String> item = new ArrayList<>();
                            // The four entries go in the order image, id, price, title, and any
                            // reader of the "item" extra depends on that order; the image entry
                            // may be null.
                            item.add(bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : null);
                            item.add(bean.id);
                            item.add(bean.price);
                            item.add(bean.title);
                            Intent intent = new Intent(getContext(), BuyWKActivity.class);
                            intent.putStringArrayListExtra("item", item);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
