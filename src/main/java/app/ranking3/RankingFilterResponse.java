/*
 * Fastjson model for a three-level tree: the data array becomes FilterGroup entries, each group's
 * ranking_types becomes FilterSubItem entries, and each of those holds its filters as FilterDetail
 * entries. The Java names differ from the keys (topFilterItems, secondFilterItems,
 * thirdFilterItems), so the annotations carry the mapping.
 */
package app.ranking3;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RankingFilterResponse extends BaseResponse {
    @JSONField(
            name = "data"
    )
    public List<app.ranking3.RankingFilterResponse.FilterGroup> topFilterItems;

    /**
     * Fastjson can create instances through these no-arg constructors before setting fields.
     */
    public RankingFilterResponse() {
    }

    /**
     * The nested classes are static, so they can be built without an outer instance during
     * deserialization.
     */
    public static class FilterGroup implements Serializable {
        @JSONField(
                name = "name"
        )
        public String name;
        @JSONField(
                name = "ranking_types"
        )
        public List<app.ranking3.RankingFilterResponse.FilterGroup.FilterSubItem> secondFilterItems;
        /**
         * projectType stays 0 when the key is missing.
         */
        @JSONField(
                name = "project_type"
        )
        public int projectType;

        public FilterGroup() {
        }

        public static class FilterSubItem implements Serializable {
            @JSONField(
                    name = "rule_name"
            )
            public String ruleName;
            @JSONField(
                    name = "ranking_name"
            )
            public String rankingName;
            @JSONField(
                    name = "rule_url"
            )
            public String ruleUrl;
            @JSONField(
                    name = "name"
            )
            public String name;
            /**
             * Unannotated, so fastjson binds it from a key named type if one is present.
             */
            public int type;
            @JSONField(
                    name = "filters"
            )
            public List<app.ranking3.RankingFilterResponse.FilterGroup.FilterSubItem.FilterDetail> thirdFilterItems;

            public FilterSubItem() {
            }

            public static class FilterDetail implements Serializable {
                @JSONField(
                        name = "period_type"
                )
                public int periodType;
                /**
                 * name appears at every level, each one bound from the name key of its own JSON
                 * object.
                 */
                @JSONField(
                        name = "name"
                )
                public String name;
                @JSONField(
                        name = "description"
                )
                public String description;
                @JSONField(
                        name = "background_url"
                )
                public String backgroundUrl;
                /**
                 * Free-form string map whose keys are not fixed by this model.
                 */
                @JSONField(
                        name = "params"
                )
                public HashMap<String, String> params;
                @JSONField(
                        name = "ranking_topic_key"
                )
                public String rankingTopicKey;

                public FilterDetail() {
                }
            }
        }
    }
}
