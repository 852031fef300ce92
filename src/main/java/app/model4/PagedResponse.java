/*
 * Adds a page-size field and a next-page token to the base paged response.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

public abstract class PagedResponse<M> extends app.callbacks3.PagedResponse<M> {

  @JSONField(name = "items_count_per_page")
  public int itemsCountPerPage;

  @JSONField(name = "next_page_token")
  public String nextPageToken;

  public PagedResponse() {
    super();
    return;
  }

  /**
   * More pages exist only while the inherited nextPage is above zero; nextPageToken plays no part.
   */
  @Override
  public boolean hasMore() {
    return this.nextPage > 0;
  }
}
