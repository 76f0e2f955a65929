/*
 * Stores app settings and saved lists in Android SharedPreferences. Single string values go to the
 * fixed "desks" file through putString and getString. The download and VDI account lists go to a
 * file whose name is whatever getString returns for userNameKey, so that value should be written
 * before these lists are saved or loaded. Each list is flattened into a count key plus one key per
 * field with the entry index appended, and each loader reads the count and rebuilds entries using
 * empty-string or zero defaults. File lists go to a file named by a caller-supplied key, with '/'
 * replaced by '_'.
 */
package com.lornelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lornelia.entities.DownloadTask;
import com.lornelia.entities.TaskManager;
import com.lornelia.entities.VdiAccount;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prefs常量配置
 */
public class PreferenceUtils {

	public static final String firstLauncherFlag = "first_lancher324";   //是否第一次启动

	public static final String activatingState = "intivating_state";    //激活状态
	public static final String regTime = "reg_time";	 //注册时间
	public static final String regCloudTime = "reg_cloud_time";	 //注册时间

	public static final String endTime = "end_time";    //截止时间
	public static final String role = "role";    //角色
	public static final String rdpPort = "rdp_port";    //rdp端口
	public static final String rdpConfig = "rdp_config";    //rdp配置
	public static final String webPort = "web_port";    //web端口
	public static final String rdpServer = "rdp_server";    //rdp服务器地址
	public static final String regEmail = "reg_email";	 //注册的邮箱
	public static final String regPhone = "reg_phone";	 //注册的手机号
	public static final String versionName = "version_name";	 //云机的版本
	public static final String vip = "vip";	 //是否是VIP
	public static final String region = "region";	 //地区

	/**
	 * Same text as flagYes, so either constant matches a value stored as "1".
	 */
	public static final String flagOne = "1";	 //标志位

	public static final String useTime = "use_time";	 //连接时长

	public static final String pushTag = "push_tag";	 //推送功能

	public static final String channelId = "channel_id";	 //渠道号

	public static final String systemRestoreTime = "system_restore_time";	 //系统还原时间
	public static final String systemRestoreSurplusTime = "system_restore_surplus_time";	 //系统还原剩余时间
	public static final String clothesPath = "clouthes_path";	 //系统皮肤路径
	public static final String phoneNum = "phoneNum";	 //手机号码
	public static final String flagYes = "1";	  //是
	public static final String flagNo = "0";	  //否

	public static final String checkUpdateTime = "check_update_time";	 //检查更新时间
	public static final String haohuaPojieTime = "haohua_pojie_time";	 //好画破解时间

	/**
	 * Prefixes for the per-account keys written by saveVdiAccountList; the entry index is
	 * appended, so account 0's login name is stored under "strLoginName0".
	 */
	public static final String indiesIdKey = "strIndiesId";
	public static final String loginNameKey = "strLoginName";
	public static final String loginPwdKey = "strLoginPwd";
	public static final String serverIpKey = "strSerip";
	public static final String createTimeKey = "strCtime";
	public static final String endTimeKey = "strEtime";
	public static final String vipKey = "strVip";
	public static final String regionKey = "strRegion";
	public static final String stateKey = "strState";
	public static final String vipVersionNameKey = "strVipVersionName";
	public static final String configKey = "strConfig";
	public static final String useTimeKey = "strUseTime";
    /**
     * Holds the number of saved VDI accounts; loadVdiAccountList reads only indices below this
     * count.
     */
    public static final String vdiAccountNumKey = "VDIAccountNum";

	public static final String checkUpdateTimeOne = "check_update_time_one";	 //检查更新时间

	public static final String activeFrom = "active_from";

	public static final String changeClothes = "change_clothes";

	public static final String bindPhonePromptTime = "bindphone_prompt_time";	 //云机绑定手机的时间
	public static final String autoLoginResult = "auto_login_result";	 //自动登录的结果
	public static final String autoLoginNo = "auto_login_no";	 //自动登录
	public static final String autoLoginBadNetwork = "auto_login_bad_network";	 //网络不给力
	public static final String autoLoginServerBusy = "auto_login_server_busy";	 //服务器正忙
	public static final String autoLoginBadCredentials = "auto_login_error_username_pwd";	  //用户名或密码错误
	public static final String autoLoginSuccess = "auto_login_success";	 //登录成功
	public static final String autoLoginServerError = "auto_login_server_error";	 //服务器出错
	
