/*
 * Opens the web report form for a piece of content through the in-app URL router. The base URL
 * comes from global config, with a built-in default, and the content id is appended to it: id 42
 * gives prefix + "42". Both methods send the UI language, the access token when one is present and
 * the numeric code of the ReportType. Each then adds its own target id as a query parameter.
 */
package app.diagnostics2;

import android.content.Context;
import android.os.Bundle;

import app.util2.ConfigUtil;
import app.util2.LanguageManager;
import app.util2.StringUtils2;
import app.core2.UserManager;
import app.nav.UrlHandlerRouter;
import app.nav.Router;

public class ContentReporter {
    public static final String reportUrlPrefix = ConfigUtil.getGlobalString("report_url_prefix", "https://app-h5.reader.example/report/");

    /**
     * Each constant carries the numeric code that is sent as the reportType parameter, from 1 to
     * 7.
     */
    public enum ReportType {
        ContentReportTypesWork(1),
        ContentReportTypesUser(2),
        ContentReportTypesPost(3),
        ContentReportTypesTranslationGroup(4),
        ContentReportTypesCommentOfPost(5),
        ContentReportTypesCommentOfWork(6),
        MessageReport(7);
        
        public int type;

        ReportType(int type) {
            this.type = type;
        }
    }

    public static void reportComment(Context context, int contentId, int commentId, int replyId, ReportType reportType) {
        String url = reportUrlPrefix + contentId;
        Bundle bundle = new Bundle();
        bundle.putString("_language", LanguageManager.getLanguage(context));
        String accessToken = UserManager.getAccessToken();
        if (StringUtils2.isNotEmpty(accessToken)) {
            bundle.putString("_token", accessToken);
        }
        bundle.putString("reportType", String.valueOf(reportType.type));
        bundle.putString("commentId", String.valueOf(commentId));
        // A replyId of 0 or below means the report is on the comment itself, so the parameter is
        // left out.
        if (replyId > 0) {
            bundle.putString("replyId", String.valueOf(replyId));
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFull(null, url, null, bundle), null);
    }

    public static void reportEpisode(Context context, int contentId, int episodeId, ReportType reportType) {
        String url = reportUrlPrefix + contentId;
        Bundle bundle = new Bundle();
        bundle.putString("_language", LanguageManager.getLanguage(context));
        String accessToken = UserManager.getAccessToken();
        if (StringUtils2.isNotEmpty(accessToken)) {
            bundle.putString("_token", accessToken);
        }
        bundle.putString("reportType", String.valueOf(reportType.type));
        // The parameter is left out unless episodeId is positive, so the report then refers to the
        // content as a whole.
        if (episodeId > 0) {
            bundle.putString("episodeId", String.valueOf(episodeId));
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFull(null, url, null, bundle), null);
    }
}
