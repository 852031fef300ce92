package com.ap.android.trunk.sdk.tick.bridge.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 代理Activity，原理：利用一个Activity进行中转，让代理对象转入流程。
 * <p>
 * startActivity() -> ProxyActivity (作为中转，自身没有实现实质业务逻辑) -> do something in proxy (执行代理对象具体逻辑)
 */
@Keep
public class ProxyActivity extends Activity {

    private final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{}) + hashCode();
    private final static String KEY_HASHCODE_FOR_PROXY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static LinkedList<Object> proxyList = new LinkedList<>();
    private final static Map<Integer, Object> activityProxyMap = new HashMap<>();


    /**
     * 结束Activity
     */
    private void doFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 根据对象hash，获取列表里的对应的对象
     */
    private static final Object getProxyByHash(int hashCode) {
        for (Object object : proxyList) {
            if (object != null && object.hashCode() == hashCode) {
                return object;
            }
        }
        return null;
    }

    /**
     * 获取列表顶部的对象
     */
    public static final Object getTopProxy() {
        if (proxyList != null && proxyList.size() != 0) {
            return proxyList.get(0);
        } else {
            return null;
        }
    }


    /**
     * onCreate方法被调用后，把代理对象和代理Activity对象建立关系（原理： Activity对象的hash值 对应 intent中KEY_HASHCODE_FOR_PROXY所指的代理对象）
     */
    private void mapProxyToActivityInstaceAfterOnCreate(Intent intent) {
        int hashcode = intent.getIntExtra(KEY_HASHCODE_FOR_PROXY, -1);
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + hashcode);

        String msg;
        if (hashcode <= 0) {
            msg =  StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new RuntimeException(msg);
        }

        // 通过hash在列表中找到自定义的Proxy
        Object proxy = getProxyByHash(hashcode);

        // 代理对象为空，报错。
        if (null == proxy) {
            msg =  StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.i(TAG, msg);
            throw new RuntimeException(msg);
        } else {
            activityProxyMap.put(hashCode(), proxy);
            LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + activityProxyMap.size());
        }
    }

    /**
     * 根据自身Activity的hash值获取映射对象
     */
    private Object proxyForThisActivity() {
        Object proxy = activityProxyMap.get(hashCode());
        if (proxy == null) {
            LogUtils.e(TAG,
                     StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new RuntimeException( StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return proxy;
    }

    /**
     * 把代理对象从列表中移除，把Activity对象的映射从map中移除
     */
    private void removeHeldActivityInstanceAndAttachedProxyAfterDestroy() {
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + activityProxyMap.size() +  StringDecoder.decode(new byte[]{}, new byte[]{}) + proxyList.size());
        proxyList.remove(proxyForThisActivity());
        activityProxyMap.remove(hashCode());
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}) + activityProxyMap.size() +  StringDecoder.decode(new byte[]{}, new byte[]{}) + proxyList.size());
    }

    /**
     * 从自定义Porxy对象的列表中删除对象
     */
    private void removeProxyFromListAfterOnNewIntent(Intent intent) {
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}) + intent);
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + proxyList.size());
        if (null != intent) {
            int hashcode = intent.getIntExtra(KEY_HASHCODE_FOR_PROXY, -1);
            Object proxy = getProxyByHash(hashcode);
            if (proxy != null) {
                proxyList.remove(proxy);
            }
        }
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}) + proxyList.size());
    }

    /**
     * 启动代理Activity的入口，把代理对象加入列表并通过intent传递其hash值
     * @param context  上下文
     * @param proxy   代理对象
     * @param intent    启动用的intent
     */
    public static void start(Context context, Object proxy, Intent intent) {
        proxyList.add(proxy);
        intent.setComponent(new ComponentName(context, ProxyActivity.class));
        intent.putExtra(KEY_HASHCODE_FOR_PROXY, proxy.hashCode());
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (null != proxyForThisActivity() ) {
            // 根据自身Activity的hash值获取映射对象，执行对象的对应方法，看是否需要调用系统的onBackPressed方法
            try {
                //调用代理类的方法返回的值
                boolean result = (boolean) RefUtils.getMethod(proxyForThisActivity().getClass(), StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(proxyForThisActivity());

                // result 为true表示可执行系统方法onBackPressed，不然直接return，也就忽略了接下来需要执行的代码
                if (result) {
                    super.onBackPressed();
                }
                return;
            } catch (Exception e) {
                LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            //调用代理类的方法
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class, Configuration.class).invoke(proxyForThisActivity(), this, newConfig);
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            CoreUtils.setFullScreenUseStatus(this);
        } catch (Throwable e1) {
        }
        try {
            super.onCreate(savedInstanceState);
            LogUtils.i(TAG,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            LogUtils.w(TAG,
                     StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            // 如果父类该方法抛了异常，说明子类也无需继续执行了，直接return，同时结束该Activity。
            doFinish();
            return;
        }
        try {
            mapProxyToActivityInstaceAfterOnCreate(getIntent());

            // 找到自定义的Proxy，再通过反射执行自定义Proxy的对应方法
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{}),  Activity.class, Bundle.class, Intent.class).invoke(proxyForThisActivity(), this, savedInstanceState, getIntent());
        } catch (Throwable e) {
            LogUtils.w(TAG,
                     StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            // 如果代理的方法抛了异常，说明该Activity没办法提供服务了，直接return，同时结束该Activity。
            doFinish();
            return;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 找到自定义的Proxy，再通过反射执行自定义Proxy的对应方法
        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        super.onDestroy();

        removeHeldActivityInstanceAndAttachedProxyAfterDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, KeyEvent.class).invoke(proxyForThisActivity(), keyCode, event);
        } catch (Exception e) {
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{}),  boolean.class,  Configuration.class).invoke(proxyForThisActivity(), isInMultiWindowMode, newConfig);
        } catch (Throwable e) {
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            removeProxyFromListAfterOnNewIntent(intent);
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{}),  Intent.class).invoke(proxyForThisActivity(), intent);
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            // 调用proxy object的对应方法
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(proxyForThisActivity());

            // 把proxy移动到列表最前面
            LogUtils.i(TAG,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object thisProxy = proxyForThisActivity();
            int index = proxyList.indexOf(thisProxy);
            if (index != 0) {
                proxyList.remove(index);
                proxyList.add(0, thisProxy);
            }
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(proxyForThisActivity());

        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),
                     StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class).invoke(proxyForThisActivity(), hasFocus);
        } catch (Exception e) {
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LogUtils.i(TAG,
                 StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            RefUtils.getMethod(proxyForThisActivity().getClass(),  StringDecoder.decode(new byte[]{}, new byte[]{}),  boolean.class).invoke(proxyForThisActivity(), isInMultiWindowMode);
        } catch (Throwable e) {
            LogUtils.w(TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }
}
