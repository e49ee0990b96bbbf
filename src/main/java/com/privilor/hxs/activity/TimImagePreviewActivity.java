/*
 * Previews the image at the path passed in. On send, it returns that path and the state of the
 * original-image checkbox with RESULT_OK.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;

/**
 * 聊天里发图前的预览：图片路径由 "path" 带来；“发送”带着路径和是否发原图（"isOri"）以 RESULT_OK 返回。
 */
public class TimImagePreviewActivity extends BaseToolBarActivity implements View.OnClickListener {

    private String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tim_image_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("预览");
        // The path is decoded below at full size; if it cannot be decoded, decodeFile returns null
        // and the preview stays empty.
        path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The result carries the path unchanged, and the caller decides from isOri whether to send
        // the original.
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.putExtra("isOri", ((CheckBox) findViewById(R.id.isOri)).isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }
}
