package app.contribution2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.model4.PagedResponse;
import mobi.renvitec.discover.follow.model.DynamicModel;

/**
 * One page of a user's activities (/api/users/activities), with the tabs of the activity page.
 */
public class DynamicPage extends PagedResponse<DynamicModel> {

    @JSONField(name = "data")
    public List<DynamicModel> data;

    @JSONField(name = "tabs")
    public List<Object> tabs;

    @Override
    public List<DynamicModel> getData() {
        return data;
    }
}
