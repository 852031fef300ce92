package com.ap.android.trunk.sdk.ad.api.splash;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.a.AdStats;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.utils.ShakeDetector;
import com.ap.android.trunk.sdk.ad.utils.ShakeStyle;
import com.ap.android.trunk.sdk.ad.widget.CircleBgView;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceInfoUtils;

/**
 * 开屏摇一摇控制器
 */
public final class SplashShakeController {

    public final ViewGroup container;
    private final APIBaseAD ad;

    public ShakeDetector sensorHelper;
    public boolean registered;

    /**
     * 构造器
     *
     * @param container 容器
     * @param ad        广告
     */
    public SplashShakeController(ViewGroup container, APIBaseAD ad) {
        this.ad = ad;
        this.container = container;
    }

    /**
     * 添加开屏摇一摇布局
     *
     * @param e         摇一摇配置
     * @param useCanvas 传给摇一摇布局的样式标志
     * @param top       摇一摇顶部位置
     */
    private void startShakeAnimation(final AdStats e, boolean useCanvas, int top) {
        if (container == null || e == null) {
            return;
        }
        // 初始化传感器信息
        sensorHelper = new ShakeDetector(container.getContext(), e.impressions, e.ratio, e.timeout);
        SensorManager sensorManager = (SensorManager) sensorHelper.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sensorHelper.sensorManager = sensorManager;
        Sensor sensor = null;
        if (sensorManager != null) {
            // 类型3使用加速度传感器，类型2使用陀螺仪
            if (sensorHelper.sensorType == 3) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else if (sensorHelper.sensorType == 2) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }
        registered = sensor != null && sensorHelper.sensorManager.registerListener(sensorHelper, sensor, SensorManager.SENSOR_DELAY_GAME);
        if (!registered) {
            return;
        }

        // 创建摇一摇样式布局 并添加摇一摇动画
        final int type = e.impressions;
        RelativeLayout root = null;

        // 按屏幕尺寸计算摇一摇布局的尺寸
        ShakeStyle.screenWidth = CoreUtils.getScreenWidth(APCore.getContext());
        ShakeStyle.screenHeight = CoreUtils.getScreenHeight(APCore.getContext());
        ShakeStyle.circleSize = (int) (Math.min(ShakeStyle.screenWidth, ShakeStyle.screenHeight) * 0.3);
        ShakeStyle.iconSize = ShakeStyle.circleSize * 3 / 5;
        ShakeStyle.titleTextSize = DisplayUtils.spToPx(APCore.getContext(), 53.0F);
        ShakeStyle.subtitleTextSize = DisplayUtils.spToPx(APCore.getContext(), 39.0F);
        ShakeStyle.titleHeight = DisplayUtils.dpToPx(APCore.getContext(), 15.0F) + 53;
        ShakeStyle.subtitleHeight = DisplayUtils.dpToPx(APCore.getContext(), 15.0F) + 39;
        ShakeStyle.textAreaHeight = ShakeStyle.titleHeight + ShakeStyle.subtitleHeight;
        ShakeStyle.totalHeight = ShakeStyle.circleSize + ShakeStyle.textAreaHeight;

        switch (type) {
            case 2:
                root = ShakeStyle.createLayout(useCanvas, top);

                RelativeLayout innerLayout = new RelativeLayout(APCore.getContext());
                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(ShakeStyle.circleSize, ShakeStyle.circleSize);
                innerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                innerLayout.setLayoutParams(innerParams);

                CircleBgView circle = new CircleBgView(APCore.getContext());
                circle.setAlpha(0.3f);
                circle.setPositionX(ShakeStyle.circleSize / 2);
                circle.setPositionY(root.getTop() + ShakeStyle.circleSize / 2);
                circle.setRadius(ShakeStyle.circleSize / 2);

                innerLayout.addView(circle);

                ImageView iconView = new ImageView(APCore.getContext());
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ShakeStyle.iconSize, ShakeStyle.iconSize);
                iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                iconView.setLayoutParams(iconParams);

                iconView.setImageBitmap(APAdUIHelper.getSlideIconBitmap());
                innerLayout.addView(iconView);

                ImageView peng1 = new ImageView(APCore.getContext());
                RelativeLayout.LayoutParams peng1Params = new RelativeLayout.LayoutParams(ShakeStyle.iconSize, ShakeStyle.iconSize);
                peng1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
                peng1.setLayoutParams(peng1Params);

                peng1.setImageBitmap(APAdUIHelper.getSlideOverlayBitmap());
                innerLayout.addView(peng1);

                root.addView(innerLayout);

                if (DeviceInfoUtils.isChineseLanguage()) {
                    root.addView(ShakeStyle.createLabel(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

                // 图标动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(iconView,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        0f, -70f, 0f, -70f, 0f, 0f, 0f, 0f, 0f);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(1500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
                animator.setStartDelay(500);
                break;

            case 3:
                root = ShakeStyle.createLayout(useCanvas, top);

                RelativeLayout wrapLayout = new RelativeLayout(APCore.getContext());
                RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(ShakeStyle.circleSize, ShakeStyle.circleSize);
                wrapParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                wrapLayout.setLayoutParams(wrapParams);

                CircleBgView bgView = new CircleBgView(APCore.getContext());
                bgView.setAlpha(0.3f);
                bgView.setPositionX(ShakeStyle.circleSize / 2);
                bgView.setPositionY(root.getTop() + ShakeStyle.circleSize / 2);
                bgView.setRadius(ShakeStyle.circleSize / 2);

                wrapLayout.addView(bgView);

                ImageView lightIcon = new ImageView(APCore.getContext());
                RelativeLayout.LayoutParams lightParams = new RelativeLayout.LayoutParams(ShakeStyle.iconSize, ShakeStyle.iconSize);
                lightParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                lightIcon.setLayoutParams(lightParams);

                lightIcon.setImageBitmap(APAdUIHelper.getShakeIconBitmap());
                wrapLayout.addView(lightIcon);

                root.addView(wrapLayout);

                if (DeviceInfoUtils.isChineseLanguage()) {
                    root.addView(ShakeStyle.createLabel(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

                // 图标动画
                ObjectAnimator dpAnimation = ObjectAnimator.ofFloat(lightIcon,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        -10f, 15f, -10f, 15f, 10f, 0f, 0f, 0f, 0f, 0f);
                dpAnimation.setDuration(1300);
                dpAnimation.setRepeatCount(ValueAnimator.INFINITE);

                lightIcon.setPivotX(0f);
                lightIcon.setPivotY(ShakeStyle.iconSize);

                dpAnimation.start();
                dpAnimation.setStartDelay(500);
                break;

            default:
                break;
        }

        sensorHelper.listener = new SplashAdListener(this, e);

        container.addView(root);
    }

    /** A shake (or twist) of the device is a click on the splash ad, over the whole container. */
    public static final class SplashAdListener implements ShakeDetector.OnShakeListener {
        private final SplashShakeController controller;
        private final AdStats stats;

        public SplashAdListener(SplashShakeController controller, AdStats stats) {
            this.controller = controller;
            this.stats = stats;
        }

        @Override
        public void onShake() {
            APIBaseAD ad = controller.ad;
            if (ad != null) {
                ViewLayoutInfo layoutInfo = new ViewLayoutInfo();
                layoutInfo.right = 0;
                layoutInfo.bottom = 0;
                layoutInfo.top = 0;
                layoutInfo.left = 0;
                layoutInfo.width = controller.container.getWidth();
                layoutInfo.height = controller.container.getHeight();
                ad.setInteractiveType(stats.impressions == 2 ? APIBaseAD.InteractiveType.TWIST : APIBaseAD.InteractiveType.SHAKE);
                ad.handleTouch(layoutInfo, true);
            }
        }
    }

    private void stopSensorEva() {
        ShakeDetector detector = this.sensorHelper;
        if (detector != null && registered) {
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector);
                detector.sensorManager = null;
            }
            detector.listener = null;
            sensorHelper = null;
            registered = false;
        }
    }

}
