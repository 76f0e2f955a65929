/*
 * Feeds a ViewPager from a caller-supplied list of page views. Each page gets its image and
 * background colour from two parallel arrays indexed by position. A page is added to the container
 * when the pager asks for it and removed on destroy, so the same view objects are reused.
 */
package com.lornelia.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelia.cloud.crack.R;

import java.util.List;

/**
 * 导航
 */

public class HelpPagerAdapter extends PagerAdapter {
	public List<View> pages;
	/**
	 * Both arrays hold three entries, so the pages list must not hold more than three views, or
	 * instantiateItem indexes past their end.
	 */
	int[] pageImages = {R.drawable.introduce_page_01,R.drawable.introduce_page_02,R.drawable.introduce_page_03};
	String[] pageColors = {"#00a1e9","#ec4949","#72ccb6"};
	
	public HelpPagerAdapter(List<View> pages){
		this.pages = pages;
	}
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages.get(position),0);
		ImageView imageView = (ImageView)pages.get(position).findViewById(R.id.help_view_img);
		imageView.setImageResource(pageImages[position]);
		imageView.setBackgroundColor(Color.parseColor(pageColors[position]));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
