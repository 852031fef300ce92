/*
 * Plain selectable category entry built from a title; selected starts false and the other fields
 * start null.
 */
package api.writing;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    public String title;
    public boolean selected;

    public Object otherInfo;

    public String parentCategoryNames;//该分类对应的所有父分类名称


    public CategoryItem(String title) {
        this.title = title;
    }
}
