/*
 * Shows the image of a decoded clipboard command. A tap on the image opens its link in
 * TbsWebViewActivity, and any click closes the screen.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.util.ImageLoader;

/**
 * 剪贴板口令解出的内容：一张图，点图打开口令的链接，点关闭就关掉。
 */
public class CommandContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passes the image URL and link as extras; NEW_TASK lets this start from a Context that is not
     * an Activity, such as the application.
     */
    public static void show(Context context, String img, String link) {
        Intent intent = new Intent(context, CommandContentActivity.class);
        intent.putExtra("img", img);
        intent.putExtra("link", link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView img = findViewById(R.id.img);
        ImageLoader.loadImage(getIntent().getStringExtra("img"), img);
        img.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img) {
            TbsWebViewActivity.startDrWebView(getActivity(), getIntent().getStringExtra("link"));
        }
        // Runs for both clicks, so the screen also closes after opening the link.
        finish();
    }
}
