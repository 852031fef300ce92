/*
 * A type 2 suggestion trigger that never shows once dismissed is set and otherwise applies the
 * base rules.
 */
package lorrefen;

public class BannerTrigger extends SuggestTrigger {
    public boolean dismissed;

    public BannerTrigger(int workId) {
        super(2, workId);
    }

    @Override
    public boolean shouldShow() {
        if (dismissed) {
            return false;
        }
        return super.shouldShow();
    }
}
