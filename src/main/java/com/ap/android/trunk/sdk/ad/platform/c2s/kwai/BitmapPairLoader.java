package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

import java.util.Map;

/**
 * 持有并异步加载快手图片素材（图标 + 主图）的工具类。
 *
 * <p>Kwai SDK 返回的图片地址为远程 URL，需要先下载成 {@link Bitmap}，才能传递给
 * 成品广告 view 构造器和渲染器。该类基于 {@link BitmapLoader} 把两张位图打包管理，
 * 供 Kwai banner / interstitial / splash adapter 复用。
 *
 * <p>调用 {@link #recycle()} 可释放已加载的位图。
 */
public final class BitmapPairLoader {

    /** 快手图标位图。 */
    public Bitmap logoBitmap;
    /** 快手主素材位图。 */
    public Bitmap imageBitmap;

    /**
     * 加载 {@code logoBitmap} 与 {@code imageBitmap}。
     *
     * <p>加载结束后通过 {@link BitmapLoadListener#onBitmapsLoaded} 回调。
     * URL 为空或加载失败时，对应成员保持原值。
     *
     * @param logoBitmap  快手图标 URL
     * @param imageBitmap 快手主素材 URL
     * @param listener    加载回调；调用方需自行决定是否继续展示
     */
    public final void loadBitmaps(final String logoBitmap,
                                  final String imageBitmap,
                                  final BitmapLoadListener listener) {

        BitmapLoader.loadBitmapMapVarargs(APCore.getContext(),
                new BitmapLoader.BitmapMapCallback() {

                    @Override
                    public final void onAllLoaded(Map<String, Bitmap> bitmapMap) {
                        if (bitmapMap != null && !bitmapMap.isEmpty()) {
                            if (logoBitmap != null) {
                                BitmapPairLoader.this.logoBitmap = bitmapMap.get(logoBitmap);
                            }
                            if (imageBitmap != null) {
                                BitmapPairLoader.this.imageBitmap = bitmapMap.get(imageBitmap);
                            }
                        }
                        listener.onBitmapsLoaded(BitmapPairLoader.this.logoBitmap, BitmapPairLoader.this.imageBitmap);
                    }

                },
                logoBitmap, imageBitmap);
    }

    /**
     * 回收已加载的位图；已回收的位图会被跳过，异常会被忽略。
     * <p>回收后不可再对同一位图使用 {@code drawBitmap} 等方法。
     */
    public final void recycle() {
        try {
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
            }
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                imageBitmap.recycle();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * {@link BitmapPairLoader#loadBitmaps} 的图片素材加载回调接口。
     */
    public interface BitmapLoadListener {

        /**
         * 图片加载请求结束后触发。
         *
         * @param logoBitmap     图标位图；若 {@code null} 表示缺失或未申请
         * @param imageBitmap    主素材位图；若 {@code null} 表示缺失或未申请
         */
        void onBitmapsLoaded(Bitmap logoBitmap, Bitmap imageBitmap);
    }
}
