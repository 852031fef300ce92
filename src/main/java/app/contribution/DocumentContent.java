/*
 * Holds document text with a flag marking whether it was edited.
 */
package app.contribution;

import java.io.Serializable;

/**
 * 文档内容数据类
 * 包含文档内容和修改状态
 */
public class DocumentContent implements Serializable {
    public String content; // 文档内容
    public boolean isModified; // 内容是否已修改
}
