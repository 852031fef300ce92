package com.ap.android.trunk.sdk.ad.splash;

import android.annotation.SuppressLint;

import com.ap.android.trunk.sdk.ad.utils.CountTimer;
import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

final class CountdownListener implements CountTimer.TimerCallback {
    public boolean finished;
    public final SplashView splashView;

    public CountdownListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    @SuppressLint({""})
    public final void onTick(long millisUntilFinished) {
        if (SplashView.getCountdownText(splashView) != null) {
            SplashView.getCountdownText(splashView).setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.getResString(SplashView.getSplashContext(splashView), StringDecoder.decode(new byte[]{}, new byte[]{})), (millisUntilFinished - 200) / 1000 + 1));
        }
        SplashView.getListener(splashView).onTick((int) millisUntilFinished);
        finished = millisUntilFinished <= 0;
    }

    @Override
    public final void onStop() {
        if (finished) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashView.getListener(splashView).onFinished();
            return;
        }
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        SplashView.getListener(splashView).onSkip();
    }
}
