/*
 * Shows a vertical list of course entries for one schedule, each row with an image, a title and an
 * action list, and opens a web lesson page when a workable course is tapped. getInstance stores
 * the schedule list, two ids and a tab position directly in fields, and sets no arguments bundle.
 * The inner adapter reads the list, and each row's click handler reads the ids and the position.
 * initView expects recycler to be bound already and attaches the adapter. The position picks which
 * of three tracking events a tap sends before the page may open.
 */
package com.privilor.hxs.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.SportScheduleInfoList;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;

import java.util.List;

public class CourseFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * The caller's list object itself, not a copy, and set only through getInstance.
     */
    private List<SportScheduleInfoList> data;
    private String scheme_id, plan_id;
    /**
     * Tab index: 0, 1 and 2 each send their own tracking event on tap, and any other value sends
     * none.
     */
    private int mPosition;

    public static CourseFragment getInstance(String scheme_id, String plan_id, List<SportScheduleInfoList> data, int position) {
        CourseFragment fragment = new CourseFragment();
        fragment.data = data;
        fragment.scheme_id = scheme_id;
        fragment.plan_id = plan_id;
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_recycler;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The inner adapter reads data, scheme_id, plan_id and mPosition from this fragment
        // instance.
        recycler.setAdapter(new CourseAdapter());
    }

    class CourseAdapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            // Shows an empty list if getInstance was never used, because data is then null.
            return data == null ? 0 : data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((CourseHolder) holder).bindData(position, data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so that the RecyclerView adds the row itself.
            return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_course, parent, false));
        }

        class CourseHolder extends AppBaseViewHolder<SportScheduleInfoList> {
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.info)
            TextView info;
            @BindView(R.id.courseView)
            RelativeLayout courseView;

            public CourseHolder(View view) {
                super(view);
            }

            @Override
            public void bindData(int position, final SportScheduleInfoList item) {
                ImageLoader.loadImage(item.getImages(), image);
                // Rest days show only the title; real courses also show play time and calories
                boolean isNotNull = !(TextUtils.isEmpty(item.getTitle()) || TextUtils.equals("null", item.getTitle())
                        || item.getTitle().contains("休息日") || item.getTitle().contains("休息时间"));
                // Example: if getPlay_time gives 20 and getCalories gives 150, title "Core"
                // becomes "Core(20/150卡)". A rest-day title, an empty title or the literal text
                // "null" is shown as it is.
                title.setText(isNotNull ? item.getTitle()
                        + "(" + item.getPlay_time() + "/" + item.getCalories() + "卡)" : item.getTitle());
                // A null or empty action list is shown as an empty string.
                info.setText(TextUtils.isEmpty(item.getAction_list()) ? "" : item.getAction_list());
                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mPosition is read at tap time, so a later setPosition changes which
                        // event fires.
                        switch (mPosition) {
                            case 0:
                                EventTracker.getInstance().event("210524").send();
                                break;
                            case 1:
                                EventTracker.getInstance().event("210526").send();
                                break;
                            case 2:
                                EventTracker.getInstance().event("210528").send();
                                break;
                            default:
                                break;
                        }
                        // The tracking event is sent before this check, so it fires even for items
                        // whose is_work is not "1", which open nothing.
                        if (!item.getIs_work().equals("1")) return;
                        // The page URL combines the fragment's scheme_id and plan_id with this
                        // item's course id.
                        TbsWebViewActivity.startDrWebView(getContext(), WebUrls.
                                getSportsLessonUrl(scheme_id, plan_id, item.getCourse_id()));
                    }
                });
            }
        }
    }


    /**
     * Public, so the tab index can change after creation, and it takes effect on the next tap.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
