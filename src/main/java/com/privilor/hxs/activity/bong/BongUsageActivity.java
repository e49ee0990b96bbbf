/*
 * Shows a swipeable wristband usage guide. initView builds one centered image page per step, with
 * 4 or 5 pages chosen by the "generation" extra. It hands the pages to a pager adapter and keeps
 * the title, subtitle and page indicator in step with the selected page. The back view closes the
 * screen.
 */
package com.privilor.hxs.activity.bong;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.ViewListPagerAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AnPointView;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.List;

public class BongUsageActivity extends BaseToolBarActivity {
    @BindView(R.id.privilor_viewpage)
    AppViewPager privilor_viewpage;
    @BindView(R.id.circleView)
    AnPointView circleView;
    @BindView(R.id.guideTitle)
    TextView guideTitle;
    @BindView(R.id.guideSubTitle)
    TextView guideSubTitle;

    private List<View> views = new ArrayList<>();
    private String[] titles;
    private String[] subTitles;
    private Resources resources;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bongusage;
    }

    private String generation;

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("玩转手环");
        Intent intent = getIntent();
        // The page count defaults to 4. Only an extra of "2" raises it to 5, and a missing or
        // unknown value keeps 4.
        int size = 4;
        generation = "1";
        if (intent != null) {
            // A missing extra leaves generation null, which the null-tolerant TextUtils.equals
            // checks below still handle.
            generation = intent.getStringExtra("generation");
            if (ValidationUtils.isNotEmpty(generation)) {
                switch (generation) {
                    case "1":
                        size = 4;
                        break;
                    case "2":
                        size = 5;
                        break;
                }
            }
        }

        resources = getResources();
        // Both arrays are indexed by page position, so each must hold at least as many entries as
        // there are pages.
        titles = resources.getStringArray(R.array.wrist_title);
        subTitles = resources.getStringArray(R.array.wrist_subTitle);
        guideTitle.setText(titles[0]);
        guideSubTitle.setText(subTitles[0]);

        for (int i = 0; i < size; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER);
            ImageView img = new ImageView(this);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Images are looked up by name. Generation "2" swaps the fourth page's image, so five
            // pages load guide_wrist_1, 2, 3, 4_2 and 5.
            if(i==3&&TextUtils.equals(generation,"2")){
                img.setImageResource(resources.getIdentifier("guide_wrist_"+4+"_2","mipmap",getPackageName()));
            }else{
                img.setImageResource(resources.getIdentifier("guide_wrist_"+(i+1),"mipmap",getPackageName()));
            }
            linearLayout.addView(img);
            views.add(linearLayout);
        }

        circleView.setTotal(views.size());

        ViewListPagerAdapter adatper = new ViewListPagerAdapter(views);
        privilor_viewpage.setAdapter(adatper);
        privilor_viewpage.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // For generation "2", the third page gets hard-coded text about raising or
                        // tapping the wrist to see the time, in place of the array entries.
                        if(TextUtils.equals(generation,"2")&&position==2){
                            guideTitle.setText("抬腕/点击看时间");
                            guideSubTitle.setText("直接抬腕或者点击手环正面即可查看时间");
                        }else{
                            guideTitle.setText(titles[position]);
                            guideSubTitle.setText(subTitles[position]);
                        }
                        circleView.setPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }


    @OnClick(R.id.backView) void onEvent(View view){
        switch (view.getId()){
            case R.id.backView:
                finish();
                break;
        }
    }

}
