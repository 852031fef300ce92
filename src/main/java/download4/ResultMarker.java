package download4;

/**
 * 执行结果点
 *
 */
public interface ResultMarker<T> {
}
