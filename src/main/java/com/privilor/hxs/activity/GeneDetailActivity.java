/*
 * Displays a gene test report: personal details, sample and report dates, and result images sized
 * to the screen width. initView takes the report from the first source present: a parcelable bean
 * extra, an int id extra, or an "id" query parameter on the intent's URI. When only an id is
 * known, it fetches the report and onNetSuccess hands it to initGeneView. initGeneView stores the
 * bean, so the report link in onClick works only once data is present. The static getIntent builds
 * the id-based launch intent, and the three expandable sections load their images only when opened
 * and drop them when closed.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.GeneDataBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ScreenUtil;
import com.privilor.hxs.util.ValidationUtils;

import io.reactivex.Observable;

/**
 * 基因诊断报告详情
 */
@Deprecated
public class GeneDetailActivity extends BaseToolBarActivity implements NetBaseCallBack{
    /**
     * Key for a ready GeneDataBean parcelable; when it is present, no request is made.
     */
    public static final String EXTRA_NET_DATA = "EXTRA_NET_DATA";
    /**
     * Key for the report id as an int; the static getIntent stores it under this key.
     */
    public static final String EXTRA_NET_DATA_ID = "EXTRA_NET_DATA_ID";

    /**
     * -1 means no id is known; unless a bean was passed, initView then neither shows data nor
     * sends a request.
     */
    private int geneId = -1;
    private GeneDataBean beanData;
    @BindView(R.id.gene_name)
    TextView gene_name;//用户名称
    @BindView(R.id.gene_sex)
    TextView gene_sex;//性别
    @BindView(R.id.gene_age)
    TextView gene_age;//年龄
    @BindView(R.id.gene_bmi)
    TextView gene_bmi;//身体质量指数
    @BindView(R.id.gene_collect_time)
    TextView gene_collect_time;//采样时间
    @BindView(R.id.gene_receive_time)
    TextView gene_receive_time;//样本接收时间
    @BindView(R.id.gene_report_time)
    TextView gene_report_time;//报告发布时间
    @BindView(R.id.gene_check_num)
    TextView gene_check_num;//检测编号
    /**
     * open_iv3 to open_iv5 are the tappable headers whose right-hand arrow toggles gene_bottom_iv3
     * to gene_bottom_iv5.
     */
    @BindView(R.id.open_iv3)
    TextView open_iv3;
    @BindView(R.id.open_iv4)
    TextView open_iv4;
    @BindView(R.id.open_iv5)
    TextView open_iv5;
    @BindView(R.id.tv_gene_none)
    TextView tv_gene_none;
    @BindView(R.id.gene_xingming)
    TextView gene_xingming;
    @BindView(R.id.gene_sexname)
    TextView gene_sexname;
    @BindView(R.id.gene_agename)
    TextView gene_agename;
    @BindView(R.id.gene_bottom_iv1)
    ImageView gene_bottom_iv1;
    @BindView(R.id.gene_bottom_iv2)
    ImageView gene_bottom_iv2;
    @BindView(R.id.gene_bottom_iv3)
    ImageView gene_bottom_iv3;
    @BindView(R.id.gene_bottom_iv4)
    ImageView gene_bottom_iv4;
    @BindView(R.id.gene_bottom_iv5)
    ImageView gene_bottom_iv5;


    /**
     * Overloads the activity's no-argument getIntent, so the no-argument call in initView still
     * returns the launching intent. The id text is converted to an int here and sent under
     * EXTRA_NET_DATA_ID.
     */
    public static Intent getIntent(Context cxt, String id) {
        int geneId = IntParser.toInt(id);
        Intent intent = new Intent(cxt, GeneDetailActivity.class);
        intent.putExtra(EXTRA_NET_DATA_ID, geneId);
        return intent;
    }

    @Override
    public void initView(Bundle bundle) {
        setDefaleBarAndTitletext("基因检测报告");
        Intent intent = getIntent();
        // The bean extra wins over the id extra, and the URI is read only when neither extra is
        // present.
        if (intent.hasExtra(EXTRA_NET_DATA)) {
            beanData = intent.getParcelableExtra(EXTRA_NET_DATA);
        } else if (intent.hasExtra(EXTRA_NET_DATA_ID)) {
            geneId = intent.getIntExtra(EXTRA_NET_DATA_ID, -1);
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                // On the URI path the report id comes from the "id" query parameter, and a
                // "fromPush" value of 1 sends a tracking event.
                geneId = IntParser.toInt(uri.getQueryParameter("id"));
                fromPush = true;
                // This local int hides the field set on the line above, so the comparison below
                // uses the parsed query value.
                int fromPush = IntParser.toInt(uri.getQueryParameter("fromPush"));
                if (fromPush == 1) {
                    EventTracker.getInstance().event("400003").send();
                }
            }
        }

