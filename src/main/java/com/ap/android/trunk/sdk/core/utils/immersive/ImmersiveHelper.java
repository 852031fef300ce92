package com.ap.android.trunk.sdk.core.utils.immersive;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.CutoutHandler;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.DefaultCutoutImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.DefaultImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.FeatureImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.OreoImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.ReflectCutoutImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.ReflectImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.ShortEdgesCutoutImmersive;
import com.ap.android.trunk.sdk.core.utils.immersive.impl.VendorECutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.system.RomUtils;
import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

public class ImmersiveHelper {
    public static final String ownerTag = StringDecoder
            .decode(new byte[] {}, new byte[] {});
    public static final String altTag = StringDecoder
            .decode(new byte[] {}, new byte[] {});
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    private static ImmersiveHelper instance;
    public boolean hasCutout;
    public boolean cutoutChecked;

    public CutoutHandler cutoutImpl;

    private ImmersiveHelper() {
    }

    public static ImmersiveHelper getInstance() {
        WindowUtils.debugFlag = true;
        if (instance == null) {
            synchronized (ImmersiveHelper.class) {
                if (instance == null) {
                    instance = new ImmersiveHelper();
                }
            }
        }
        return instance;
    }

    public static int getStatusBarHeight(final Window window) {
        return WindowUtils.getStatusBarHeight(window.getContext());
    }

    public final void applyFullScreenWithCallback(Activity activity, ImmersiveCallback callback) {
        if (cutoutImpl == null) {
            Window window = activity.getWindow();
            initCutoutImpl();
        }
        if (cutoutImpl != null) {
            cutoutImpl.applyFullScreenWithCallback(activity, callback);
        }
    }

    public final void applyAdaptiveWithCallback(Activity activity, final ImmersiveCallback callback) {
        if (cutoutImpl == null) {
            Window window = activity.getWindow();
            initCutoutImpl();
        }
        if (cutoutImpl == null) return;
        if (isPortrait(activity)) {
            cutoutImpl.applyAdaptiveWithCallback(activity, callback);
        } else {
            cutoutImpl.applyLayoutWithCallback(activity, callback);
        }
    }

    private void applyWhenAttached(final Activity activity) {
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                ImmersiveHelper.this.applyFullScreenWithCallback(activity, null);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
            }
        });
    }

    private void applyFullScreen(Activity activity) {
        applyFullScreenWithCallback(activity, null);
    }

    private void applyAdaptive(Activity activity) {
        applyAdaptiveWithCallback(activity, null);
    }

    private void applyAdaptiveWhenAttached(final Activity activity) {
        applyAdaptiveWithCallback(activity, null);
    }

    private void applyLayoutWithCallback(final Activity activity, final ImmersiveCallback callback) {
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                ImmersiveHelper.this.applyFullScreenWithCallback(activity, callback);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
            }
        });
    }

    private void applyOnStart(Activity activity) {
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                ImmersiveHelper.this.applyAdaptiveWithCallback(activity, null);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
            }
        });
    }

    private void applyOnStartWithCallback(final Activity activity, final ImmersiveCallback callback) {
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                ImmersiveHelper.this.applyAdaptiveWithCallback(activity, callback);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
            }
        });
    }

    private void applyOnResume(Activity activity) {
        applyFullScreenWithCallback(activity, null);
    }

    private void prepareCutout(Activity activity) {
        if (cutoutImpl == null) {
            Window window = activity.getWindow();
            initCutoutImpl();
        }
        if (cutoutImpl != null) {
            cutoutImpl.applyOnStart(activity);
        }
    }

    private static boolean isPortrait(final Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void clearCutout(Activity activity) {
        if (cutoutImpl == null) {
            Window window = activity.getWindow();
            initCutoutImpl();
        }
        if (cutoutImpl != null) {
            cutoutImpl.clearImmersive(activity);
        }
    }

    public final int getCutoutHeight(final Window window) {
        if (cutoutImpl == null) initCutoutImpl();
        if (cutoutImpl == null) return 0;
        return cutoutImpl.getCutoutHeight(window);
    }

    private boolean hasCutoutCached(final Window window) {
        if (!cutoutChecked) {
            if (cutoutImpl == null) {
                initCutoutImpl();
            }
            if (cutoutImpl == null) {
                hasCutout = false;
                cutoutChecked = true;
            } else {
                hasCutout = cutoutImpl.hasCutout(window);
            }
        }
        return hasCutout;
    }

    public final void initCutoutImpl() {
        if (cutoutImpl != null) return;
        if (sdkVersion < Build.VERSION_CODES.O) {
            cutoutImpl = new DefaultImmersive();
            return;
        }
        RomUtils.getInstance();
        if (sdkVersion < Build.VERSION_CODES.P) {
            if (RomUtils.isContainsManufacturer()) {
                cutoutImpl = new ReflectImmersive();
            } else if (RomUtils.hasSystemPropertyKeyOne()) {
                cutoutImpl = new OreoImmersive();
            } else if (RomUtils.hasSystemPropertyKeyTwo()) {
                cutoutImpl = new VendorECutoutHelper();
            } else if (RomUtils.isManufacturerEqualsOne()) {
                cutoutImpl = new FeatureImmersive();
            } else if (RomUtils.isManufacturerEqualsTwo()) {
                cutoutImpl = new ReflectCutoutImmersive();
            } else {
                cutoutImpl = new DefaultImmersive();
            }
        } else {
            if (RomUtils.isContainsManufacturer()) {
                cutoutImpl = new ShortEdgesCutoutImmersive();
            } else {
                cutoutImpl = new DefaultCutoutImmersive();
            }
        }
    }

    private ImmersiveHelper setDebugFlag(final boolean flag) {
        WindowUtils.debugFlag = flag;
        return this;
    }

    public static void setFullScreen(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // FLAG_FULLSCREEN
        window.setFlags(1024, 1024);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            // Layout stable and fullscreen, drawn behind the system bars
            window.getDecorView().setSystemUiVisibility(1280);
        }
        window.setAttributes(lp);
    }
}
