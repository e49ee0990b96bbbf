/*
 * Shows one system message. start puts the detail URL into the intent and launches the screen for
 * a result, and initViews reads that URL back and requests it. onHttpResult parses the reply into
 * a MessageDetail and writes its title, push time and content into the three bound text views. The
 * MESSAGE_DETAIL request tag is how the reply is recognised.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.MessageDetail;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

public class SysMessageDetailActivity extends BaseToolBarActivity implements HttpResultListener {
    @Bind(R.id.tv_messageDetail_Title)
    TextView tvTitle;

    @Bind(R.id.tv_messageDetail_pushTime)
    TextView tvPushTime;

    @Bind(R.id.tv_messageDetail_Content)
    TextView tvContent;

    /**
     * 消息详情页的url
     */
    private String messageUrl;

    /**
     * Extra key shared by start, which writes the URL, and initData, which reads it back.
     */
    private static final String MESSAGE_DETAIL_URL = "message_detail_url";

    @Override protected void initViews() {
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // initData must run before setUpUI, because the request goes to messageUrl, which stays
        // unset until the intent has been read.
        initData();
        setUpUI();
    }

    private void setUpUI() {
        // No params are set; the URL alone selects the message.
        RequestHelper.getInstance()
                .setTags(new String[]{MESSAGE_DETAIL})
                .request(messageUrl,this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            messageUrl = extras.getString(MESSAGE_DETAIL_URL);
        }
    }

    @Override protected void initToolBar() {
        initTooBarView();
        String title = getResources().getString(R.string.title_my_news);
        setToolBar(new int[]{0, 0, View.GONE, View.GONE},
                new String[]{title,""},null);
    }

    public static void start(Activity context, String url,int requestCode) {
        Intent intent = new Intent(context, SysMessageDetailActivity.class);
        intent.putExtra(MESSAGE_DETAIL_URL,url);
        // startActivityForResult returns requestCode to the caller's onActivityResult when this
        // screen finishes.
        context.startActivityForResult(intent,requestCode);
    }

    private static final String MESSAGE_DETAIL = "messageDetail";

    @Override public void onHttpResult(String result, int errorNo, String[] tags, String strMsg) {
        // The result is validated before the tag is compared, so ResultChecker sees every reply.
        boolean success = ResultChecker.check(mActivity, result, errorNo, strMsg);
        if (success && MESSAGE_DETAIL.equals(tags[0])) {
            //获取数据
            BaseBean<MessageDetail> bean = JSON.parseObject(result,
                    new TypeReference<BaseBean<MessageDetail>>() {}.getType());

            // The anonymous TypeReference subclass keeps the generic argument, so fastjson builds
            // a MessageDetail for data instead of a plain map.
            MessageDetail messageDetail = bean.getData();
            String title = messageDetail.getTitle();
            String pushTime = messageDetail.getPushTime();
            String content = messageDetail.getContent();

            //设置数据
            setDataToUI(title, tvTitle);
            setDataToUI(pushTime, tvPushTime);
            setDataToUI(content,tvContent);
        }
    }

    /**
     * 设置数据，正文前加两个全角空格缩进
     */
    private void setDataToUI(String data, TextView textView) {
        // Null or empty values return early and leave the view's existing text in place.
        if (StringUtils.isEmpty(data))
            return;

        // The check is by view id, so only the content view gets the indent; title and push time
        // are set as received.
        if (textView.getId()==R.id.tv_messageDetail_Content){
            textView.setText("　　"+data);
        }else{
            textView.setText(data);
        }
    }
}
