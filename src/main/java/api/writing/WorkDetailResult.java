/*
 * Response model for a writing work's detail, holding author identity, genres, languages, a
 * category tree, per-category tag ids, tips, word and dialogue limits and contract terms. Fastjson
 * fills the nested static classes from the data object. It uses the JSONField key where one is
 * given and the field name otherwise. The static isContributor check reads the author flag without
 * failing when data or author is missing.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkDetailResult extends BaseResponse {
    @JSONField(name = "data")
    public WorkDetail data;

    /**
     * Expects a non-null result. It returns false when data or author is null and otherwise
     * returns the author's isContribute flag, so an incomplete response counts as not
     * contributing.
     */
    public static boolean isContributor(WorkDetailResult detailResult) {
        return detailResult.data != null && detailResult.data.author != null && detailResult.data.author.isContribute;
    }

    public static class WorkDetail implements Serializable {
        @JSONField(name = "author")
        public Author author;
        /**
         * The genre and language lists and the three category lists start empty, so an absent key
         * leaves an empty list rather than null. Tips and sensitiveTips have no default and stay
         * null.
         */
        @JSONField(name = "genres")
        public ArrayList<Genre> genres = new ArrayList<>();
        @JSONField(name = "languages")
        public ArrayList<Language> languages = new ArrayList<>();
        @JSONField(name = "tips")
        public List<Tip> tips;
        @JSONField(name = "sensitive_tips")
        public List<String> sensitiveTips;
        /**
         * Both word limits and both dialogue limits are plain ints and read as 0 when their keys
         * are missing.
         */
        @JSONField(name = "episode_word_limit")
        public int episodeWordLimit;
        @JSONField(name = "episode_word_max_limit")
        public int episodeWordMaxLimit;
        @JSONField(name = "edit_content_placeholder")
        public String editContentPlaceholder;
        @JSONField(name = "custom_cover_url")
        public String customCoverUrl;
        @JSONField(name = "dialogue_message_limit")
        public int dialogMessageLimit;
        @JSONField(name = "dialogue_message_max_limit")
        public int dialogMessageMaxLimit;

        @JSONField(name = "categories")
        public ArrayList<Category> categories = new ArrayList<>();

        @JSONField(name = "category_gender_descriptions")
        public ArrayList<CategoryGenderDescription> categoryGenderDescriptions = new ArrayList<>();

        @JSONField(name = "category_tags")
        public ArrayList<CategoryTag> categoryTags = new ArrayList<>();

        @JSONField(name = "apply_contract")
        public ApplyContract applyContract;
    }

    public static class Tip implements Serializable {
        @JSONField(name = "key")
        public String key;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "click_title")
        public String clickableTitle;
        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class Language implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "code")
        public String code;
        @JSONField(name = "name")
        public String name;
    }

    public static class Genre implements Serializable {
        @JSONField(name = "tag_id")
        public int tagId;
        @JSONField(name = "tag_name")
        public String tagName;
        /**
         * These flags are bound to no JSON key here and, being transient, are dropped by Java
         * serialization; they start false on each new instance.
         */
        public transient boolean expanded;
        public transient boolean selected;
    }

    public static class Author implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "is_contribute")
        public boolean isContribute;
        @JSONField(name = "author_name")
        public String authorName;
        @JSONField(name = "email")
        public String email;
        @JSONField(name = "whats_app")
        public String whatsApp;
        @JSONField(name = "identity_status")
        public boolean identityStatus;
    }

    public static class Category implements Serializable {
        /**
         * With no JSONField, fastjson binds these by field name; children holds further Category
         * nodes, so the tree can nest to any depth.
         */
        public CategoryDetail category;
        public List<Category> children;

        /**
         * Transient, so Java serialization drops them, and nothing in this class assigns them.
         */
        public transient String slug;
        public transient String displayName;

        public static class CategoryDetail implements Serializable {
            public int id;
            public int gender;
            public String name;
            public String description;
        }
    }


    public static class CategoryGenderDescription implements Serializable {
        public int gender;
        public String description;
    }

    public static class CategoryTag implements Serializable {
        /**
         * Maps one category id to a list of boxed Integer tag ids, which stays null when its key
         * is absent.
         */
        @JSONField(name = "category_id")
        public int categoryId;
        @JSONField(name = "recommend_tag_ids")
        public List<Integer> recommendTagIds;
    }

    public static class ApplyContract implements Serializable {
        @JSONField(name = "benefits")
        public List<String> benefits;
        @JSONField(name = "requirements")
        public List<String> requirements;
    }
}
