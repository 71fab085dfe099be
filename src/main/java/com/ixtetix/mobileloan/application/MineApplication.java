/*
 * Keeps app-wide static state: the application context captured in onCreate, a singleton instance
 * set by the first constructor call, and a list of activities added through addActivit, which
 * skips null, so that finishActivity can close them all together. onCreate also starts the Fresco
 * image library with this application. getContext returns null until onCreate has run.
 */
package com.ixtetix.mobileloan.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

public class MineApplication extends Application {



	private static Context context;

	private static MineApplication instance;

	private static List<Activity> activities = new ArrayList<Activity>();

	public MineApplication() {
		// Only the first object constructed becomes the instance; later ones leave it unchanged.
		if (null == instance) {
			instance = this;
		}
	}

	@Override
	public void onCreate() {
		//使用第三方图片加载框架fresco
		super.onCreate();
		System.out.println(System.currentTimeMillis()+"appliction^^^");
		context = getApplicationContext();
		Fresco.initialize(this);
	}

	public static MineApplication getInstance() {
		if (null == instance) {
			instance = new MineApplication();
		}
		return instance;
	}



	/**
	 * 记录打开的activity，便于统一关闭。
	 * 
	 * @param activity
	 */
	public static void addActivit(Activity activity) {
		if (activity != null) {
			// Each activity leaves the list again when it is destroyed (removeActivit).
			activities.add(activity);
		}
	}

	public static void removeActivit(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * finish 所有记录的activity
	 */
	public static void finishActivity() {
		if (activities.size() > 0) {
			// The list is cleared afterwards, so a second call finishes nothing twice.
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish();
				}
			}
			// Cleared only after the loop, because removing entries from a list while a for-each
			// loop walks it throws ConcurrentModificationException.
			activities.clear();
		}
	}



	// 应用的全局上下文
	public static Context getContext() {
		return context;
	}

	// 获取设备信息，目前未实现，返回null
	public static String getDeviceInfo(Context context) {

		return null;

	}

}