	/**
	 * Prefixes for the per-task download keys, with the index appended (task 3's URL is under
	 * "fileurl3"); saveFileList also reuses the name, type and size prefixes in its own preference
	 * file.
	 */
	public static final String fileNameKey = "filename";
	public static final String fileUrlKey = "fileurl";
	public static final String fileSavePathKey = "filesavepath";
	public static final String fileTypeKey = "filetype";
	public static final String fileSizeKey = "filesize";
	public static final String fileDownloadedSizeKey = "filedownlaodsize";
	/**
	 * Used bare as the task count and with an index suffix as a per-task field, so "downloadnum"
	 * and "downloadnum3" are different entries.
	 */
	public static final String downloadNumKey = "downloadnum";
	public static final String fileStateKey = "filestate";
	
	/**
	 * Count of entries in a saved file list; the loadFileList methods loop only up to this value.
	 */
	public static final String fileNumKey = "filenum";
	public static final String fileInputDirKey = "fileinputdir";
	public static final String fileActionKey = "fileaction";
	
	/**
	 * Tag saved by the four-argument saveFileList and compared by the matching loadFileList to
	 * decide whether the stored list can be returned.
	 */
	public static final String fileStringStateKey = "filestringstate";
	
	public static final String temporaryServerKey = "temporaryServer";
	public static final String temporaryNameKey = "temporaryName";
	
	public static final String haohuaClickAdNum = "haohua_click_ad_num";          //好画点击广告的次数
	public static final String haohuaGetChanceTime = "haohua_get_chance_time";	  //好画获取账户破解的时间
	public static final String haohuaServer = "haohua_server";
	public static final String haohuaUsername = "haohua_username";
	public static final String haohuaPassword = "haohua_password";
	public static final String haohuaPaycode = "haohua_paycode";
	public static final String clickMagicBox = "click_magic_box";		//点击魔盒
	public static final String clickAdNum = "click_ad_num";		//点击广告的次数

	//存放的用户信息的K值
	public static final String pwdTimeKey = "getPwdTime";
	public static final String registTimeKey = "registtime";
	public static final String bindTimeKey = "bindTime";
	//存放的手机号码k值
	public static final String pwdPhoneKey = "getPwdPhone";
	public static final String registPhoneKey = "registPhone";
	public static final String bindPhoneKey = "bindPhone";

	public static final String loginPcNameKey = "loginPcName";		//云电脑登录用户名
	public static final String loginPcPwdKey = "loginPcPwd";		//云电脑登录密码
	public static final String loginPcServerKey = "loginPcServer";	//云电脑登录服务器
	public static final String loginPcServerIdKey = "loginPcServerId";	//云电脑登录服务器ID
	public static final String loginPcStateStyleKey = "loginPcStateStyle";	//云电脑状态

	public static final String apkVisionKey = "apkvision";

