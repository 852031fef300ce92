/*
 * Same shape as StyleSpan2: a style value applied between a start and an end position.
 */
package app.contribution;

import java.io.Serializable;

/**
 * 样式段实体
 */
public class StyleSpanCopy implements Serializable {
    public int startPosition; // 样式起始位置
    public int endPosition; // 样式结束位置
    public int style; // 样式值
}
