package rank;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Ranking groups; each group has a title, its total and its entries.
 */
public class RankResponse {

    public static class RankHeader implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "count")
        public int count;

        @JSONField(name = "items")
        public List<RankItem> items;
    }
}
