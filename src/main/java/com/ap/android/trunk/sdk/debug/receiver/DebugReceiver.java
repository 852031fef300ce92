/*
 * Handles debug broadcasts whose data URI scheme selects an action: showing a full-screen overlay
 * with the ad id and current config, switching SDK logging on or off, or opening the debug
 * activity. onReceive throttles broadcasts and then calls handleIntent. handleIntent stores the
 * context in a field that showOverlay, copyConfigToClipboard and the overlay's click listeners all
 * read later.
 */
package com.ap.android.trunk.sdk.debug.receiver;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.debug.activity.APADDebugActivity;

import java.util.Objects;

public class DebugReceiver extends BroadcastReceiver {

    private static final String debugScheme = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Static so the timestamp outlives a single receiver instance and the 500 ms window applies
     * across instances.
     */
    public static long lastReceiveTime = 0L;

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast is handled if the clock went backwards (curTime < lastReceiveTime) or at
        // least 500 ms passed; e.g. last 1000, now 1400 is dropped, now 1500 is handled.
        final long curTime = System.currentTimeMillis();
        // Ignore broadcasts arriving less than 500 ms after the previous one
        if (curTime >= lastReceiveTime && curTime - lastReceiveTime < 500L) {
            return;
        }
        // Only handled broadcasts move the timestamp, so a steady stream every 400 ms is accepted
        // every other time.
        lastReceiveTime = curTime;
        handleIntent(context, intent);
    }

    private void handleIntent(Context context, Intent intent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Objects.toString(intent.getData());
        // Must be set before any branch below, since showOverlay and the clipboard helper read
        // this field rather than a parameter.
        this.context = context;
        final Uri data = intent.getData();
        // Without a data URI with a scheme there is nothing to dispatch on, so the broadcast is
        // dropped.
        if (data == null || data.getScheme() == null) {
            return;
        }

        // The host carries the argument: the ad id shown in the overlay, or the value that decides
        // the log switch.
        final String host = data.getHost();
        final String scheme = data.getScheme();
        // These three scheme checks are independent ifs, not else-if, so every branch whose value
        // matches the scheme runs.
        if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Below API 23 no runtime check is made; from 23 on, a missing draw-over-apps grant
            // shows a toast and starts a settings intent built from the package name instead of
            // the overlay.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this.context)) {
                Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                Intent settingIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.context.getPackageName()));
                CoreUtils.startActivity(this.context, settingIntent);
            } else {
                showOverlay(host);
            }
        }
        if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            applyLogSwitch(host);
        }
        if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            openDebugActivity();
        }
    }

    private void openDebugActivity() {
        Intent i = new Intent(this.context, APADDebugActivity.class);
        CoreUtils.startActivity(this.context, i);
    }

    /**
     * Logging is turned on only when the host equals the decoded value; any other host, including
     * null, turns it off.
     */
    private static void applyLogSwitch(String host) {
        if (host != null && host.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.logSwitch(true);
        } else {
            LogUtils.logSwitch(false);
        }
    }

    private void showOverlay(final String adId) {
        final WindowManager windowManager = (WindowManager) this.context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        final View overlay = View.inflate(this.context, IdentifierGetter.getLayoutIdentifier(this.context,
                StringDecoder.decode(new byte[]{}, new byte[]{})), null);

        final Button cancelBtn = (Button) overlay.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        final Button copyConfigBtn = (Button) overlay.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        final TextView configTv = (TextView) overlay.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        final TextView infoTv = (TextView) overlay.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));

        infoTv.setText(adId);
        // The config is read once here and captured by the listeners, so later config changes are
        // not reflected while the overlay is up.
        final APConfig config = APConfigManager.getInstance().getConfig();
        // With an empty config the text shows the ad id between two decoded strings instead of the
        // config.
        if (config.isNotEmpty()) {
            configTv.setText(config.toString());
        } else {
            final StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adId);
            configTv.setText(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

        // Cancel only detaches the overlay window.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(overlay);
            }
        });
        // Copies the config, launches an intent built from decoded strings, then removes the
        // overlay.
        copyConfigBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyConfigToClipboard(adId, config);
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
                CoreUtils.startActivity(context, intent);
                windowManager.removeView(overlay);
            }
        });
        // Tapping the config text copies it but leaves the overlay shown.
        configTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyConfigToClipboard(adId, config);
            }
        });

        // The overlay fills the screen in both directions.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // API 26 and later take TYPE_APPLICATION_OVERLAY; older releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The listeners above must be attached before this call, since the same overlay view is
        // later passed to removeView.
        windowManager.addView(overlay, params);
    }

    /**
     * Uses the ad id as the clip label and the string form of config.configObject as the clip
     * text.
     */
    private void copyConfigToClipboard(String adId, APConfig config) {
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        ClipData clip = ClipData.newPlainText(adId, config.configObject.toString());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Same permission check and fallback as the first scheme branch in handleIntent, taking the ad
     * id as a parameter.
     */
    private void showOverlayOrRequestPermission(String adId) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this.context)) {
            Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.context.getPackageName()));
            CoreUtils.startActivity(this.context, intent);
        } else {
            showOverlay(adId);
        }
    }

}
