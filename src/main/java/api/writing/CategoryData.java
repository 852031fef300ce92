/*
 * Plain bean of categories with a shared gender description, read and written only through getters
 * and setters, with no JSON annotations. Each Category carries its id, name, description, its own
 * gender description, a list of next-level entries and a selection flag. The children use
 * WorkDetailResult.Category, not this nested Category. Every field starts as null, zero or false
 * until a setter runs.
 */
package api.writing;

import java.io.Serializable;
import java.util.List;

public class CategoryData  implements  Serializable{


    /**
     * Top-level list; getCategories returns the same list object that was set, so changes to it
     * show through both.
     */
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * The same WorkDetailResult type is also held per Category, so a caller can keep one value for
     * the whole set and another per entry.
     */
    private WorkDetailResult.CategoryGenderDescription genderDescriptionData;

    public WorkDetailResult.CategoryGenderDescription getGenderDescriptionData() {
        return genderDescriptionData;
    }

    public void setGenderDescriptionData(WorkDetailResult.CategoryGenderDescription genderDescriptionData) {
        this.genderDescriptionData = genderDescriptionData;
    }

    /**
     * One selectable category entry; it implements Serializable so a whole list of them can be
     * passed between components.
     */
    public static class Category implements Serializable {
        private int categoryId;
        private String categoryName;
        private WorkDetailResult.CategoryGenderDescription genderDescriptionData;
        /**
         * Children are WorkDetailResult.Category objects, so walking deeper changes type after the
         * first level.
         */
        private List<WorkDetailResult.Category> nextCategories;
        /**
         * A single String that holds the parent names, not a list.
         */
        private String parentCategoryNames;
        private String categoryDescription;
        /**
         * The Java bean pair isSelected and setSelected maps this flag to the property named
         * selected.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getCategoryDescription() {
            return categoryDescription;
        }

        public void setCategoryDescription(String categoryDescription) {
            this.categoryDescription = categoryDescription;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public WorkDetailResult.CategoryGenderDescription getGenderDescriptionData() {
            return genderDescriptionData;
        }

        public void setGenderDescriptionData(WorkDetailResult.CategoryGenderDescription genderDescriptionData) {
            this.genderDescriptionData = genderDescriptionData;
        }

        public List<WorkDetailResult.Category> getNextCategories() {
            return nextCategories;
        }

        public void setNextCategories(List<WorkDetailResult.Category> nextCategories) {
            this.nextCategories = nextCategories;
        }

        public String getParentCategoryNames() {
            return parentCategoryNames;
        }

        public void setParentCategoryNames(String parentCategoryNames) {
            this.parentCategoryNames = parentCategoryNames;
        }
    }
}
