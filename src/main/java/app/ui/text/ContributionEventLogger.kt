/*
 * Sends contribution events in two ways: quality records through AppQualityLogger and show, click
 * and popup events through the event reporters. Each article-check report first resolves a
 * min-words config key. When that value is missing or not positive, the report stops and nothing
 * is logged. Every quality record except the one from reportNovelCheck goes through submitEvent,
 * which tags it with the contribution biz type. The two voice-to-text reports are gated by a
 * switch that is read once, when the object is first used.
 */
package app.ui.text

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import app.callbacks3.BaseResponse
import app.fiction.model.ContentInfo
import app.content3.ArticleDataProcessor.ArticleType
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.ConfigUtil
import com.alibaba.fastjson.JSON
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.sensors.AppQualityLogger

object ContributionEventLogger {
    /**
     * 检测配置开关
     */
    @JvmField
    val voiceToTextEnabled: Boolean =
        ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "voice_to_text_report", 0) == 1

    /**
     * 上报长篇检测所需字数
     */
    @JvmStatic
    fun reportNovelCheck(allLength: Int, type: Int, novelType: Int) {
        // The fiction key and rule list match those in reportNovelArticleChecked, so the two novel
        // reports turn on and off together.
        val word =
            AbilityConfig.resolveAbility("contribution_grammar.fiction_min_words_to_check",
                listOf(AbilityConfig.AbilityRule("NT", "es", "10"),
                    AbilityConfig.AbilityRule("NT", "pt", "10"))
            ) ?: return
        val minWord = word.toInt()
        if (minWord <= 0) return

        val fields = AppQualityLogger.Fields()
        fields.apply {
            description = "CheckConditionOfArticle"
            message = "novel"
            commonText1 = allLength.toString()
            commonText2 = type.toString()
            val bundle = Bundle()
            bundle.putInt("item_size", novelType)
            this.bundle = bundle
        }

        // This logs directly rather than through submitEvent, so no contribution bizType is set on
        // this record.
        AppQualityLogger.logQuality(fields)
    }


    @JvmStatic
    fun reportBeldaVikCheck(allLength: Int, type: Int, novelType: Int) {
        val word =
            AbilityConfig.resolveAbility("contribution_grammar.dialog_novel_min_words_to_check",
                listOf(AbilityConfig.AbilityRule("NT",
                    "es",
                    "10"), AbilityConfig.AbilityRule("NT", "pt", "10"))) ?: return
        // A value of 0 or below means the check is off, and nothing is reported.
        val  minWord = word.toInt()
        if (minWord <= 0) return

        val fields = AppQualityLogger.Fields()
        fields.apply {
            description = "CheckConditionOfArticle"
            message = "dialog_novel"
            commonText1 = allLength.toString()
            commonText2 = type.toString()
            val bundle = Bundle()
            bundle.putInt("item_size", novelType)
            this.bundle = bundle
        }
        submitEvent(fields)
    }


    /**
     * 上报长篇文章检测事件
     */
    @JvmStatic
    fun reportNovelArticleChecked() {
        val word = AbilityConfig.resolveAbility("contribution_grammar.fiction_min_words_to_check",
            listOf(AbilityConfig.AbilityRule("NT", "es", "10"),
                AbilityConfig.AbilityRule("NT", "pt", "10"))) ?: return
        val minWord = word.toInt()
        if (minWord <= 0) return

        val fields = AppQualityLogger.Fields().apply {
            description = "CheckArticle"
            message = "novel"
            state = 1
            val bundle = Bundle()
            bundle.putInt("is_success", 1)
            this.bundle = bundle
        }
        submitEvent(fields)
    }

    @JvmStatic
    fun reportBeldaVikArticleChecked() {
        // Shares its config key with reportBeldaVikCheck, so both dialog-novel reports switch
        // together.
        val word = AbilityConfig.resolveAbility(
            "contribution_grammar.dialog_novel_min_words_to_check",
            listOf(
                AbilityConfig.AbilityRule("NT", "es", "10"),
                AbilityConfig.AbilityRule("NT", "pt", "10")
            )
        ) ?: return
        val minWord = word.toInt()
        if (minWord <= 0) return

        // The record carries state 1 and is_success 1, the same as the novel variant; only the
        // message tells the two apart.
        val fields = AppQualityLogger.Fields().apply {
            description = "CheckArticle"
            message = "dialog_novel"
            state = 1
            val bundle = Bundle()
            bundle.putInt("is_success", 1)
            this.bundle = bundle
        }
        submitEvent(fields)
    }

    /**
     * This mutates the caller's Fields by setting bizType before logging, so every record passed
     * in leaves tagged as contribution.
     */
    fun submitEvent(fields: AppQualityLogger.Fields) {
        fields.bizType = "contribution"
        AppQualityLogger.logQuality(fields)
    }

    /**
     * 上报纠正错误卡片数量
     */
    @JvmStatic
    fun reportCorrectionErrorCard(
        type: ArticleType,
        cardNum: Int,
        contentId: Int
    ) {
        // Zero or negative counts are dropped, so a check that found no errors produces no event.
        if (cardNum <= 0) return
        // NOVEL maps to 2 and DIALOG_NOVEL to 4. Any other type is sent as -100; for example, a
        // third article type with 3 cards reports content_type -100, count 3.
        val contentType = when (type) {
            ArticleType.NOVEL -> 2
            ArticleType.DIALOG_NOVEL -> 4
            else -> -100
        }
        EventReporter.reportCommonShow(
            "纠正错误卡片",
            bundleOf(
                "content_type" to contentType,
                "count" to cardNum,
                "content_id" to contentId
            )
        )
    }

    /**
     * 上报更新文章失败
     */
    @JvmStatic
    fun reportUpdateEpisodeFailed(requestData: ContentInfo, data: BaseResponse?) {
        val fields = AppQualityLogger.Fields().apply { description = "UpdateNovelEpisodeFailed" }
        // The whole request object is serialized to JSON as the message. A null response leaves
        // errorCode and errorMessage null.
        fields.message = JSON.toJSONString(requestData)
        fields.errorCode = data?.errorCode
        fields.errorMessage = data?.message
        submitEvent(fields)

    }

    fun logTagEditPage(buttonName: String) {
        EventReporter.reportButtonClick(
            buttonName,
            bundleOf("page_name" to "作品标签编辑页")
        )
    }

    /**
     * 上报限制提示弹窗展现
     */
    @JvmStatic
    fun reportLimitDialogShown(episodeId: Int, type: Int) {
        // This uses the diagnostics EventReporter with vararg pairs, not the common EventReporter
        // used elsewhere in this object.
        app.diagnostics2.EventReporter.logPopupEventWithParams(
            "限制提示弹窗",
            "contribution_content_id" to episodeId,
            "content_type" to type
        )
    }

    @JvmStatic
    fun reportAudioToText(
        lineMessage: String?,
        contentId: Int, episodeId: Int,
        contentType: Int,
    ) {
        // A null or empty line is not reported, even when the switch is on.
        if (!TextUtils.isEmpty(lineMessage) && voiceToTextEnabled) {
            val bundle = Bundle().apply {
                putString("message", lineMessage)
                putInt("content_id", contentId)
                putInt("content_type", contentType)
                putInt("episode_id", episodeId)
            }
            EventReporter.reportBundle("AudioToText", bundle)
        }
    }

    @JvmStatic
    fun reportAudioToTextAiPunctuation(
        audioText: String, aiPunctuationText: String,
        contentId: Int, episodeId: Int,
        contentType: Int,
    ) {
        // Only audioText is checked for emptiness, so an empty aiPunctuationText is still sent.
        if (!TextUtils.isEmpty(audioText) && voiceToTextEnabled) {
            val bundle = Bundle().apply {
                putString("audioText", audioText)
                putString("aiPunctuationText", aiPunctuationText)
                putInt("content_id", contentId)
                putInt("content_type", contentType)
                putInt("episode_id", episodeId)
            }

            EventReporter.reportBundle("AudioToTextAiPunctuation", bundle)
        }
    }
}
