/*
 * Implements Function0 so the invalid-count report can be handed to a function-taking runner.
 * invoke sends one quality log under the biz type "contribution", with the given label as its
 * description and both counts in its error message.
 */
package contribution;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

/**
 * Logs how many dialogue items were found invalid.
 */
public final class InvalidCountLogTask implements kotlin.jvm.functions.Function0 {
    public final String content;
    public final int totalCount;
    public final int invalidCount;

    public InvalidCountLogTask(final String content, final int totalCount, final int invalidCount) {
        this.content = content;
        this.totalCount = totalCount;
        this.invalidCount = invalidCount;
    }

    @Override
    public final Object invoke() {
        final String content = this.content;
        final int totalCount = this.totalCount;
        final int invalidCount = this.invalidCount;
        final AppQualityLogger.Fields addField = new AppQualityLogger.Fields(); addField.setBizType("contribution"); addField.setDescription(content);
        // Example: a total of 10 and 2 invalid gives "total count: 10, invalid count: 2".
        addField.setErrorMessage("total count: " + totalCount + ", invalid count: " + invalidCount);
        AppQualityLogger.logQuality(addField);
        return null;
    }
}
