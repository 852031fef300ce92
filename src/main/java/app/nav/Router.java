/*
 * Builds in-app URLs and hands them to UrlHandlerRouter, which opens the page. Most openers
 * collect parameters in a Bundle, resolve a string resource to a path, and pass both to
 * buildUrlFull, which joins scheme, path, id segment and an encoded query string. Others go
 * through UrlBuilder or append to a URL they are given. Several openers first consult
 * DoubleClickGuard and return without navigating on a repeated tap, and some copy the stored
 * "pageLanguage" value from ValueStore into the "_language" parameter.
 */
package app.nav;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.core2.UserManager;
import app.util2.AppHelper;
import app.util2.LanguageManager;
import app.util2.ValueStore;
import app.click.DoubleClickGuard;
import mobi.renvitec.common.event.EventReporter;

/**
 * 构建应用内URL并通过UrlHandlerRouter打开页面的工具方法。
 */
public class Router {

    /**
     * 跳转内容详情页
     */
    public static void openContentById(Context context, long contentId) {
        // The id travels as a long query value, so contentId 7 yields a query of "contentId=7"
        // after the bjk path.
        Bundle extras = new Bundle();
        extras.putLong("contentId", contentId);
        String url = buildUrlFromResource(R.string.bjk, extras);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 根据资源ID跳转页面
     */
    @Deprecated
    public static void openPageByResource(Context context, int urlResourceId) {
        String targetUrl = buildUrlFromResource(urlResourceId, null);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, targetUrl, null);
    }

