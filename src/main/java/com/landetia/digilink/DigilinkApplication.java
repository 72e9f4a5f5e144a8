/*
 * Publishes the Application instance in a static field at startup; context stays null until this
 * onCreate has run.
 */
package com.landetia.digilink;

import android.app.Application;
import android.content.Context;

public class DigilinkApplication extends Application {
	/** 应用上下文，ApiManagerImpl由它读取登录状态 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
