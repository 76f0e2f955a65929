/*
 * Subclasses must call initTitle after setContentView, because it looks the title views up there.
 * Subclasses that override onClick call super first so the back button keeps working.
 */
package com.lornelia.cloud.crack;

import android.view.View;
import android.widget.TextView;

/**
 * 带标题栏（返回按钮 title_up_page、标题 title_txt_content）的界面基类。
 */
public class BaseCloudComputerActivity extends BaseActivity implements View.OnClickListener {

	protected TextView tvTitle;

	protected void initTitle() {
		findViewById(R.id.title_up_page).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_txt_content);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_up_page) {
			finish();
		}
	}
}
