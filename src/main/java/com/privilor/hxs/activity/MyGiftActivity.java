/*
 * Shows a gift award from intent extras: the image comes from "url", a congratulation line names
 * the "title" activity, and a second line reads "获得了" followed by "name", with the name colored.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.util.ImageLoader;

/**
 * 礼物弹框
 */
public class MyGiftActivity extends BaseActivity {


    @BindView(R.id.nameOne)
    TextView nameOne;
    @BindView(R.id.nameTwo)
    TextView nameTwo;
    @BindView(R.id.img)
    ImageView img;


    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ImageLoader.loadImage(intent.getStringExtra("url"), img);
        nameOne.setText("恭喜你在[" + intent.getStringExtra("title") + "]活动中");

        // If the "name" extra is missing, getStringExtra returns null and string concatenation
        // turns it into the text "null".
        String itemname = "获得了" + intent.getStringExtra("name");

        // Start index 3 skips the three-character prefix "获得了", so only the gift name is colored;
        // for a name "ABC" the text has length 6 and the span covers 3 to 6.
        setCommonColor(itemname, 3, itemname.length(), Color.parseColor("#fe668c"), nameTwo);
    }

    /**
     * 设置局部文本颜色
     *
     * @param txt    文本
     * @param start  开始位置
     * @param end    结束位置
     * @param color  颜色
     * @param ctView 改变颜色的view
     */
    private void setCommonColor(String txt, int start, int end, int color, TextView ctView) {
        // Requires 0 ≤ start ≤ end ≤ txt.length(), otherwise setSpan throws; the span is inclusive
        // at both ends, so text later inserted at either edge also takes the color.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(txt);
        // A color of 0, which is fully transparent black, is replaced by a fallback color before
        // the span is applied.
        if (color == 0) {
            color = Color.parseColor("#ff32d9");
        }
        //设置文字颜色
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ctView.setText(style);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gift;
    }

    @OnClick(R.id.x)
    public void xClick() {
    }
}
