/*
 * Saves whether push binding is active under "bind_flag", using PreferenceUtils' flag values.
 */
package com.lornelia.cloud.crack;

import android.content.Context;

import com.lornelia.util.PreferenceUtils;

/**
 * 推送绑定状态
 */
public class Utils {

	/** 是否已绑定推送服务，"1" 是，"0" 否 */
	public static void setBind(Context context, boolean flag) {
		PreferenceUtils.putString("bind_flag", flag ? PreferenceUtils.flagYes : PreferenceUtils.flagNo, context);
	}
}
