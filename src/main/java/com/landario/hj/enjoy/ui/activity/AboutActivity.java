/*
 * Shows an about screen with a fixed toolbar title and a text view that prefixes the version name,
 * read through CommonUtil.getVersionName, with a fixed label.
 */
package com.landario.hj.enjoy.ui.activity;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.utils.CommonUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutActivity extends BaseToolBarActivity {
	
	@ViewInject(R.id.about_versions_tv)private TextView about_versions_tv;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_aboutme);
		// Injection must follow setContentView so the annotated field is found in the inflated
		// layout.
		x.view().inject(this);
		about_versions_tv.setText("版本V"+CommonUtil.getVersionName(this));
		
	}

	@Override
	protected void initToolBar() {
		setDefaleBarAndTitletext("关于我们");
	}

}
