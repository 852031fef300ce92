/*
 * Maps an author's income and update summary, in which each figure arrives as a StatValue carrying
 * its own label, raw int value, formatted text and link. Plain fields add a month description,
 * deposit text, an income-rule link and a withdrawal-eligibility flag. The data field is a list of
 * further StatValue rows, sent alongside an items-per-page count.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * 获取收益数据
 */
@JSONType
public class IncomeReport extends BaseResponse {
    @JSONField(name = "yesterday_income")
    public StatValue yesterdayIncome;      //昨日收益
    @JSONField(name = "total_income")
    public StatValue totalIncome;      //累计金额
    @JSONField(name = "unsettled_income")
    public StatValue unsettledIncome;      //待结算
    @JSONField(name = "withdrawn_amount")
    public StatValue withdrawnAmount;      //已提现金额
    @JSONField(name = "withdrawal_income")
    public StatValue withdrawIncome;      //可提现金额
    @JSONField(name = "current_month_income")
    public StatValue currentMonthIncome;      //本月收益
    @JSONField(name = "month_income_desc")
    public String monthIncomeDesc; //本月收益描述
    @JSONField(name = "last_episode_retention")
    public StatValue lastEpisodeRetention;  //最后一话留存
    @JSONField(name = "best_episode_retention")
    public StatValue bestEpisodeRetention;   //最佳单话留存
    @JSONField(name = "current_month_update_days")
    public StatValue currentMonthUpdateDays;   //本月更新天数
    @JSONField(name = "current_month_update_word_count")
    public StatValue currentMonthUpdateWordCount;   //本月更新字数
    /**
     * Taken as sent by the server; nothing here derives it from withdrawIncome or any other
     * amount.
     */
    @JSONField(name = "withdraw_meet_condition")
    public boolean withDrawMeetCondition;//是否满足提现条件
    @JSONField(name = "deposit_desc")
    public String depositDesc;
    @JSONField(name = "income_rule_url")
    public String incomeRuleUrl;
    @JSONField(name = "items_count_per_page")
    public int countPerPage;

    @JSONField(name = "data")
    public List<StatValue> data;

}
