/*
 * Common base for the app's screens. A static block looks up the image cache, the object cache and
 * the API manager once from BeanFactory, so every subclass shares the same instances. A receiver
 * for two SDK broadcast actions is registered in onCreate and removed in onDestroy. onStart calls
 * the initViews and addListener hooks that subclasses override, so subclasses set their layout in
 * onCreate, before onStart looks up their views.
 */
package com.landetia.digilink.ui.activty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.landetia.cache.ImageCache;
import com.landetia.cache.ObjectCache;
import com.landetia.digilink.BeanFactory;
import com.landetia.digilink.api.IApiManager;
import com.landetia.digilink.ui.view.HeaderLayout;

public class BaseActivity extends Activity {

    protected static ImageCache imageCache;
    protected static ObjectCache objectCache;
    public static IApiManager apiManager;
    /** 头部栏相关 */
    protected HeaderLayout mHeaderLayout;
    private SDKReceiver mReceiver;

    static {
        // Runs once when the class is loaded; the casts fail if BeanFactory returns an object of
        // another type for these names.
        imageCache = (ImageCache) BeanFactory.getBean("imageCache");
        objectCache = (ObjectCache) BeanFactory.getBean("objectCache");
        apiManager=(IApiManager)BeanFactory.getBean("apiManager");
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Actions are compared as exact strings, matching the two added to the filter in
            // onCreate.
            if (s.equals("permission check error")) {
                Toast.makeText(context, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the hooks look up views
        // and set listeners again each time.
        initViews();
        addListener();
    }

    /**
     * 初始化控件方法
     */
    protected void initViews() {}

    /**
     * 添加监听事件方法
     */
    protected void addListener() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消监听 SDK 广播
        unregisterReceiver(mReceiver);
    }

    /**
     * The given context is used only to name the target component; the launch goes through this
     * activity, and CLEAR_TOP closes any activities above an existing instance of the target.
     */
    public void start(Context context, Class<?> c) {
        Intent intent = new Intent(context, c);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
