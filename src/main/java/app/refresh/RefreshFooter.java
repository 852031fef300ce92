/*
 * Refresh component for the footer; it adds a no-more-data switch.
 */
package app.refresh;

public interface RefreshFooter extends RefreshComponent {

    /**
     * @param noMoreData 是否没有更多数据
     */
    boolean setNoMoreData(boolean noMoreData);

}
