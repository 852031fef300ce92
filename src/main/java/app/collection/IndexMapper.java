package app.collection;

/**
 * 提供索引映射功能。
 * @param <T>
 */
public interface IndexMapper<T> extends io.reactivex.internal.fuseable.SimpleQueue<T> {
    /**
     * 返回给定索引映射后的索引。
     * @param other 元素在此列表中的索引。
     * @return 映射后的索引。
     */
    int mapIndex(int other);
}
