/*
 * Holds one ranking page as fastjson binds it: titles, hints, weekly, total and own scores, the
 * weekly rank and the ranked list in "data". Each entry in that list pairs a UserInfo with a
 * score, an index and a creation time.
 */
package app.ranking.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;
import app.model4.UserInfo;

public class RankingResponse
extends BaseResponse {
    @JSONField(name="ranking_title")
    public String rankingTitle;
    @JSONField(name="title")
    public String title;
    @JSONField(name="image_url")
    public String imageUrl;
    @JSONField(name="ranking_hint")
    public String rankingHint;
    @JSONField(name="rank_info")
    public String rankInfo;
    /**
     * The scores are longs, while weeklyRanking is an int.
     */
    @JSONField(name="weekly_score")
    public long weeklyScore;
    @JSONField(name="total_score")
    public long totalScore;
    @JSONField(name="my_score")
    public long myScore;
    @JSONField(name="weekly_score_info")
    public String weeklyScoreInfo;
    @JSONField(name="weekly_ranking")
    public int weeklyRanking;
    @JSONField(name="score_for_next_ranking")
    public long scoreForNextRanking;
    /**
     * Kept as the string the reply sends; it is not parsed here.
     */
    @JSONField(name="weekly_date")
    public String weeklyDate;
    @JSONField(name="data")
    public List<RankingEntry> data;

    public static class RankingEntry
    implements Serializable {
        @JSONField(name="user")
        public UserInfo user;
        @JSONField(name="score")
        public long score;
        /**
         * Taken from the "index" key as sent; nothing here sorts data by it.
         */
        @JSONField(name="index")
        public int index;
        @JSONField(name="created_at")
        public long createdAt;
    }

}
