/*
 * Shows a carousel of ad banners in a ViewPager that loads its items over the network and plays
 * them automatically. startHttp fetches the list and hands it to addData, which refills the shared
 * data list, builds the adapter once, and restarts a background Timer. Every four seconds the
 * timer posts UPDATE to the handler, which steps the page back and forth between the two ends.
 * When the user starts dragging, the page listener marks the pager as user-driven so the timer
 * skips advancing for two ticks. setSpeed switches the pager's scroll duration between 200 ms for
 * drags and 800 ms for autoplay.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.StorePagerAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseAnView;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.Scroller.SpeedScroller;
import com.privilor.hxs.widget.transform.CustomTransform;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商城头部自定义控件
 */
public class StoreHeaderView extends BaseAnView {
    /**
     * Passed to the adapter only when it is first built, so it must be set before the first
     * addData call.
     */
    private int type;
    private Resources resources;
    private CustomViewPager pager;
    private StorePagerAdapter adapter;
    /**
     * Shared list handed to the adapter; addData refills it in place so the adapter keeps the same
     * reference.
     */
    private List<AdBean> data = new ArrayList<>();

    /**
     * Mirrors the selected position; the handler steps from this value instead of reading the
     * pager.
     */
    private int page;
    private Timer timer;
    /**
     * Written from both the timer thread and the UI thread; counts timer ticks while the user has
     * control.
     */
    private volatile int timerTicks;
    private volatile boolean isUser;
    /**
     * Direction flag for autoplay: true means the next step moves backward toward page 0.
     */
    private boolean isMax;

    private final int UPDATE = 200;

    public StoreHeaderView(Context context) {
        super(context, null);
    }

    public StoreHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        inflate(context, R.layout.item_store_header, this);
        setPadding(0, 0, 0, 0);
        setClipChildren(false);
        pager = (CustomViewPager) findById(R.id.home_tagbanner_pager);
        pager.setPageTransformer(false, new CustomTransform(getContext()));
        pager.setOffscreenPageLimit(3);
        pager.setPageMargin(40);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state; it restarts the pause window and sets a
                // faster 200 ms scroll for the drag.
                switch (state) {
                    // 假设按下后就调用
                    case 1:
                        isUser = true;
                        timerTicks = 0;
                        setSpeed(200);
                        break;
                }

            }
        });
        // Returning false leaves every touch to the pager's own handling; the down, up and cancel
        // cases have no effect.
        pager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                }
                return false;
            }
        });
    }

    public void addData(List<AdBean> data) {
        // Stop autoplay first so no tick or queued UPDATE moves the pager while the list is being
        // replaced.
        cancelTimer();
        this.data.clear();
        // A null or empty list leaves the carousel empty rather than failing.
        if (data != null && data.size() > 0)
            this.data.addAll(data);

        if (adapter == null) {
            adapter = new StorePagerAdapter(getContext(), this.data, type);
            pager.setAdapter(adapter);
            // The first load opens on the middle item without animation; with 5 items it starts on
            // index 2.
            pager.setCurrentItem(this.data.size() / 2, false);
            setSpeed(800);

        } else
            adapter.notifyDataSetChanged();

        // If the current item is already the last one, the first autoplay step goes backward; with
        // an empty list this compares against -1 and stays false.
        isMax = pager.getCurrentItem() == this.data.size() - 1;
        setTimer();
    }

    /**
     * Replaces ViewPager's private mScroller through reflection with a SpeedScroller set to the
     * given duration. Each call installs a new scroller; if the field cannot be reached the
     * exception is printed and the old scroller stays.
     */
    private void setSpeed(int duration) {
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            SpeedScroller scroller = new SpeedScroller(getContext(), new AccelerateInterpolator());
            mField.set(pager, scroller);
            scroller.setmDuration(duration);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Runs on a Timer thread, first after 1 s and then every 4 s. After a drag, the second tick
     * clears isUser and restores the 800 ms speed, so autoplay skips about two periods; otherwise
     * it posts UPDATE and resets the counter.
     */
    private void setTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 用户操作时暂停几秒
                if (isUser) {
                    timerTicks++;
                    if (timerTicks == 2) {
                        isUser = false;
                        setSpeed(800);
                    }
                } else {
                    // Copied to a local because destroyHandler may null the field from another
                    // thread between the check and the send.
                    Handler h = handler;
                    if (h != null)
                        h.sendEmptyMessage(UPDATE);
                    timerTicks = 0;
                }
            }
        }, 1000, 4000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Also drops an UPDATE that is already queued but not yet handled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only delegates to the parent; the timer keeps running after detach until destroyHandler is
     * called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Nulling the handler makes every later timer tick skip posting, so the carousel stops
     * advancing.
     */
    public void destroyHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pager != null)
            pager.setFlag(true);
    }

    /**
     * Created during construction, so it handles messages on the looper of the constructing
     * thread, where setCurrentItem then runs.
     */
    private volatile Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    // Bounces between the ends: with 3 items at page 2 and isMax true it goes to
                    // 1, then 0 (isMax turns false), then 1 and 2 (isMax turns true), and repeats.
                    if (isMax) {
                        page--;
                        isMax = page > 0;
                    } else {
                        page++;
                        isMax = page >= data.size() - 1;
                    }
                    pager.setCurrentItem(page, true);
                    break;
            }
        }
    };

    /**
     * A null or empty type falls back to the home top banner. A non-null response refills and
     * shows the view; a null response or a network error hides it.
     */
    public void startHttp(String ad_type) {
        if (ad_type == null || ad_type.isEmpty())
            ad_type = "hxs_home_top_banner";
        SlimApi request = ApiClient.createAlternate(getContext())
                .create(SlimApi.class);

        Observable<BaseListBean<AdBean>> bean
                = request.getAdListByType(ad_type);
        bean.subscribe(new NetObserver(getContext(), bean, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable observable, Object response) throws Exception {
                BaseListBean<AdBean> bean = (BaseListBean<AdBean>) response;
                if (bean != null) {
                    addData(bean.data);
                    setVisibility(VISIBLE);
                } else
                    setVisibility(GONE);
            }

            @Override
            public void onNetError(Observable observable, Throwable e) {
                setVisibility(GONE);
            }
        }));
    }
}
