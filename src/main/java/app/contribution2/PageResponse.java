package app.contribution2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.model4.PagedResponse;
import mobi.renvitec.module.usercenter.models.ImageTitleModel;

/**
 * One page of the user's preference histories (PreferenceHistoryViewModel.historyUrl), each entry
 * an image with a title.
 */
public class PageResponse extends PagedResponse<ImageTitleModel.ImageTitleItem> {

    @JSONField(name = "data")
    public List<ImageTitleModel.ImageTitleItem> data;

    @Override
    public List<ImageTitleModel.ImageTitleItem> getData() {
        return data;
    }
}
