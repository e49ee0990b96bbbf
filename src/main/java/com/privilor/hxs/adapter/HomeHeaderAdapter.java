/*
 * Feeds a RecyclerView row of home header entries. Each HomeHeaderBean supplies an image and a
 * name, and cells share the parent width among at most four entries. The bean is kept as the tag
 * of the clickable cell. On a tap, its type chooses between opening its URL in a web view, a
 * login-guarded function screen, or a login-guarded URL. A tracking event is sent for the tapped
 * position either way.
 */
package com.privilor.hxs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.FoodFactoryActivity;
import com.privilor.hxs.activity.ScheduleBodyActivity;
import com.privilor.hxs.activity.SportFactoryActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.hardware.BLEHardwareActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.HomeHeaderBean;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.util.SystemUtils;

import java.util.List;

public class HomeHeaderAdapter extends AppBaseAdapter {

    private List<HomeHeaderBean> data;
    /**
     * Number of parts the parent width is split into. It is recomputed each time a holder is
     * created.
     */
    private int number = 1;

    public HomeHeaderAdapter(List<HomeHeaderBean> data) {
        this.data = data;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((HomeHeaderHolder) holder).bindData(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, parent, false);
        // Clamps the entry count into 1 to 4. Zero entries give 1, which keeps the division below
        // from dividing by zero. Three entries give 3, and six entries give 4.
        number = data.size() <= 4 ? (data.size() == 0 ? 1 : data.size()) : 4;
        // The width is read from the parent when the cell is created. For example, a 1000 px
        // parent with 3 entries gives 333 px cells after integer division.
        if (number < 5) view.getLayoutParams().width = parent.getWidth() / number;
        return new HomeHeaderHolder(view);
    }

    class HomeHeaderHolder extends AppBaseViewHolder<HomeHeaderBean> {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.itemName)
        TextView itemName;

        @BindView(R.id.itemView)
        LinearLayout itemView;

        public HomeHeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, HomeHeaderBean model) {
            ImageLoader.loadImage(model.getImage(), image);
            itemName.setText(model.getName());
            // Reset on each bind so that a recycled cell carries the bean it now displays.
            itemView.setTag(model);
        }

        @OnClick(R.id.itemView)
        public void xClick(View view) {
            HomeHeaderBean tag = (HomeHeaderBean) view.getTag();
            // MathUtil.toInt turns the type into a number. A value matching no case opens nothing,
            // but the event below is still sent.
            switch (MathUtil.toInt(tag.getType())) {
                case 1: // 普通网页
                    TbsWebViewActivity.startDrWebView(view.getContext(), tag.getUrl());
                    break;
                case 2: // 功能页，需登录
                    // ensureLoggedIn is evaluated first, so the screen opens only when it returns
                    // true. Cases 3 to 5 follow the same pattern.
                    if (SystemUtils.ensureLoggedIn(getContext())) ActivityNavigator.start(view.getContext(), ScheduleBodyActivity.class);
                    break;
                case 3: // 功能页，需登录
                    if (SystemUtils.ensureLoggedIn(getContext())) ActivityNavigator.start(view.getContext(), SportFactoryActivity.class);
                    break;
                case 4: // 功能页，需登录
                    if (SystemUtils.ensureLoggedIn(getContext())) ActivityNavigator.start(view.getContext(), FoodFactoryActivity.class);
                    break;
                case 5: // 功能页，需登录
                    if (SystemUtils.ensureLoggedIn(getContext())) ActivityNavigator.start(view.getContext(), BLEHardwareActivity.class);
                    break;
                case 10: // 要登录的网址
                    // Opens the URL the same way as type 1, but only when ensureLoggedIn returns
                    // true.
                    if (SystemUtils.ensureLoggedIn(getContext())) TbsWebViewActivity.startDrWebView(view.getContext(), tag.getUrl());
                    break;
            }
            // The event id is the prefix plus the adapter position plus one. For example, position
            // 0 sends 210401. It is sent whether or not a screen opened.
            EventTracker.getInstance().setEventId("21040" + (getAdapterPosition() + 1)).send();
        }
    }
}
