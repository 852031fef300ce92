package com.ap.android.trunk.sdk.excaught;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.utils.CoreConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class APExceptionCaught {
	private static final String TAG = APExceptionCaught.class.getName();

	private static boolean hasInited = false;

	public static boolean isRecordAllThreads = false;

	public static void addAllThreadInformationToCrash(PrintWriter writer) {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			StackTraceElement[] value = entry.getValue();
			Thread thread = entry.getKey();
			if (value != null && thread != null) {
				writer.println();
				writer.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + thread.getName());
				for (int i = 0; i < value.length; i++) {
					writer.println(value[i].toString());
				}
			}
		}
	}

	public static void doRecord(String str, int value) {
		try {
			String message = new StringBuilder().append(value).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(APCore.getSessionId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString();
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
			SDKEventReporter.reportSdkErrEvent(EventType.S, hashMap);
		} catch (Throwable th) {
		}
	}

	@Keep
	public static void init(Context context, String initSecretKey, boolean recordAllThreads) {
		if (!hasInited && context != null && !TextUtils.isEmpty(initSecretKey)) {
			hasInited = true;
			isRecordAllThreads = recordAllThreads;
			APConfigManager.getInstance().addConfigListener(new APConfigManager.ConfigListener() {
				@Override
				public final void onConfigLoaded() {
					APExceptionCaught.stuffAfterRemoteConfigLoaded();
				}

				@Override
				public final void onConfigLoadStart() {
				}

				@Override
				public final void onConfigLoadFailed() {
				}
			});
		}
	}

	public static void stuffAfterRemoteConfigLoaded() {
		CoreConfig g = APConfigManager.getInstance().getCoreConfig();
		if (!CoreUtils.isEmpty(g)) {
			if (g.isActive()) {
				final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
				// Reports the crash, then hands it on to the handler that was installed before.
				Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					public final AtomicInteger counter = new AtomicInteger(0);

					@Override
					public final void uncaughtException(Thread thread, Throwable th) {
						StringWriter stringWriter = new StringWriter();
						PrintWriter printWriter = new PrintWriter(stringWriter);
						th.printStackTrace(printWriter);
						if (APExceptionCaught.isRecordAllThreads) {
							APExceptionCaught.addAllThreadInformationToCrash(printWriter);
						}
						APExceptionCaught.doRecord(stringWriter.toString(), this.counter.getAndIncrement());
						if (defaultUncaughtExceptionHandler != null) {
							defaultUncaughtExceptionHandler.uncaughtException(thread, th);
						}
					}
				});
			}
		}
	}
}
