/*
 * Routes an incoming push, given as a type key and a content string, to a handler class loaded by
 * name, and keeps push-registration state in the app's default SharedPreferences. doPush fills the
 * shared handler-name list when it is empty. It then asks each handler in list order whether it
 * accepts the type, and the first that does either shows a prompt or jumps straight to a screen.
 * The remaining static methods are getter and setter pairs over fixed preference keys: getters
 * return an empty string for a key that was never written, and each setter commits synchronously.
 */
package com.selsalio.client.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;

import java.lang.reflect.Method;
import java.util.Vector;

public class JPushTools {

	/**
	 * Returns the accepting handler's own result, or false when no listed class accepts the type
	 * or every attempt throws. With showtishi true the handler's doPushDlg runs, otherwise its
	 * doPushGongNeng. Both must be public, take (BaseFragment, String, String) and return a
	 * boolean.
	 */
	public static boolean doPush(BaseActivity.BaseFragment baseFragment,
			boolean showtishi, String type, String content) {
		//调用所有page类型的取链接方法
		if (pushUtilClassName == null || pushUtilClassName.size() == 0) {
			// The list is filled only while it is empty, so these two names are added once and in
			// this order. JPushUtils is asked first and wins any type both accept. If any name is
			// added before the first push, these defaults are never added.
			pushUtilClassName.add(JPushUtils.class.getName());
			pushUtilClassName.add("com.selsalio.client.analysis.DSDoPush");
		}
		
		for (int i = 0; i < pushUtilClassName.size(); i++) {
			Class<?> tq;
			try {
				// Each pass loads the class and builds a fresh instance through its public
				// no-argument constructor, so no handler instance outlives one call. A class that
				// can't be found or built lands in the catch below, and the loop moves on to the
				// next name.
				tq = Class.forName(pushUtilClassName.get(i));
				Object obj = tq.newInstance();
				Method method = tq.getMethod("isContain", String.class);// 名字必须正确
				boolean res = (Boolean) method.invoke(obj, type);
				if (res) {
					String strName;
					if (showtishi) {
						strName = "doPushDlg";
					} else {
						strName = "doPushGongNeng";
					}
					method = tq.getMethod(strName, BaseActivity.BaseFragment.class,
							String.class, String.class);
					// The type is stored globally before the handler method is invoked, so it is
					// already set while that handler runs.
					Constants.pushContext = type;
					res = (Boolean) method.invoke(obj, baseFragment, type,
							content);
					// When the prompt path returns false, a plain dialog with the content is still
					// shown. The direct path shows nothing extra on false.
					if (!res && showtishi) {
						// 当推送的功能无法显示，弹出提示对话框
						baseFragment.createPushTishiDialog(content,"关闭");
					}
					// Returning here ends the search at the first handler that accepted the type,
					// whatever its result.
					return res;
				}
			} catch (Exception e) {
				// Failures are only printed. A handler that throws after accepting the type does
				// not return, so the loop goes on to ask the later classes.
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Process-wide list of handler class names, read in index order by doPush and filled with its
	 * defaults only while it is empty.
	 */
	public static Vector<String> pushUtilClassName = new Vector<String>();

	public static final String TAG = "PushDemoActivity";
	/**
	 * intent的Action
	 */
	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";

	public static final String EXTRA_MESSAGE = "message";

	protected static final String EXTRA_ACCESS_TOKEN = "access_token";

	public static final String RESPONSE_METHOD = "method";
	public static final String RESPONSE_ERRCODE = "errcode";
	public static final String RESPONSE_CONTENT = "content";

	public static String logStringCache = "";

	/**
	 * 用meta-data来获取在AndroidManifest.xml中的apiKey的值
	 */
	public static String getMetaValue(Context context, String metaKey) {
		// A null context or key, a package lookup failure, absent meta-data or an absent key all
		// yield null rather than an exception.
		if (context == null || metaKey == null) {
			return null;
		}
		String apiKey = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				if (applicationInfo.metaData != null) {
					apiKey = applicationInfo.metaData.getString(metaKey);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			// 找不到包时返回null
		}
		return apiKey;
	}

	/**
	 * 判断是否绑定
	 * 
	 * @param context
	 *            上下文
	 * @return 是否已经绑定
	 */
	public static boolean hasBind(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// An unset flag reads as the empty string and so counts as not bound. The match ignores
		// case, so "OK" also counts as bound.
		String flag = sp.getString("bind_flag", "");

		if ("ok".equalsIgnoreCase(flag)) {
			return true;
		}
		return false;
	}

	/**
	 * 设置已经绑定
	 * 
	 * @param context
	 *            上下文
	 * @param flag
	 *            是否已经绑定
	 */
	public static void setBind(Context context, boolean flag) {
		// Unbinding stores "not" instead of removing the key; hasBind treats anything but "ok" as
		// false.
		String flagStr = "not";
		if (flag) {
			flagStr = "ok";
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", flagStr);
		// commit writes before returning; its success flag is ignored.
		editor.commit();
	}

	public static String getID(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("ID", "");
	}

	public static void setID(Context context, String ID) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ID", ID);
		editor.commit();
	}

	public static void setPushInfo(Context context, String appid,
			String userId, String channelId, String requestId) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("appid", appid);
		editor.putString("userId", userId);
		editor.putString("channelId", channelId);
		editor.putString("requestId", requestId);
		editor.commit();
	}

	public static String getappid(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("appid", "");
	}

	public static String getuserId(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("userId", "");
	}

	public static String getchannelId(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("channelId", "");
	}

	public static String getrequestId(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("requestId", "");
	}

	/**
	 * 判断是否绑定
	 * 
	 * @param context
	 *            上下文
	 * @return 是否已经绑定
	 */
	public static boolean hasJPushBind(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// This flag uses its own key, so it and the one read by hasBind are set and read
		// independently.
		String flag = sp.getString("jpush_bind_flag", "");

		if ("ok".equalsIgnoreCase(flag)) {
			return true;
		}
		return false;
	}

	/**
	 * 设置已经绑定
	 * 
	 * @param context
	 *            上下文
	 * @param flag
	 *            是否已经绑定
	 */
	public static void setJPushBind(Context context, boolean flag) {
		String flagStr = "not";
		if (flag) {
			flagStr = "ok";
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("jpush_bind_flag", flagStr);
		editor.commit();
	}

	public static void setJPushInfo(Context context, String appKey,
			String registrationID) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("jpushAppKey", appKey);
		// The registration ID uses a different key from the one used by setJPushID, so
		// setJPushInfo and setJPushID never overwrite each other.
		editor.putString("jpushRegistrationID", registrationID);
		editor.commit();
	}

	public static String getJPushAppKey(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("jpushAppKey", "");
	}

	public static String getJPushRegistrationID(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("jpushRegistrationID", "");
	}

	public static String getJPushID(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("JPushID", "");
	}

	public static void setJPushID(Context context, String ID) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("JPushID", ID);
		editor.commit();
	}

}
