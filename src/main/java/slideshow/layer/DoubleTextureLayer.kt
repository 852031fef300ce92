/*
 * Draws a layer's active filter periods through an offscreen framebuffer that alternates between
 * two textures. onTimeChanged creates the textures and the framebuffer. onSizeChanged reallocates
 * texture storage at the new size, then notifies the filters and the parent. render clears both
 * textures, then draws each active period either into a texture or to the screen. release deletes
 * the GL objects. render binds the objects that onTimeChanged creates, and every method here calls
 * GLES20, so all of them need the thread that owns the GL context.
 */
package slideshow.layer

import android.opengl.GLES20
import mobi.renvitec.community.slideshow.period.FilterPeriod

/**
 * render effect filters need a temporary texture to store intermediate data when traverse in a filter chain
 * 两个纹理循环使用
 */
open class DoubleTextureLayer(layerType: String = "DoubleTextureLayer") : FilterLayer() {
    /**
     * Holds the two texture names filled by glGenTextures in onTimeChanged; indices 0 and 1 take
     * turns as input and output.
     */
    val textureIds by lazy { IntArray(2) }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)

        // 离屏分配纹理
        (0 until 2).forEach {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[it])
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureIds[it], 0)
        }
        // Filters are resized after the texture storage is reallocated.
        periods.forEach { info ->
            info.filter?.onFilterSizeChanged(width, height)
        }
        parent?.onSizeChanged(width, height)
    }

    override fun onTimeChanged(time: Int) {
        super.onTimeChanged(time)

        // 列出空闲的纹理
        GLES20.glGenTextures(2, textureIds, 0)
        (0 until 2).forEach {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[it])
            // 分配纹理, 即没有图片数据先，只分配纹理大小
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            // 设置环绕和过滤方式
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            // Magnification is linear and minification is nearest.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        }

        // 分配帧缓冲id
        val framebuffers = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        // The id is stored in the inherited framebuffer field so render can bind it and release
        // can delete it.
        framebuffer = framebuffers[0]
    }

    override fun render(timestamp: Long?, time: Int): Int {
        super.render(timestamp, time)
        // 将FramebufferObjec绑定到GL环境，这里绑定id
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        // 附加纹理附着 -> 设置输出帧
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureIds[0], 0)
        // 清除颜色缓冲
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        // Both textures are cleared to opaque black every frame, so nothing from the previous
        // frame is read.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // 切换 同上
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureIds[1], 0)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // 激活的列表
        val activeInfos = periods.filter { it.contain(timestamp) && it.filter != null }
        // Counts the video filters seen so far. Example with active [video A, video B, plain C]: A
        // reads textureIds[0] and renders into textureIds[1]. B reads textureIds[1] and draws to
        // the screen, because only non-video filters follow it. C gets texture 0 and also draws to
        // the screen.
        var backIndex = 0
        activeInfos.forEachIndexed { index, info ->
            val filter = info.filter
            // Non-video filters are passed texture id 0 instead of an intermediate texture.
            val textureId = if (filter != null && filter.isVideoFilter) {
                val output = textureIds[backIndex++ % 2]
                output
            } else {
                0
            }

            // 后续的filter都不需要中间纹理时，直接输出到屏幕
            val indices = (index + 1) until activeInfos.size
            val indicesFilters = indices.map { activeInfos[it].filter }
            val indicesNeedless = indicesFilters.all { it != null && !it.isVideoFilter }
            // When only non-video filters follow, they all draw straight to the default
            // framebuffer.
            if (index == activeInfos.size - 1 || indicesNeedless) {
                // 绑定FramebufferObjec到GL环境，绑定id 0 为解绑
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            } else {
                // 绑定帧缓冲
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, textureIds[backIndex % 2], 0)
                val currentFilter = info.filter
                // The target texture is cleared to white only before a video filter draws into it.
                if (currentFilter != null && currentFilter.isVideoFilter) {
                    GLES20.glClearColor(1f, 1f, 1f, 1f)
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                }
            }
            // A null timestamp is drawn at time 0.
            drawPeriod(info, timestamp ?: 0L, textureId)
        }
        return 0
    }

    /**
     * Open so subclasses can change how a single period is drawn.
     */
    open fun drawPeriod(info: FilterPeriod, time: Long, textureId: Int) {
        info.draw(time, textureId)
    }

    override fun release() {
        super.release()
        // Runs after the periods and the parent have been released by super.
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        GLES20.glDeleteTextures(2, textureIds, 0)
    }
}
