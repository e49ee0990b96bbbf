/*
 * Shows the first hot comment of a post, with its like count and a coloured "nickname: content"
 * line, and opens a detail page when tapped. setData chooses visibility and stores the post id,
 * and the optional click type picks which page onClick opens.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.bean.CaseTransferBean;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.bean.home.CaseBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

public class TopCommentsView extends ConstraintLayout implements View.OnClickListener {

    private TextView commendText;
    private TextView contentText;
    private String data_id;
    /**
     * Chooses the click target: a CaseBean.Data opens the case web page, and anything else opens
     * the post detail.
     */
    private Object type = null;

    public TopCommentsView(Context context) {
        this(context, null);
    }

    public TopCommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.public_home_top_comment_view, this);
        this.commendText = findViewById(R.id.commend);
        this.contentText = findViewById(R.id.content);
        setOnClickListener(this);
    }

    /**
     * setData runs before the type is stored; plain setData leaves the previous type in place.
     */
    public void setDataByType(List<DynamicCommentBean> beans, Object onClickType) {
        setData(beans);
        this.type = onClickType;
    }

    /**
     * Hidden in DynamicDetailActivity32, and there data_id is left untouched; only the first
     * comment in the list is shown.
     */
    public void setData(List<DynamicCommentBean> beans) {
        if (getContext() instanceof DynamicDetailActivity32) {
            setVisibility(GONE);
            return;
        }
        if (ValidationUtils.isNotEmpty(beans)) {
            setVisibility(View.VISIBLE);
            data_id = beans.get(0).data_id;
            commendText.setText(beans.get(0).hot + "赞");
            // Builds two coloured spans, the nickname followed by a colon and then the content,
            // rendered through Html.fromHtml.
            contentText.setText(Html.fromHtml("<span><font color='#818DCF'>" + beans.get(0).nickname + ":</font></span " +
                    "><span><font color='#666666'>" + beans.get(0).content + "</font></span>"));
        } else {
            // Clearing the id makes onClick a no-op while the view is hidden.
            data_id = null;
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a non-empty list has been bound.
        if (data_id != null) {
            if (type instanceof CaseBean.Data){
                CaseBean.Data data = (CaseBean.Data) type;
                CaseTransferBean bean = new CaseTransferBean();
                bean.afterImg = data.getInfo().getAfter();
                bean.beforeImg = data.getInfo().getBefore();
                // The before and after images are stored asynchronously under CASETRANSFER, then
                // the page at the app web url plus "demoDetail/" and the case id is opened.
                UserSession.getInstance().putAsync(SharePreferenceKey.CASETRANSFER, bean);
                TbsWebViewActivity.startDrWebView(v.getContext(), AppConfig.getAppWebUrl() + "demoDetail/" + data.getInfo().getId());
            } else {
                getContext().startActivity(DynamicDetailActivity32.getIntentForHot(getContext(), data_id));
            }
        }
    }
}