        if (beanData != null) {
            initGeneView(beanData);
        } else if (geneId != -1) {
            showProgressDialog();
            // The id is sent as text: 42 becomes "42".
            http(ApiClient.createAlternateCached(getActivity()).createService(SlimApi.class).getGeneReportById(geneId + ""), this, true, true);
        }
    }

    private void initGeneView(GeneDataBean bean) {
        beanData = bean;
        gene_name.setText(beanData.getUsername());
        // Only "0" maps to 女 (female); any other value, null included, shows 男 (male).
        gene_sex.setText("0".equals(beanData.getSex()) ? "女" : "男");
        gene_age.setText(beanData.getAge());
        gene_bmi.setText(beanData.getBmi());
        gene_collect_time.setText(DateUtil.formatChineseDateTime(beanData.getCollect_time()));
        gene_receive_time.setText(DateUtil.formatChineseDateTime(beanData.getReceive_time()));
        gene_report_time.setText(DateUtil.formatChineseDateTime(beanData.getReport_time()));
        gene_check_num.setText(beanData.getCheck_num());
        // A result of "-1" means there is no report content: the placeholder text is shown and
        // every sibling after it in the same parent is hidden.
        if(TextUtils.equals(beanData.getCheck_result(),"-1")){
            tv_gene_none.setVisibility(View.VISIBLE);
            ViewGroup parent=(ViewGroup) tv_gene_none.getParent();//隐藏后面的子视图
            boolean isFindText=false;
            // isFindText turns true on the placeholder itself, so hiding starts with the next
            // child and the children before it keep their visibility.
            for(int i=0;i<parent.getChildCount();i++){
                if(isFindText){
                    parent.getChildAt(i).setVisibility(View.GONE);
                }
                if(parent.getChildAt(i)==tv_gene_none){
                    isFindText=true;
                }
            }
        }else{
            // "0" picks the normal-result images; any other value except "-1" picks the
            // susceptibility images, each with its own aspect ratio.
            if("0".equals(beanData.getCheck_result())){//正常
                setViewHeight(gene_bottom_iv1,720,778);
                ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_zc2,gene_bottom_iv1);
                setViewHeight(gene_bottom_iv2,720,754);
                ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_zc3,gene_bottom_iv2);
            }else{//疾病易感
                setViewHeight(gene_bottom_iv1,720,1003);
                ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_tb2,gene_bottom_iv1);
                setViewHeight(gene_bottom_iv2,720,752);
                ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_tb3,gene_bottom_iv2);
            }
        }
    }

    /**
     * Scales a design size of w by h so the image height matches the screen width at the same
     * aspect ratio. A 720 by 778 image on a 1440-pixel-wide screen gives 720/1440 = 0.5 and
     * 778/0.5 = 1556. The result is truncated to an int, and only the height is changed.
     */
    private void setViewHeight(ImageView view,int w,int h){
        int heigth=(int)(h/(w*1.0f/ScreenUtil.getScreenWidth(getApplicationContext())));
        ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
        layoutParams.height=heigth;
        view.setLayoutParams(layoutParams);
    }


    @Override
    public void onNetSuccess(Observable o, Object data) {
        BaseMapBean<GeneDataBean> bean = (BaseMapBean<GeneDataBean>) data;
        // A null wrapper or empty data leaves the screen untouched.
        if (ValidationUtils.isNotEmpty(bean) && ValidationUtils.isNotEmpty(bean.data)) {
            initGeneView(bean.data);
        }
    }

    /**
     * Errors are not handled here, so nothing on screen changes on failure.
     */
    @Override
    public void onNetError(Observable o, Throwable e) {

    }

    @OnClick({R.id.gene_pftv, R.id.open_iv3, R.id.open_iv4, R.id.open_iv5})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.gene_pftv:
                // Before a report is loaded there is no id for the link, so the tap does nothing.
                if (beanData == null)
                    return;
                // The page address is the fixed prefix followed by the report id.
                TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.geneDetailUrl + beanData.getId());
                break;
                // 分疾病易感后面的箭头点击事件
            case R.id.open_iv3:
                // Collapsing hides the image, clears its bitmap so the image is not kept in
                // memory, and shows the expand arrow; expanding resizes and loads the image and
                // shows the collapse arrow.
                if(gene_bottom_iv3.getVisibility()==View.VISIBLE){
                    gene_bottom_iv3.setVisibility(View.GONE);
                    gene_bottom_iv3.setImageBitmap(null);
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_zhankai, 0);//展开箭头
                }else{
                    gene_bottom_iv3.setVisibility(View.VISIBLE);
                    // The height is set before loading so the image fills a slot already scaled to
                    // the screen.
                    setViewHeight(gene_bottom_iv3,720,412);
                    ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_zc4,gene_bottom_iv3);
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shousuo, 0);//收起箭头
                }
                break;
            case R.id.open_iv4:
                if(gene_bottom_iv4.getVisibility()==View.VISIBLE){
                    gene_bottom_iv4.setVisibility(View.GONE);
                    gene_bottom_iv4.setImageBitmap(null);
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_zhankai, 0);//展开箭头
                }else{
                    gene_bottom_iv4.setVisibility(View.VISIBLE);
                    setViewHeight(gene_bottom_iv4,720,192);
                    ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_zc5,gene_bottom_iv4);
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shousuo, 0);//收起箭头
                }
                break;
            case R.id.open_iv5:
                if(gene_bottom_iv5.getVisibility()==View.VISIBLE){
                    gene_bottom_iv5.setVisibility(View.GONE);
                    gene_bottom_iv5.setImageBitmap(null);
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_zhankai, 0);//展开箭头
                }else{
                    gene_bottom_iv5.setVisibility(View.VISIBLE);
                    setViewHeight(gene_bottom_iv5,720,464);
                    ImageLoader.loadResImageWithContext(this,R.mipmap.baogao_zc6,gene_bottom_iv5);
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shousuo, 0);//收起箭头
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_genelist;
    }
}