    /**
     * 根据组成部分构建URL并跳转页面
     */
    @Deprecated
    public static void openPageByResources(Context context,
                                           int schemeResId,
                                           int hostAndPathResId) {
        String targetUrl = buildUrlFromResources(schemeResId, hostAndPathResId, null);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, targetUrl, null);
    }

    /**
     * 打开一级页面
     */
    public static void openFirstLevelPage(Context context, Bundle args, boolean withTransition) {
        // Checked before args is touched, so a repeated tap leaves the caller's Bundle unchanged.
        // args must be non-null; it is modified in place, and the caller sees the added keys.
        if (DoubleClickGuard.isDoubleClick()) {
            return;
        }
        args.putBoolean("first_level", withTransition);
        // Only a non-empty stored language is forwarded; a null or empty value leaves "_language"
        // out of the query.
        String pageLanguage = (String) ValueStore.get2("pageLanguage");
        if (!TextUtils.isEmpty(pageLanguage)) {
            args.putString("_language", pageLanguage);
        }
        String url = buildUrlFromResource(R.string.bi2, args);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 打开带语言信息的页面
     */
    public static void openPageWithLanguage(Context context, Bundle args) {
        if (DoubleClickGuard.isDoubleClick()) {
            return;
        }
        String pageLanguage = (String) ValueStore.get2("pageLanguage");
        if (!TextUtils.isEmpty(pageLanguage)) {
            args.putString("_language", pageLanguage);
        }
        String url = buildUrlFromResource(R.string.bia, args);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 按编号打开页面
     */
    public static void openPageByNumber(Context context, int pageNumber, String language) {
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(language)) {
            extras.putString("_language", language);
        }
        // Unlike the resource-based helpers, the scheme is passed explicitly and the page number
        // is appended directly to the bmy string. For example, pageNumber 3 gives that string
        // followed by "3", with no separator.
        String targetUrl = buildUrlFull(
                "exampleapp://",
                context.getString(R.string.bhn),
                context.getString(R.string.bmy) + pageNumber,
                extras
        );
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, targetUrl, null);
    }

    /**
     * 跳转内容详情页并处理推荐来源
     */
    public static void openReferrerDetail(Context context,
                                          int sourceId,
                                          int sourceType,
                                          String sourceName) {
        // UrlBuilder assembles the detail target for sourceId and carries sourceName under the
        // referrer key.
        UrlBuilder builder = new UrlBuilder();
        builder.toDetail(sourceId);
        builder.putString("REFERRER_PAGE_SOURCE_DETAIL", sourceName);
        builder.open(context);
    }

    /**
     * 构建URL的底层方法
     */
    @Deprecated
    public static String buildUrlFull(String baseUrl,
                                      String path,
                                      String id,
                                      Bundle params) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "exampleapp://";
        }
        builder.append(baseUrl).append(path);
        if (id != null) {
            builder.append(id);
        }
        // 处理Bundle参数
        if (params != null && !params.isEmpty()) {
            builder.append("?");
            for (String key : params.keySet()) {
                // Null values are skipped, so a key put with a null value, such as a null
                // language, does not appear in the URL at all.
                if (params.get(key) == null) {
                    continue;
                }
                // Values are turned into text with String.valueOf and percent-encoded with
                // Uri.encode; keys are appended as they are.
                builder.append(key)
                        .append("=")
                        .append(Uri.encode(String.valueOf(params.get(key))))
                        .append("&");
            }
            // Removes the trailing "&". If every value was null, this removes the lone "?"
            // instead; for example, params {a=null} turn "x?" back into "x".
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 构建带参数的URL
     */
    @Deprecated
    public static String buildUrlWithPath(String path,
                                          String id,
                                          Bundle params) {
        return buildUrlFull(null, path, id, params);
    }

    /**
     * 根据资源ID构建完整URL
     */
    @Deprecated
    public static String buildUrlFromResource(int pathResId, Bundle params) {
        return buildUrlFromResources(pathResId, 0, params);
    }

    /**
     * 根据两个资源ID构建完整URL
     */
    @Deprecated
    public static String buildUrlFromResources(int pathResId,
                                               int idResId,
                                               Bundle params) {
        // A resource id of 0 stands for an empty segment, so buildUrlFromResource yields just the
        // default scheme, the path string and the query.
        return buildUrlFull(
                null,
                pathResId != 0 ? AppHelper.getApplication().getResources().getString(pathResId) : "",
                idResId != 0 ? AppHelper.getApplication().getResources().getString(idResId) : "",
                params
        );
    }

    /**
     * 打开自定义URL页面
     */
    public static void openUrl(Context context, String url) {
        UrlHandlerRouter.getInstance().openUrl(context, url);
    }

    /**
     * 打开URL并附带来源页面参数
     */
    public static void openUrlWithPrevPage(Context context, String url, String prevPage) {
        String targetUrl = url + (url.contains("?") ? "&" : "?") + "prevPage=" + Uri.encode(prevPage);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, targetUrl, null);
    }

    /**
     * 按ID打开页面
     */
    public static void openNovelById(int novelId) {
        String scheme = AppHelper.getString3(R.string.ble);
        String displayType = "/" + novelId;
        // The router is called with a null Context. For example, novelId 42 yields the default
        // scheme, the ble string and "/42".
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, buildUrlWithPath(scheme, displayType, null), null);
    }

    /**
     * 跳转到题材列表页面
     */
    public static void openGenreList() {
        UrlHandlerRouter.getInstance().openUrlWithCallback(
                null,
                "exampleapp://home/genre",
                null
        );
    }

    /**
     * 按三段路径打开页面
     */
    public static void openSubPage(int category,
                                   int topId,
                                   int pageNumber) {
        String path = AppHelper.getString3(R.string.bhi);
        StringBuilder idBuilder = new StringBuilder();
        // For example, category 1, topId 2 and pageNumber 3 give the id segment "/1/2/3", appended
        // after the bhi path under the default scheme.
        idBuilder.append("/")
                .append(category)
                .append("/")
                .append(topId)
                .append("/")
                .append(pageNumber);
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, buildUrlWithPath(path, idBuilder.toString(), null), null);
    }

    /**
     * 按用户ID打开页面
     */
    public static void openUserProfile(Context context, long userId) {
        Bundle extras = new Bundle();
        // The user id is passed as a string, so buildUrlFull encodes it like any other value.
        extras.putString("userId", String.valueOf(userId));
        String url = buildUrlFromResource(R.string.bl1, extras);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 打开下载页面并上报点击事件
     */
    public static void openDownloadDetail(Context context,
                                          int contentType,
                                          int targetId,
                                          String language) {
        Bundle extras = new Bundle();
        extras.putString("contentType", String.valueOf(contentType));
        // A null language is stored but dropped by buildUrlFull, so the URL then carries only
        // contentType.
        extras.putString("_language", language);

        String resourcePrefix = context.getResources().getString(R.string.bi3);

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("/")
                .append(targetId);
        String url = buildUrlWithPath(resourcePrefix, pathBuilder.toString(), extras);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);

        // The click event is reported after the navigation request, with the target id as an int
        // under "content_id".
        Bundle reportExtras = new Bundle();
        reportExtras.putInt("content_id", targetId);
        EventReporter.report(context, "click_detail_download", reportExtras);
    }

    /**
     * 已登录时打开页面，否则转到其他页面
     */
    public static void openGuardedPage(Context context, Bundle extras) {
        // Signed-out users never reach bj9. Arabic-language contexts go to the sign-in page with
        // page_source 0, and all others go to the page named by bm2.
        if (!UserManager.isLoggedIn()) {

            if (!LanguageManager.isArabic(context)) {
                Router.openPageByResource(context, R.string.bm2);
            } else {
                Router.openSignInPage(context);
            }
        } else {
            String url = buildUrlFromResource(R.string.bj9, extras);
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
        }
    }

    /**
     * 打开登录页面, page_source 为 0
     */
    public static void openSignInPage(Context context) {
        openSignInPage(context, 0);
    }

    /**
     * Opens the sign-in page (bj2) with page_source set to source; a null source is written as
     * the string "null".
     */
    public static void openSignInPage(Context context, Integer source) {
        UrlBuilder urlBuilder = new UrlBuilder();
        Bundle bundle = new Bundle();
        bundle.putString("page_source", String.valueOf(source));
        urlBuilder.setHostFromResource(R.string.bj2);
        urlBuilder.params = bundle;
        UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build());
    }

    public static void openMarketPage(Context context) {
        String url = "market://details?id=" + context.getPackageName();
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 打开帖子页面
     */
    public static void openPostDetail(Context context,
                                      int postId,
                                      boolean isNew,
                                      int position,
                                      boolean isNewTask) {
        if (isNew) {
            long originPostId = postId;
            if (DoubleClickGuard.isDoubleClick()) {
                return;
            }

            String url = appendQueryParam(
                    "examplecomic://" + AppHelper.getString3(R.string.bh0),
                    "originPostId",
                    String.valueOf(originPostId)
            );
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null);
        } else {
            if (DoubleClickGuard.isDoubleClick()) {
                return;
            }
            // The existing-post branch marks the page as first level, passes the list position,
            // and uses postId as the path segment under the default scheme.
            Bundle extras = new Bundle();
            extras.putInt("position", position);
            extras.putBoolean("first_level", true);
            String path = AppHelper.getString3(R.string.bld);
            String id = "/" + postId;
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, buildUrlWithPath(path, id, extras), null);
        }
    }

    public static int getQueryInt(Uri uri, String param, int defaultValue) {
        // Returns defaultValue for a null uri, a missing or empty parameter, or any parse failure.
        // For example, "12" gives 12, while "12a" gives defaultValue.
        if (uri == null) {
            return defaultValue;
        }

        // 获取查询参数
        String paramValue = uri.getQueryParameter(param);
        if (TextUtils.isEmpty(paramValue)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(paramValue);
        } catch (Throwable ignored) {
            // 转换异常返回默认值
            return defaultValue;
        }
    }

    /**
     * 向URL添加查询参数
     */
    public static String appendQueryParam(String baseUrl, String param, String value) {
        if (baseUrl == null) {
            return "";
        }
        if (baseUrl.indexOf('?') == -1) {
            return ViewUtils.concatFiveStrings(baseUrl, "?", param, "=", value);
        } else {
            return ViewUtils.concatFiveStrings(baseUrl, "&", param, "=", value);
        }
    }

    /**
     * 向URL添加单个参数名（无值）
     */
    public static String appendQueryKey(String baseUrl, String key) {
        if (baseUrl == null) {
            return "";
        }
        if (baseUrl.indexOf('?') == -1) {
            return baseUrl + "?" + key;
        } else {
            return baseUrl + "&" + key;
        }
    }

    /**
     * 跳转到写作室页面
     */
    public static void openWritingRoomPage(long id, int tabIndex, Context context) {
        // Uses the same extras as openWritingRoomEntry; only the path resource differs (bjm here,
        // bjo there).
        Bundle extras = new Bundle();
        extras.putLong("writingRoomId", id);
        extras.putInt("entryPage", tabIndex);
        String url = buildUrlFromResource(R.string.bjm, extras);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 按入口页打开页面
     */
    public static void openEntryPage(Context context, int tab) {
        // entryPage is the only query parameter passed with the bjn path.
        Bundle extras = ViewUtils.createBundle("entryPage", tab);
        String url = buildUrlFromResource(R.string.bjn, extras);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    /**
     * 跳转到写作室页面
     */
    public static void openWritingRoomEntry(long id, int tabIndex, Context context) {
        Bundle extras = new Bundle();
        extras.putLong("writingRoomId", id);
        extras.putInt("entryPage", tabIndex);
        String url = buildUrlFromResource(R.string.bjo, extras);
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
    }

    public static void openFromSource(Context context, int sourceId) {
        // Delegates with no page source and content type 0, so only the "from" parameter is sent.
        openFromSourceWithType(context, sourceId, null, 0);
    }

    public static void openFromSourceWithType(Context context,
                                              int sourceId,
                                              String pageSource,
                                              int contentType) {
        UrlBuilder builder = new app.nav.UrlBuilder().setHostFromResource(R.string.bkf);
        builder.putString("from", String.valueOf(sourceId));
        // An empty page source and a content type of 0 both mean absent; each optional parameter
        // is added only when it is set.
        if (!TextUtils.isEmpty(pageSource)) {
            builder.putString("REFERRER_PAGE_SOURCE_DETAIL", pageSource);
        }
        if (contentType != 0) {
            builder.putString("content_type", String.valueOf(contentType));
        }
        builder.open(context);
    }
}
