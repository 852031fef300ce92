package app.collection;

import functional.Filter;

/**
 * 表示一个简单的元素过滤谓词。
 * @param <T> 被测试元素的类型
 */
public interface ListFilter<T> extends Filter<T> {
    /**
     * 判断给定的元素是否满足过滤条件。
     * @param item 要测试的元素
     * @return 如果元素应被接受则返回 {@code true}
     */
    public boolean accept(T item);
}
