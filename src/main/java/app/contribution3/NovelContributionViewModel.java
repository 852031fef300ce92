package app.contribution3;

import androidx.lifecycle.h0_2;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;

import app.coroutine.BaseViewModel;

import api.writing.RankingBoard;

public class NovelContributionViewModel extends BaseViewModel {
    public Map<String, String> paramsMap;
    public final h0_2<String> titleData = new h0_2<>();
    public final h0_2<List<String>> tagsData = new h0_2<>();
    public final h0_2<List<Map<String, String>>> chaptersData = new h0_2<>();
    public final h0_2<List<RankingBoard.RankEntry>> itemsData = new h0_2<>();
    public final h0_2<String> messageData = new h0_2<>();
    public final h0_2<RankingBoard.RankEntry> selectedData = new h0_2<>();

    public Map<String, String> getItemAt(int index) {
        // Null for a null or empty list; otherwise List.get throws for an index out of range.
        List<Map<String, String>> list = this.chaptersData.d();
        if (CollectionUtils2.isEmpty(list)) {
            return null;
        }
        return list.get(index);
    }
}
