/*
 * Builds a swipeable page for each body measurement in the map held by ReportBodyDataActivity,
 * with a row of ten header tabs above the pager. A tab click jumps the pager to the tab's index.
 * Selecting a page scrolls the header strip so that tab is in view and shows only that tab's
 * underline. The page to open first comes from an intent extra. A delayed message repeats the
 * header scroll for that page.
 */
package com.landario.hj.enjoy.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.ReportDetailSave;
import com.landario.hj.enjoy.ui.adapter.MyViewPageAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.presenter.BodyDataPresenter;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BodyCompositionActivity extends BaseToolBarActivity {
    /**
     * Intent extra holding the index of the page to show first; 0 when it is absent.
     */
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    @ViewInject(R.id.bc_viewpage)
    private ViewPager bc_viewpage;
    @ViewInject(R.id.bc_line1)
    private TextView bc_line1;
    @ViewInject(R.id.bc_line2)
    private TextView bc_line2;
    @ViewInject(R.id.bc_line3)
    private TextView bc_line3;
    @ViewInject(R.id.bc_line4)
    private TextView bc_line4;
    @ViewInject(R.id.bc_line5)
    private TextView bc_line5;
    @ViewInject(R.id.bc_line6)
    private TextView bc_line6;
    @ViewInject(R.id.bc_line7)
    private TextView bc_line7;
    @ViewInject(R.id.bc_line8)
    private TextView bc_line8;
    @ViewInject(R.id.bc_line9)
    private TextView bc_line9;
    @ViewInject(R.id.bc_line10)
    private TextView bc_line10;

    @ViewInject(R.id.bc_re1)
    private RelativeLayout bc_re1;
    @ViewInject(R.id.bc_re2)
    private RelativeLayout bc_re2;
    @ViewInject(R.id.bc_re3)
    private RelativeLayout bc_re3;
    @ViewInject(R.id.bc_re4)
    private RelativeLayout bc_re4;
    @ViewInject(R.id.bc_re5)
    private RelativeLayout bc_re5;
    @ViewInject(R.id.bc_re6)
    private RelativeLayout bc_re6;
    @ViewInject(R.id.bc_re7)
    private RelativeLayout bc_re7;
    @ViewInject(R.id.bc_re8)
    private RelativeLayout bc_re8;
    @ViewInject(R.id.bc_re9)
    private RelativeLayout bc_re9;
    @ViewInject(R.id.bc_re10)
    private RelativeLayout bc_re10;
    /**
     * Keys are read as 0 to size()-1 by the page loop, so the map must hold one entry per index
     * with no gaps.
     */
    private Map<Integer, ReportDetailSave> saveMap;
    private List<View> views = new ArrayList<>();
    private BodyDataPresenter presenter;
    @ViewInject(R.id.vp_bd_title_scroll)
    private HorizontalScrollView vp_bd_title_scroll;

    /**
     * Width of one header tab in pixels, from 93dp. Page i scrolls the strip to widthScroll * i;
     * at density 2.0, page 3 gives 186 * 3 = 558 px.
     */
    private int widthScroll;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bodycomposition);
        x.view().inject(this);
        presenter = new BodyDataPresenter();
        int anInt = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // Entry j of tvLines and of res belongs to page j, so page order must match tab order.
        TextView[] tvLines = {bc_line1, bc_line2, bc_line3, bc_line4,
                bc_line5, bc_line6, bc_line7, bc_line8, bc_line9, bc_line10};
        RelativeLayout[] res = {bc_re1, bc_re2, bc_re3, bc_re4, bc_re5, bc_re6, bc_re7, bc_re8, bc_re9, bc_re10};
        widthScroll = CommonUtil.dp2px(this, 93.0F);
        // Shares the other activity's map instance rather than receiving the data through the
        // intent.
        saveMap = ReportBodyDataActivity.saveMap;

        // One inflated page per map entry, added to views in index order so the adapter position
        // equals the map key.
        for (int i = 0; i < saveMap.size(); i++) {
            View view = View.inflate(this, R.layout.viewpage_bodydataview, null);
            TextView name = (TextView) view.findViewById(R.id.vp_bd_nametv);
            TextView bodydata = (TextView) view.findViewById(R.id.vp_bd_data);
            TextView referreltv = (TextView) view.findViewById(R.id.vp_bd_rererral);
            TextView cfsm = (TextView) view.findViewById(R.id.vp_bd_cfsm);
            ImageView icon = (ImageView) view.findViewById(R.id.vp_bd_ivc);
            ImageView leveliv = (ImageView) view.findViewById(R.id.vp_bd_leveliv);
            RelativeLayout r_sugg = (RelativeLayout) view.findViewById(R.id.vp_bd_rela_sugg);
            ReportDetailSave save = saveMap.get(i);
            name.setText(save.getName());
            bodydata.setText("" + save.getData());
            // The icon is chosen by page index and the level image by the entry's level value.
            presenter.setIcon(icon, i);
            presenter.setLevel(leveliv, save.getLevel());
            presenter.setData(view, save);
            presenter.setSuggestion( i,cfsm, referreltv, r_sugg, save,this);
            views.add(view);
        }
        MyViewPageAdapter adapter = new MyViewPageAdapter(views);
        bc_viewpage.setAdapter(adapter);

        // Each tab stores its own index as its tag, so one listener body can serve all ten tabs;
        // ParseUtil.toInt reads the Integer tag back.
        for (int i = 0; i < res.length; i++) {
            res[i].setTag(i);
            res[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = ParseUtil.toInt(view.getTag());
                    // The animated page change also fires onPageSelected, which moves the header
                    // and the underline.
                    bc_viewpage.setCurrentItem(position, true);
                }
            });
        }
        bc_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                vp_bd_title_scroll.smoothScrollTo(widthScroll * i, 0);
                // Shows the underline whose index equals the selected page and hides the other
                // nine; a page index of 10 or above leaves all ten hidden.
                for (int j = 0; j < tvLines.length; j++) {
                    if (i == j) {
                        tvLines[j].setVisibility(View.VISIBLE);
                    } else {
                        tvLines[j].setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The jump is not animated.
        bc_viewpage.setCurrentItem(anInt);
        // msg.what carries the start page index, so handleMessage repeats the header scroll for
        // that page 500 ms later.
        handler.sendEmptyMessageDelayed(anInt, 500);
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("身体成分");
        setBgc39bpad();
    }

    /**
     * Created in a field initializer, so it belongs to the thread that builds the activity and
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            vp_bd_title_scroll.smoothScrollTo(widthScroll*msg.what, 0);
        }
    };
}
