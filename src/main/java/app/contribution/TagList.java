/*
 * Holder for a list of chapter info items from the author info response.
 */
package app.contribution;

import java.util.List;

import api.writing.AuthorInfoResponse;

/**
 * 列表容器
 */
public class TagList {
    public List<AuthorInfoResponse.ChapterInfo> items;
}
