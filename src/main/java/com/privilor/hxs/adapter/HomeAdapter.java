/*
 * Renders the home screen as one RecyclerView list whose rows come from a list of HomeBaseBean,
 * where each bean's type picks one of seven row layouts. createDataViewHolder inflates the layout
 * and holder for a type, getContentType reads the type back from the bean, and bindDataHolder
 * casts the holder and gives it the matching part of the bean. The header and follow rows drive
 * their own horizontal adapters. The fixed-slot rows fill numbered views by index and attach click
 * listeners that open another screen or a web page and send an EventTracker event. Click handlers
 * get their bean either from a view tag set during binding or from a captured final local.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ArticleListActivity;
import com.privilor.hxs.activity.RecommentUserListActivity;
import com.privilor.hxs.activity.ScheduleInfoActivity;
import com.privilor.hxs.activity.SportScheduleActivity;
import com.privilor.hxs.activity.TVSortActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.TVSubSortActivity;
import com.privilor.hxs.activity.WKInfoActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.AdScrollBean;
import com.privilor.hxs.bean.CompetitiveBean;
import com.privilor.hxs.bean.FollowBean;
import com.privilor.hxs.bean.HomeBaseBean;
import com.privilor.hxs.bean.HomeHeaderBean;
import com.privilor.hxs.bean.HomeSlimBean;
import com.privilor.hxs.bean.HomeTitle;
import com.privilor.hxs.bean.HomeTvBean;
import com.privilor.hxs.bean.TVItem;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.view.SuperscriptView;
import com.privilor.hxs.widget.AppHomeTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 首页数据
 */

public class HomeAdapter extends AppBaseAdapter {

    /**
     * The caller's list itself is kept, so later changes to it change what every count and lookup
     * below returns.
     */
    private List<HomeBaseBean> data;

    public HomeAdapter(List<HomeBaseBean> data) {
        this.data = data;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class that createDataViewHolder builds for the same
        // number, so the two switches must keep the same case-to-holder pairs; a type outside 0 to
        // 6 binds nothing.
        switch (getContentType(position)) {
            case 0:
                HeaderHolder header = (HeaderHolder) holder;
                header.bindData(position, data.get(position).getHeaders());
                break;
            case 1:
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.bindData(position, data.get(position).getTitle());
                break;
            case 2:
                SportHolder sportHolder = (SportHolder) holder;
                sportHolder.bindData(position, data.get(position).getSportSchedule());
                break;
            case 3:
                CompetitiveHolder competitiveHolder = (CompetitiveHolder) holder;
                competitiveHolder.bindData(position, data.get(position).getCompetitiveBean());
                break;
            case 4:
                FollowHolder followHolder = (FollowHolder) holder;
                followHolder.bindData(position, data.get(position).getFollows());
                break;
            case 5:
                SlimHolder slimHolder = (SlimHolder) holder;
                slimHolder.bindData(position, data.get(position).getSlims());
                break;
            case 6:
                TVHolder tvHolder = (TVHolder) holder;
                tvHolder.bindData(position, data.get(position).getTvBean());
                break;
        }
    }

