/*
 * Displays one gene test report received as a GeneDataBean under EXTRA_NET_DATA. initViews fills
 * the personal fields and formatted timestamps, then picks the result images from check_result:
 * "0" sets three images and keeps their layout sizes, while any other value sets four images with
 * fixed heights. The gene_pftv button opens a page whose address depends on the same check_result.
 */
package com.landario.hj.enjoy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.javabean.GeneDataBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 基因检测
 */

public class GeneDetailActivity extends BaseToolBarActivity {

    public static final String EXTRA_NET_DATA = "EXTRA_NET_DATA";

    @ViewInject(R.id.gene_name)
    private TextView gene_name;
    @ViewInject(R.id.gene_sex)
    private TextView gene_sex;
    @ViewInject(R.id.gene_age)
    private TextView gene_age;
    @ViewInject(R.id.gene_bmi)
    private TextView gene_bmi;
    @ViewInject(R.id.gene_bottom_iv1)
    private ImageView gene_bottom_iv1;
    @ViewInject(R.id.gene_collect_time)
    private TextView gene_collect_time;
    @ViewInject(R.id.gene_receive_time)
    private TextView gene_receive_time;
    @ViewInject(R.id.gene_report_time)
    private TextView gene_report_time;
    @ViewInject(R.id.gene_check_num)
    private TextView gene_check_num;
    @ViewInject(R.id.gene_bottom_iv2)
    private ImageView gene_bottom_iv2;
    @ViewInject(R.id.gene_bottom_iv3)
    private ImageView gene_bottom_iv3;
    @ViewInject(R.id.gene_bottom_iv4)
    private ImageView gene_bottom_iv4;


    private GeneDataBean beanData;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_genelist);
        x.view().inject(this);
        // A missing extra closes the screen before any field is filled.
        beanData = (GeneDataBean) getIntent().getSerializableExtra(EXTRA_NET_DATA);
        if (beanData == null) {
            finish();
            return;
        }
        gene_name.setText(beanData.getUsername());
        // Only "0" shows 女; any other value, including null, shows 男.
        gene_sex.setText("0".equals(beanData.getSex()) ? "女" : "男");
        gene_age.setText(beanData.getAge());
        gene_bmi.setText(beanData.getBmi());
        gene_collect_time.setText(DateFormatter.formatDate(beanData.getCollect_time()));
        gene_receive_time.setText(DateFormatter.formatDate(beanData.getReceive_time()));
        gene_report_time.setText(DateFormatter.formatDate(beanData.getReport_time()));
        gene_check_num.setText(beanData.getCheck_num());

        if ("0".equals(beanData.getCheck_result())) {
            gene_bottom_iv1.setImageResource(R.mipmap.pic_jyjctt_tt_01);
            gene_bottom_iv2.setImageResource(R.mipmap.pic_jyjct_at_02);
            gene_bottom_iv3.setImageResource(R.mipmap.pic_jyjctt_at_03);

        } else {

            // Heights are given in dp and converted to pixels so the images keep the same size
            // across screen densities: 543, 359, 335 and 300 dp for the four images.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(this, 543));
            gene_bottom_iv1.setLayoutParams(params);
            gene_bottom_iv1.setImageResource(R.mipmap.pic_jyjc_aa_01);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(this, 359));
            gene_bottom_iv2.setLayoutParams(params2);
            gene_bottom_iv2.setImageResource(R.mipmap.pic_jyjc_aa_02);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(this, 335));
            gene_bottom_iv3.setLayoutParams(params3);
            gene_bottom_iv3.setImageResource(R.mipmap.pic_jyjc_aa_03);

            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(this, 300));
            gene_bottom_iv4.setLayoutParams(params4);
            gene_bottom_iv4.setImageResource(R.mipmap.pic_jyjc_aa_04);
            // Only this branch makes the fourth image visible; the "0" branch sets just three.
            gene_bottom_iv4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initToolBar() {
        // A failure while setting the title is logged and does not stop the background setup that
        // follows.
        try {
            setDefaleBarAndTitletext("基因检测报告");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBgc39bpad();
    }

    @Event(value = {R.id.gene_pftv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.gene_pftv:
                // The link follows the same check_result rule as the images, so "0" opens the
                // normal page and every other value the abnormal one.
                if ("0".equals(beanData.getCheck_result())) {
                    ActivityNavigator.openPage(this,AppConstants.GENE_NORMAL_URL);

                } else {
                    ActivityNavigator.openPage(this,AppConstants.GENE_ABNORMAL_URL);

                }
                break;
        }
    }
}
