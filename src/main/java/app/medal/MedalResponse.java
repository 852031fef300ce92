package app.medal;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import mobi.renvitec.module.usercenter.models.CreatorMedalModel;

/**
 * One medal's details, as MedalInfoDialogFragment shows them.
 */
public class MedalResponse extends BaseResponse {
    @JSONField(name = "data")
    public CreatorMedalModel.CreatorMedalInfo data;
}