    @Override
    public int getContentType(int position) {
        // The bean's own type field is the view type. For example, a bean with type 3 becomes a
        // CompetitiveHolder row that is bound from getCompetitiveBean.
        return data.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int contentType) {
        // Inflates with attachToRoot false so the RecyclerView adds the row itself; an unknown
        // contentType falls through to the final return null.
        switch (contentType) {
            case 0:
                return new HeaderHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.view_home_header, parent, false));
            case 1:
                return new TitleHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_store_title, parent, false));
            case 2:
                return new SportHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_home_one, parent, false));
            case 3:
                return new CompetitiveHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_home_two, parent, false));
            case 4:
                return new FollowHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_home_three, parent, false));
            case 5:
                return new SlimHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_home_four, parent, false));
            case 6:
                return new TVHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_home_five, parent, false));
        }
        return null;
    }


    /**
     * 顶部导航栏
     */
    class HeaderHolder extends AppBaseViewHolder<List<HomeHeaderBean>> {

        /**
         * Hosts a horizontal list of header entries.
         */
        @BindView(R.id.recycler)
        RecyclerView recycler;

        /**
         * This list shadows the adapter's outer data field. It is the one handed to
         * HomeHeaderAdapter and is refilled in place on each bind.
         */
        private List<HomeHeaderBean> data = new ArrayList<>();
        private HomeHeaderAdapter headerAdapter;


        public HeaderHolder(View view) {
            // recycler is used right after super(view), so the views must already be bound when
            // the base constructor returns.
            super(view);
            headerAdapter = new HomeHeaderAdapter(data);
            recycler.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(headerAdapter);
        }

        @Override
        public void bindData(int position, List<HomeHeaderBean> data) {
            // clear and addAll keep the same list object the inner adapter was created with, and
            // notifyDataSetChanged then redraws it; a null data argument throws from addAll.
            this.data.clear();
            this.data.addAll(data);
            recycler.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * 马上精致标题栏
     */
    class TitleHolder extends AppBaseViewHolder<HomeTitle> {


        @BindView(R.id.storeName)
        AppHomeTitleView name;
        @BindView(R.id.titleView)
        ConstraintLayout titleView;

        public TitleHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(int position, HomeTitle data) {
            // The spacing comes from a dimension resource, which getDimension converts to pixels,
            // and is applied before the text is set.
            name.setSpacing(getContext().getResources().getDimension(R.dimen.x10));//设置间距
            name.setText(data.getName());//textView中输入的内容
            
            // The bean is stored on the container so xClick can read it back from the clicked
            // view.
            titleView.setTag(data);
        }

        @OnClick(R.id.titleView)
        public void xClick(View view) {
            // Reads the bean stored by bindData. subType picks the destination, and any value
            // other than 2 to 6 does nothing.
            HomeTitle home = (HomeTitle) view.getTag();
            Map<String, Object> map = new HashMap<>();
            switch (home.getSubType()) {
                // Type 2 sends its event before navigating, while the other cases navigate first.
                // Types 3 and 6 pass the item's id and name, type 5 passes the id with a fixed
                // title, and types 2 and 4 pass no parameters.
                case 2:
                    EventTracker.getInstance().setEventId("210501").send();
                    ActivityNavigator.start(getContext(), SportScheduleActivity.class);//运动课程
                    break;
                case 3:
                    map.put("id",home.getId());
                    map.put("title",home.getName());
                    ActivityNavigator.startWithParams(getContext(), TVSubSortActivity.class,map);//精致课程
                    EventTracker.getInstance().setEventId("210601").send();
                    break;
                case 4:
                    ActivityNavigator.start(getContext(), RecommentUserListActivity.class);//马上关注
                    EventTracker.getInstance().setEventId("210701").send();
                    break;
                case 5:
                    map.put("id",home.getId());
                    map.put("title","我瘦我说话");
                    ActivityNavigator.startWithParams(getContext(), ArticleListActivity.class,map);//精英榜样
                    EventTracker.getInstance().setEventId("210801").send();
                    break;
                case 6:
                    map.put("title",home.getName());
                    map.put("id",home.getId());
                    ActivityNavigator.startWithParams(getContext(), TVSortActivity.class,map);//hxsTv
                    EventTracker.getInstance().setEventId("210901").send();
                    break;
            }
        }
    }

    /**
     * 运动课程档期
     */
    class SportHolder extends AppBaseViewHolder<List<AdScrollBean>> {
        /**
         * Exactly three image slots; the third is optional and is shown only when the data has
         * more than two entries.
         */
        @BindViews({R.id.sportOneImg, R.id.sportTwoImg, R.id.sportThreeImg})
        List<ImageView> views;

        public SportHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(int position, List<AdScrollBean> data) {
            // Each entry fills the slot at the same index, so data must hold at most three
            // entries, or views.get(i) runs past the list.
            for (int i = 0; i < data.size(); i++) {
                final AdScrollBean scroll = data.get(i);
                ImageLoader.loadFadeImage(scroll.getImage(), views.get(i));
                // index is copied into a final local so the listener, created now and run later,
                // sees this iteration's value.
                final int index = i;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Slots 0 and 1 open the schedule detail, while slot 2 opens a video page
                        // in the web view instead.
                        if (index != 2) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", scroll.getId());
                            map.put("title",scroll.getTitle());
                            ActivityNavigator.startWithParams(getContext(), ScheduleInfoActivity.class, map);
                            // The event id is built from the slot: index 0 gives "210502" and
                            // index 1 gives "210503". Slot 2 uses the fixed id below.
                            EventTracker.getInstance().setEventId("21050" + (index + 2)).setTargetId(scroll.getId()).send();
                        } else {
                            //打开视频专辑界面
                            TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getVideoSpecialUrl(scroll.getId()));
                            EventTracker.getInstance().setEventId("210504").setTargetId(scroll.getId()).send();
                        }
                    }
                });
            }
            // Only the third slot is ever hidden: with two entries it is GONE, and with three it
            // is VISIBLE. The first two slots stay visible whatever the size.
            views.get(2).setVisibility(data.size() > 2 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 精致课程
     */
    class CompetitiveHolder extends AppBaseViewHolder<CompetitiveBean> {

        /**
         * Course card row; the container's tag carries the bean to xClick.
         */
        @BindView(R.id.competitiveView)
        ConstraintLayout competitiveView;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.titleOne)
        TextView name;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.info1)
        TextView info1;
        @BindView(R.id.ssView)
        SuperscriptView ssView;
        @BindView(R.id.lineOne)
        View lineOne;
        @BindView(R.id.lineTwo)
        View lineTwo;
        /**
         * Taken from the item view once, so bindData can read colour resources.
         */
        private Context context;

        public CompetitiveHolder(View view) {
            super(view);
            context = view.getContext();
        }

        @Override
        public void bindData(int position, CompetitiveBean data) {
            ImageLoader.loadFadeImage(data.getComImage(), img);
            subTitle.setText(data.getSubTitle());
            info.setText(data.getInfo());
            info1.setText(data.getInfo1());
            // The top divider shows only when the row is bound at position 0.
            lineOne.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // A subtitle of exactly "0.00" counts as free and is shown with a fixed free label in
            // the resource colour. Any other value, such as "12.5", is shown in orange as
            // "12.5元/课". The comparison is on the string, so "0" and "0.0" do not count as free,
            // and a null subtitle throws.
            boolean free = data.getSubTitle().equals("0.00");
            subTitle.setTextColor(!free ? Color.parseColor("#FF7B00") : context.getResources().getColor(R.color.calendar_line_color));
            // This replaces the text set a few lines above, so the raw subtitle never stays on
            // screen.
            subTitle.setText(free ? "限时免费" : data.getSubTitle()+"元/课");
            ssView.addData(data.getNumber(), false);
            name.setText(data.getName());
            // Stored for xClick, which reads the bean back from the clicked view.
            competitiveView.setTag(data);


            info.setTag(data);
            info1.setTag(data);
        }


        @OnClick({R.id.competitiveView})
        public void xClick(View view) {
            // Only competitiveView is routed here, so the switch has one case. It opens the course
            // detail by id and logs an event whose id ends with the bean's position; for example,
            // position 3 gives "210603".
            CompetitiveBean bean = (CompetitiveBean) view.getTag();
            switch (view.getId()) {
                case R.id.competitiveView:
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", bean.getId());
                    ActivityNavigator.startWithParams(getContext(), WKInfoActivity.class, map);
                    EventTracker.getInstance().setEventId("21060" + (bean.getPosition())).setTargetId(bean.getId()).send();
                    break;
            }
        }


        /**
         * Tests whether content holds at least one digit by matching the whole string against
         * .*\d+.*, compiling the pattern on every call. "abc1" gives true and "" gives false.
         * Because . does not match line breaks, "a\n1" also gives false. Null content throws.
         */
        public boolean hasDigit(String content) {
            boolean flag = false;
            Pattern p = Pattern.compile(".*\\d+.*");
            Matcher m = p.matcher(content);
            if (m.matches())
                flag = true;
            return flag;
        }
    }

    /**
     * 马上关注
     */
    class FollowHolder extends AppBaseViewHolder<List<FollowBean>> {

        /**
         * Horizontal row of followed users, driven by its own HomeFollowerAdapter.
         */
        @BindView(R.id.recycler)
        RecyclerView recycler;

        private List<FollowBean> data = new ArrayList<>();


        public FollowHolder(View view) {
            super(view);
            // The adapter is made once per holder, and later binds pass new data through it
            // instead of replacing it.
            HomeFollowerAdapter headerAdapter = new HomeFollowerAdapter(data);
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(headerAdapter);
        }

        @Override
        public void bindData(int position, List<FollowBean> data) {
            // Fetches the adapter back from the recycler, so the cast holds only while the
            // constructor's HomeFollowerAdapter is still set.
            HomeFollowerAdapter adapter = (HomeFollowerAdapter) recycler.getAdapter();
            adapter.updateAllData(data);
        }
    }

    /**
     * 精英榜样
     */
    class SlimHolder extends AppBaseViewHolder<List<HomeSlimBean>> {

        /**
         * Two-slot article row; every list here is ordered slot one, then slot two, matching the
         * loop index.
         */
        @BindViews({R.id.oneView, R.id.twoView})
        List<View> views;
        @BindViews({R.id.imgone, R.id.imgtwo})
        List<ImageView> imageViews;
        @BindViews({R.id.oneAvatar, R.id.twoAvatar})
        List<ImageView> avatars;
        @BindView(R.id.oneName)
        TextView oneName;
        @BindView(R.id.twoName)
        TextView twoName;
        @BindView(R.id.slimOneInfo)
        TextView slimOneInfo;
        @BindView(R.id.slimTwoInfo)
        TextView slimTwoInfo;
        @BindView(R.id.SlimSSOne)
        SuperscriptView SlimSSOne;
        @BindView(R.id.SlimSSTwo)
        SuperscriptView SlimSSTwo;

        public SlimHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, List<HomeSlimBean> data) {
            // Entries map to slots by index, so at most two entries fit the two-item lists; the
            // slot texts are set through the named One and Two fields.
            for (int i = 0; i < data.size(); i++) {
                final HomeSlimBean slim = data.get(i);
                ImageLoader.loadFadeImage(slim.getImage(), imageViews.get(i));
                ImageLoader.loadAvatar(slim.getAvatar(), slim.sex, avatars.get(i));
                if (i == 0) {
                    oneName.setText(slim.getName());
                    slimOneInfo.setText(slim.getInfo());
                    SlimSSOne.addData(slim.getNumber(), false);
                }
                if (i == 1) {
                    twoName.setText(slim.getName());
                    slimTwoInfo.setText(slim.getInfo());
                    SlimSSTwo.addData(slim.getNumber(), false);
                }
                // The captured index drives the event id: slot 0 logs "210802" and slot 1 logs
                // "210803".
                final int index = i;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TbsWebViewActivity.startDrWebView(SlimHolder.this.getContext(), WebUrls.getArticleDetailUrl(slim.getId()));
                        EventTracker.getInstance().setEventId("21080" + (index + 2)).setTargetId(slim.getId()).send();
                    }
                });
            }
        }

    }

    /**
     * hxsTV
     */
    class TVHolder extends AppBaseViewHolder<HomeTvBean> {

        /**
         * Four clickable containers, one for each video index 0 to 3; the remaining fields show
         * the lead video and the three that follow it.
         */
        @BindViews({R.id.tvOneView, R.id.tvTwoView, R.id.tvThreeView, R.id.tvFourView})
        List<View> views;

        @BindView(R.id.tvImg)
        ImageView tvImg;
        @BindView(R.id.tvTxtOne)
        TextView tvTxtOne;
        @BindView(R.id.tvImgTwo)
        ImageView tvImgTwo;
        @BindView(R.id.tvImgThree)
        ImageView tvImgThree;
        @BindView(R.id.tvImgFour)
        ImageView tvImgFour;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTxtTwo)
        TextView tvTxtTwo;
        @BindView(R.id.tvTxtThree)
        TextView tvTxtThree;

        @BindView(R.id.tvOneName)
        TextView tvOneName;
        @BindView(R.id.tvTwoName)
        TextView tvTwoName;
        @BindView(R.id.tvThreeName)
        TextView tvThreeName;


        @BindView(R.id.tvSSOne)
        SuperscriptView tvSSOne;
        @BindView(R.id.tvSSTwo)
        SuperscriptView tvSSTwo;
        @BindView(R.id.tvSSThree)
        SuperscriptView tvSSThree;

        public TVHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, HomeTvBean data) {
            // Videos map by index. Index 0 fills only the lead image and title, and indexes 1 to 3
            // fill the numbered text, name, superscript and image views; for example, index 2 goes
            // to tvTxtTwo, tvTwoName, tvSSTwo and tvImgThree. More than four videos run past the
            // four containers.
            for (int i = 0; i < data.getVideos().size(); i++) {
                final TVItem item = data.getVideos().get(i);
                if (i == 0) {
                    ImageLoader.loadImage(item.getImage(), tvImg);
                    tvTitle.setText(item.getTitle());
                }
                if (i == 1) {
                    tvTxtOne.setText(item.getTitle());
                    tvOneName.setText(item.getName());
                    tvSSOne.addData(item.getNumber(), true);
                    ImageLoader.loadImage(item.getImage(), tvImgTwo);
                }
                if (i == 2) {
                    tvTxtTwo.setText(item.getTitle());
                    tvTwoName.setText(item.getName());
                    tvSSTwo.addData(item.getNumber(), true);
                    ImageLoader.loadImage(item.getImage(), tvImgThree);
                }
                if (i == 3) {
                    tvTxtThree.setText(item.getTitle());
                    tvThreeName.setText(item.getName());
                    tvSSThree.addData(item.getNumber(), true);
                    ImageLoader.loadImage(item.getImage(), tvImgFour);
                }
                // Captured for the listener. The event id is "21090" followed by index + 2, so
                // video 0 logs "210902" and video 3 logs "210905".
                final int index = i;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the article detail page for the video's id, with "?__videoTv__="
                        // appended to the URL.
                        TbsWebViewActivity.startDrWebView(TVHolder.this.getContext(), WebUrls.getArticleDetailUrl(item.getId()) + "?__videoTv__=");
                        EventTracker.getInstance().setEventId("21090" + (index + 2)).setTargetId(item.getId()).send();
                    }
                });
            }
        }
    }


}
