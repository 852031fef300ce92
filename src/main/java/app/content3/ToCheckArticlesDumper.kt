/*
 * A zero-argument lambda that returns a log line made of a label followed by the processor's
 * current articleList.
 */
package app.content3

import kotlin.jvm.internal.Lambda

private class ToCheckArticlesDumper(val articleDataProcessor: ArticleDataProcessor) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return "toCheckArticles:" + articleDataProcessor.articleList
    }
}
