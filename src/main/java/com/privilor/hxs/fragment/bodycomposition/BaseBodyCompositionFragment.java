/*
 * Shows one body composition measurement. Given a report type and id, it requests that item's data
 * and fills a chart, name, notice and advice text from the response. It also shows an ad image
 * whose image url and link come from the host activity. Build it with getInstance, since that is
 * the only place type and id are set. onAttach must run before initView, which reads the
 * activity's url.
 */
package com.privilor.hxs.fragment.bodycomposition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.BodyCompositionActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ReportBean;
import com.privilor.hxs.bean.ReportItemBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.AnDataView;

import io.reactivex.Observable;

public class BaseBodyCompositionFragment extends BaseFragment implements NetBaseCallBack {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;
    @BindView(R.id.imgAd)
    ImageView imgAd;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R.id.dataView)
    AnDataView dataView;
    @BindView(R.id.adviceParentView)
    LinearLayout adviceParentView;
    private Observable homeOb;
    private ReportBean type;
    private String id;
    private BodyCompositionActivity activity;
    /**
     * Type and id are set as plain fields, not fragment arguments, so only instances built here
     * have them.
     */
    public static BaseBodyCompositionFragment getInstance(ReportBean type,String id) {
        BaseBodyCompositionFragment baseBodyCompositionFragment = new BaseBodyCompositionFragment();
         baseBodyCompositionFragment.type = type;
        baseBodyCompositionFragment.id = id;
        return baseBodyCompositionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof BodyCompositionActivity){
            activity=(BodyCompositionActivity) context;
        }
    }
    @Override
    public void initView() {

        // Without a type no request is sent, and the text and chart views keep their layout
        // defaults.
        if (type!=null) {
            homeOb = ApiClient.createAlternate(getActivity())
                    .createService(SlimApi.class)
                    .getInfoByType(id, type.getType());
            http(homeOb,this, false, false);
        }

        if(!TextUtils.isEmpty(activity.url)) {
            ImageLoader.loadImage(activity.url, imgAd);
        }else {
            imgAd.setVisibility(View.GONE);
        }


    }
    @OnClick(R.id.imgAd)
    public void xClick() {
        // A tap does nothing when there is no host activity or it has no link.
        if (activity==null || TextUtils.isEmpty(activity.link)) {
            return;
        }
        TbsWebViewActivity.startDrWebView(getActivity(),activity.link);
    }
    @Override
    public void onNetSuccess(Observable disposable, Object object) {
        // Ignores responses from any request other than the one made in initView.
        if (disposable == homeOb) {
            BaseMapBean<ReportItemBean> bean=(BaseMapBean<ReportItemBean>)object;
            if (bean.data == null) {
                return;
            }
            // The views may already be unbound when the response arrives, so a null chart view
            // stops the update.
            if (dataView==null) {
                return;
            }
            dataView.setmUnit(bean.data.unit);
            dataView.setDisplay(true,true);
            dataView.addData(bean.data.levels,bean.data.cut_points,bean.data.value);
            tvName.setText(type.getTitle());
            tvIntroduce.setText(bean.data.notice);
            // The advice block is hidden when the advice text is empty.
            adviceParentView.setVisibility(TextUtils.isEmpty(bean.data.advice)?View.GONE:View.VISIBLE);
            tvSuggestion.setText(bean.data.advice);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bobycomposition;
    }

    @Override
    public void onNetError(Observable disposable, Throwable throwable) {
    }
}