	/**
	 * 设置desks中保存的值
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value,Context ctx) {
		// commit writes synchronously before returning.
		SharedPreferences.Editor editor = ctx.getSharedPreferences(desksPrefsName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取desks中保存的值
	 * @param key
	 * @return
	 */
	public static String getString(String key,Context ctx) {
		// Returns "" when the key was never written, so callers cannot tell a missing value from a
		// stored empty string.
		SharedPreferences sp = ctx.getSharedPreferences(desksPrefsName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 存储下载列表
	 * @param downloadList
	 */
	public static void saveDownloadTasks(List<DownloadTask> downloadList,Context ctx) {
		// The count is committed first, then each task is written and committed separately by
		// saveDownloadTask. Indices at or above the new count are not deleted, but
		// loadDownloadList never reads past the count.
		int size = downloadList.size();
		Editor editor = ctx.getSharedPreferences(getString(userNameKey,ctx),
				Context.MODE_PRIVATE).edit();
		editor.putInt(downloadNumKey, size);
		editor.commit();
		for (int i = 0; i < size; i++) {
			saveDownloadTask(downloadList.get(i), i,ctx);
		}
	}

	/**
	 * 保存下载文件
	 * @param downloadFile
	 * @param index
	 */
	public static void saveDownloadTask(DownloadTask downloadFile, int index,Context ctx) {
		// Opens its own editor on the file named by the stored user name and commits once per
		// task, so saving a list of n tasks performs n+1 commits.
		Editor editor = ctx.getSharedPreferences(getString(userNameKey,ctx),
				Context.MODE_PRIVATE).edit();
		// The count written here is the size of the TaskManager list, not the index or the size of
		// the list passed to saveDownloadTasks.
		editor.putInt(downloadNumKey, TaskManager.getInstance().getDownloadList().size());
		editor.putString(fileNameKey + index, downloadFile.getName());
		editor.putString(fileUrlKey + index, downloadFile.getUrl());
		editor.putString(fileSavePathKey + index, downloadFile.getSavePath());
		editor.putString(fileTypeKey + index, downloadFile.getType());
		editor.putLong(fileSizeKey + index, downloadFile.getTotalSize());
		editor.putLong(fileDownloadedSizeKey + index, downloadFile.getDownloadedSize());
		editor.putInt(downloadNumKey + index, downloadFile.getDownloadNum());
		editor.putInt(fileStateKey + index, downloadFile.getState());
		editor.commit();
	}

	/**
	 * 加载下载列表，并返回
	 * @param ctx 上下文对象
	 */
	public static List<DownloadTask> loadDownloadList(Context ctx) {
		// Reads the per-user file, then rebuilds tasks only if TaskManager currently holds none.
		SharedPreferences prefs = ctx.getSharedPreferences(getString(userNameKey,ctx),
				Context.MODE_PRIVATE);
		//获取本地存储的正在下载任务的个数
		int saveDownloadListSize = prefs.getInt(downloadNumKey, 0);
		//检查内存中任务个数是否为0
		if (TaskManager.getInstance().getDownloadList().size() == 0) {
			for (int i = 0; i < saveDownloadListSize; i++) {
				// The constructor takes name, url, type and save path in that order, which differs
				// from the order the fields are written in saveDownloadTask.
				DownloadTask downloadFile  = new DownloadTask(prefs.getString(fileNameKey + i, ""), prefs
						.getString(fileUrlKey + i, ""), prefs.getString(fileTypeKey + i, ""),
						prefs.getString(fileSavePathKey + i, ""));
				downloadFile.setDownloadedSize(prefs.getLong(fileDownloadedSizeKey + i, 0));
				downloadFile.setTotalSize(prefs.getLong(fileSizeKey + i, 0));
				downloadFile.setDownloadNum(prefs.getInt(downloadNumKey + i, 0));
				downloadFile.setState(prefs.getInt(fileStateKey + i, 0));
				//检查文件是否下载完成，2为下载完成状态 (a size of 0 is not known yet, nothing is done)
				if (downloadFile.getTotalSize() > 0 && downloadFile.getTotalSize() == downloadFile.getDownloadedSize()) {
					downloadFile.setState(2);
				}
				//如果文件状态为下载完成，则检查文件是否存在，存在则按实际文件大小更新
				if(downloadFile.getState()==2){
					// Path is save path and file name joined with no separator added, so a save
					// path like "/sdcard/dl/" needs its trailing slash for "a.apk" to resolve to
					// "/sdcard/dl/a.apk".
					File checkFile = new File(prefs.getString(fileSavePathKey + i, "")+prefs.getString(fileNameKey + i, ""));
					if(checkFile.exists()){
						// Both sizes take the real file length; if the file is absent, the stored
						// sizes are kept and the task stays in state 2.
						downloadFile.setTotalSize(checkFile.length());
						downloadFile.setDownloadedSize(checkFile.length());
					}
				}
				
				TaskManager.getInstance().getDownloadList().add(downloadFile);
			}
		}
		// Returns the TaskManager's own list object, so later changes to it are seen by every
		// holder.
		return TaskManager.getInstance().getDownloadList();
	}

	//存储文件列表
	public static void saveFileList(List<Map<String, Object>> fileList, Context ctx,String prefsKey) {
		// The file name is prefsKey with '/' turned into '_', e.g. "/docs/a" becomes "_docs_a",
		// since SharedPreferences file names may not contain a path separator.
		int listSize = fileList.size();
		Editor editor = ctx.getSharedPreferences(prefsKey.replace('/', '_'), Context.MODE_PRIVATE).edit();
		editor.putInt(fileNumKey, listSize);
		editor.commit();
		for(int i = 0; i < listSize; i++){
			Map<String, Object> fileMap = fileList.get(i);
			// Values are cast to String, so a map holding a non-String under any of these keys
			// throws ClassCastException partway through, leaving earlier entries already
			// committed.
			editor.putString(fileNameKey + i, (String) fileMap.get("filename"));
			editor.putString(fileInputDirKey + i, (String) fileMap.get("fileinputdir"));
			// The map key is "action", but it is stored under the "fileaction" prefix.
			editor.putString(fileActionKey + i, (String) fileMap.get("action"));
			editor.putString(fileTypeKey + i, (String) fileMap.get("filetype"));
			editor.putString(fileSizeKey + i, (String) fileMap.get("filesize"));
			editor.commit();
		}
	}
	
	//读取文件列表
	public static List<Map<String, Object>> loadFileList(Context ctx,String prefsKey) {
		// The name must be converted the same way saveFileList converts it, or a different, empty
		// file is opened.
		prefsKey = prefsKey.replace('/', '_');
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		SharedPreferences prefs = ctx.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
		int mapSize = prefs.getInt(fileNumKey, 0);
		for(int i = 0; i < mapSize; i++){
			Map<String, Object> fileMap = new HashMap<String, Object>();
			// The time is not persisted, so every loaded entry carries an empty "filetime".
			fileMap.put("filetime", "");
			fileMap.put("filename", prefs.getString(fileNameKey + i, ""));
			fileMap.put("fileinputdir", prefs.getString(fileInputDirKey + i, ""));
			fileMap.put("action", prefs.getString(fileActionKey + i, ""));
			fileMap.put("filetype", prefs.getString(fileTypeKey + i, ""));
			fileMap.put("filesize", prefs.getString(fileSizeKey + i, ""));
			mapList.add(fileMap);
		}
		return mapList;
	}
	
	//存储带状态的文件列表
	public static void saveFileList(List<Map<String, Object>> fileList, Context ctx,String prefsKey,String state) {
		// Same layout as the three-argument saveFileList, plus a state tag; state must not be null
		// because equals is called on it for every entry.
		int listSize = fileList.size();
		Editor editor = ctx.getSharedPreferences(prefsKey.replace('/', '_'), Context.MODE_PRIVATE).edit();
		editor.putInt(fileNumKey, listSize);
		editor.putString(fileStringStateKey, state);
		editor.commit();
		for(int i = 0; i < listSize; i++){
			Map<String, Object> fileMap = fileList.get(i);
			editor.putString(fileNameKey + i, (String) fileMap.get("filename"));
			editor.putString(fileInputDirKey + i, (String) fileMap.get("fileinputdir"));
			editor.putString(fileActionKey + i, (String) fileMap.get("action"));
			editor.putString(fileTypeKey + i, (String) fileMap.get("filetype"));
			editor.putString(fileSizeKey + i, (String) fileMap.get("filesize"));
			// Only lists saved with state "files" store the extra "first" field, e.g. under
			// "first0".
			if(state.equals("files")){
				editor.putString("first" + i, (String) fileMap.get("first"));
			}
			editor.commit();
		}
	}
	
	//读取带状态的文件列表
	public static List<Map<String, Object>> loadFileList(Context ctx,String prefsKey,String state) {
		prefsKey = prefsKey.replace('/', '_');
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		SharedPreferences prefs = ctx.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
		int mapSize = prefs.getInt(fileNumKey, 0);
		//状态不一致时返回空列表
		String stateStr = prefs.getString(fileStringStateKey, "");
		// A mismatch returns the empty list even if entries exist. For example, a list saved with
		// "files" and loaded with "dirs" yields no entries, and so does a file saved by the
		// three-argument saveFileList, whose tag defaults to "".
		if(!stateStr.equals(state)){
			return mapList;
		}
		for(int i = 0; i < mapSize; i++){
			Map<String, Object> fileMap = new HashMap<String, Object>();
			fileMap.put("filetime", "");
			fileMap.put("filename", prefs.getString(fileNameKey + i, ""));
			fileMap.put("fileinputdir", prefs.getString(fileInputDirKey + i, ""));
			fileMap.put("action", prefs.getString(fileActionKey + i, ""));
			fileMap.put("filetype", prefs.getString(fileTypeKey + i, ""));
			fileMap.put("filesize", prefs.getString(fileSizeKey + i, ""));
			// Reads "first" only for "files", mirroring the save side, so other states never carry
			// that map key.
			if(state.equals("files")){
				fileMap.put("first", prefs.getString("first" + i, ""));
			}
			mapList.add(fileMap);
		}
		return mapList;
	}

	/**
	 * 存储vdi云桌面列表
	 * @param accountList
	 */
	public static void saveVdiAccountList(List<VdiAccount> accountList,Context ctx) {
		// Like saveDownloadTasks, this writes into the file named by the stored user name. It
		// commits the count first and then commits once per account, so a failure midway leaves
		// the new count with some entries still holding older values.
		int size = accountList.size();
		Editor editor = ctx.getSharedPreferences(getString(userNameKey,ctx),
				Context.MODE_PRIVATE).edit();
		editor.putInt(vdiAccountNumKey, size);
		editor.commit();

		for (int i = 0; i < size; i++) {
			VdiAccount vdiAccount = accountList.get(i);
			editor.putString(indiesIdKey + i, vdiAccount.getIndiesId());
			editor.putString(loginNameKey + i, vdiAccount.getLoginName());
			editor.putString(loginPwdKey + i, vdiAccount.getLoginPwd());
			editor.putString(serverIpKey + i,vdiAccount.getServerIp());
			editor.putString(createTimeKey + i, vdiAccount.getCreateTime());
			editor.putString(endTimeKey + i, vdiAccount.getEndTime());
			editor.putString(regionKey + i, vdiAccount.getRegion());
			editor.putString(vipKey + i, vdiAccount.getVip());
			editor.putString(stateKey + i, vdiAccount.getState());
			editor.putString(vipVersionNameKey + i, vdiAccount.getVipVersionName());
			editor.putString(configKey + i, vdiAccount.getConfig());
			editor.putString(useTimeKey + i, vdiAccount.getUseTime());
			editor.commit();
		}
	}

	/**
	 * 加载vdi云桌面列表，并返回
	 * @param ctx 上下文对象
	 */
	public static List<VdiAccount> loadVdiAccountList(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(getString(userNameKey,ctx),
				Context.MODE_PRIVATE);
		//获取本地存储的vdi账户个数
		int vdiAccountNum = prefs.getInt(vdiAccountNumKey, 0);
		// A new list is built on every call, unlike loadDownloadList, so changes to the returned
		// list are not seen by later loads.
		List<VdiAccount> vdiAccountList = new ArrayList<VdiAccount>();
		for (int i = 0; i < vdiAccountNum; i++) {
			VdiAccount vdiAccount  = new VdiAccount();
			vdiAccount.setConfig(prefs.getString(configKey + i, ""));
			vdiAccount.setCreateTime(prefs.getString(createTimeKey + i, ""));
			vdiAccount.setIndiesId(prefs.getString(indiesIdKey + i,""));
			vdiAccount.setLoginName(prefs.getString(loginNameKey + i, ""));
			vdiAccount.setLoginPwd(prefs.getString(loginPwdKey + i,""));
			vdiAccount.setEndTime(prefs.getString(endTimeKey + i, ""));
			vdiAccount.setRegion(prefs.getString(regionKey + i, ""));
			vdiAccount.setVip(prefs.getString(vipKey + i, ""));
			vdiAccount.setVipVersionName(prefs.getString(vipVersionNameKey + i, ""));
			vdiAccount.setUseTime(prefs.getString(useTimeKey + i, ""));
			vdiAccount.setServerIp(prefs.getString(serverIpKey + i, ""));
			vdiAccount.setState(prefs.getString(stateKey + i, ""));
			vdiAccountList.add(vdiAccount);
		}
		return vdiAccountList;
	}

	/**
	 * Name of the file used by putString and getString; the value stored under userNameKey in it
	 * also names the file that holds the download and VDI lists.
	 */
	public static final String desksPrefsName = "desks";
	public static final String userNameKey = "user_name";
	/**
	 * Kept separate from userNameKey, so the entered name can be recorded without changing which
	 * file the lists are read from.
	 */
	public static final String userNameInputKey = "user_name_input";//用来记录输入的用户名
	public static final String passwordKey = "password";
	public static final String rememberPasswordKey = "rem_password";
}
