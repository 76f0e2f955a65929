/*
 * Help guide shown as a pager: one page view is inflated for each entry in imgs, and a row of dot
 * indicators is built with the first dot marked selected. GuidePageChangeListener stores the
 * selected page in its own pos and in nSelectPosition, swaps the dot images, and finishes the
 * activity when the user drags past the last page. Tapping the last page or pressing back there
 * also closes it. Before the last page, back is swallowed until a stored first-run flag, written
 * in onDestroy, is non-empty.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.lornelia.adapter.HelpPagerAdapter;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助引导界面
 */
public class HelpActivity extends BaseActivity {

	private ViewPager vpView;
	private ViewGroup viewGroup;
	private ImageView[] imageViews;
	private ImageView imageView;

	private HelpPagerAdapter mAdapter;
	/**
	 * Index of the selected page; it stays -1 until the first onPageSelected, so the starting page
	 * never counts as the last one.
	 */
	int nSelectPosition = -1;
	List<View> mListViews = new ArrayList<View>();
	/**
	 * In this class only the length is read: it sets the page count and the dot count, three of
	 * each.
	 */
	int[] imgs = { R.drawable.introduce_page_01, R.drawable.introduce_page_02,
			R.drawable.introduce_page_03 };

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		vpView = (ViewPager) findViewById(R.id.helpscreen_id_viewpager);
		viewGroup = (ViewGroup) findViewById(R.id.helpscreen_id_viewgroup);
		LayoutInflater mInflater = getLayoutInflater();
		int nLen = imgs.length;
		for (int i = 0; i < nLen; i++) {
			View v = mInflater.inflate(R.layout.item_pagerlayout, null);
			mListViews.add(v);
		}
		// 设置图片
		imageViews = new ImageView[imgs.length];
		// 滑动小圆点
		for (int i = 0; i < nLen; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			// 默认第一个被选中
			if (i == 0) {
				imageViews[i]
						.setImageResource(R.drawable.introduce_page_whitepoint_selected);
			} else {
				imageViews[i]
						.setImageResource(R.drawable.introduce_page_whitepoint);
			}
			viewGroup.addView(imageViews[i]);
		}

		// Tapping the last page closes the screen, but only after that page has been selected.
		mListViews.get(mListViews.size() - 1).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (nSelectPosition == mListViews.size() - 1) {
							finish();
						}
					}
				});
		mAdapter = new HelpPagerAdapter(mListViews);
		vpView.setAdapter(mAdapter);
		vpView.setOnPageChangeListener(new GuidePageChangeListener());
		CloudUtils.addActivity(this);
	}

	class GuidePageChangeListener implements OnPageChangeListener {
		private int pos = 0;
		/**
		 * Index of the last page, 2 for three entries; onPageScrolled compares pos against it.
		 */
		private int maxPos = imgs.length - 1;
		private int currentPageScrollStatus;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 只有在最后一张滑动到下一张的时候才能finish
			if (pos == maxPos) {
				// On the last page there is no next page, so a drag toward it keeps the offset at
				// 0 and the screen is finished.
				if (currentPageScrollStatus == ViewPager.SCROLL_STATE_DRAGGING
						&& positionOffset == 0) {// 可以finish activity
					finish();
				}
			}

		}

		public void setCurrentPos(int pos) {
			this.pos = pos;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Stored for onPageScrolled, which finishes the screen only while the state is
			// dragging, not while it is settling or idle.
			currentPageScrollStatus = state;
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int position) {
			// 更新当前pos值
			setCurrentPos(position);
			nSelectPosition = position;
			int nLen = imageViews.length;

			// After this loop only the dot at the selected position shows the selected image, and
			// every other dot shows the plain one.
			for (int i = 0; i < nLen; i++) {
				imageViews[position]
						.setImageResource(R.drawable.introduce_page_whitepoint_selected);
				if (position != i) {
					imageViews[i]
							.setImageResource(R.drawable.introduce_page_whitepoint);
				}
			}

		}

	}

	/**
	 * 点击back键，根据态势，判断是退出activity还是拦截返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the last page, back always closes the guide.
			if (nSelectPosition == mListViews.size() - 1) {
				finish();
			} else if (!PreferenceUtils.getString(
					"first_lancher324", this).equals("")) {
				// 非首次启动时允许返回
				finish();
			} else {
				// Returning true consumes the back key on a first launch when the user is not yet
				// on the last page.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageViews = null;
		System.gc();
		// 程序第一次运行标记
		PreferenceUtils.putString("first_lancher324",
				"first_lancher324", this);
	}
}
