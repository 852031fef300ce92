/*
 * Response whose data field holds a list of banner images.
 */
package models;

import java.util.List;

import app.fiction.model.BannerImage;

import app.callbacks3.BaseResponse;

public class BannerListResponse extends BaseResponse {
    
    public List<BannerImage> data;
}
