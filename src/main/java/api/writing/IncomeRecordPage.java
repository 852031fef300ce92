/*
 * Maps one page of income records, with an income description beside the list. getData returns
 * data, and hasMore reads nextPage from PagedResponse.
 */
package api.writing;

import app.callbacks3.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IncomeRecordPage<ContributionIncomeRecordItem> extends PagedResponse<IncomeRecordPage.IncomeRecord> {
    @JSONField(name = "income_desc")
    public String incomeDesc;

    @JSONField(name = "data")
    public List<IncomeRecord> data;

    @Override
    public List getData() {
        return data;
    }

    /**
     * More pages only when nextPage is above zero, so a zero or negative value stops paging.
     */
    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }

    public static class IncomeRecord implements Serializable {
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "year_month")
        public String yearMonth;

        @JSONField(name = "withdrawal_status")
        public String withdrawalStatus;

        /**
         * The amount arrives as already formatted text from format_income, not as a number.
         */
        @JSONField(name = "format_income")
        public String incomeString;

        @JSONField(name = "created_at")
        public long createdAt;

    }
}
