/*
 * Response model for income filters: a group of content options and income type options. Options
 * compare equal and hash by value alone. Two options with the same value but different labels or
 * selection flags therefore count as duplicates in sets and list lookups.
 */
package income.filter;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class IncomeFilterResponse extends BaseResponse {
    public IncomeFilterGroup data;

    public static class IncomeFilterGroup implements Serializable {
        public List<SelectableOption> contents;

        @JSONField(name = "income_types")
        public List<SelectableOption> incomeTypes;
    }

    public static class SelectableOption implements Serializable {
        public boolean isLocalSelected;
        public boolean isSelected;
        public String label;
        public String value;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Requires an exact class match, so a subclass instance never equals a
            // SelectableOption.
            if (obj == null || SelectableOption.class != obj.getClass()) {
                return false;
            }
            // Two null values count as equal.
            return Objects.equals(this.value, ((SelectableOption) obj).value);
        }

        public int hashCode() {
            return Objects.hash(this.value);
        }
    }
}
