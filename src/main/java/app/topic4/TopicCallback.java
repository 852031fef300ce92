/*
 * Dispatches a successful response by type. Type 0 treats target as an
 * IndependentCommunityViewModel and posts the tag list only when the response is a success. Any
 * other type forwards the response to target as a ResponseListener, with status 200 and no
 * headers.
 */
package app.topic4;

import androidx.annotation.NonNull;

import app.callbacks3.BaseResponse;
import app.feed.model.FloatIconResponse;
import app.feed.model.TagListResponse;
import app.net.request.RequestBuilder;
import app.util2.ApiRequests;

public final class TopicCallback implements RequestBuilder.ItemListener {

	public final int type;
	public final Object target;


	public TopicCallback(@NonNull Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onSuccess(BaseResponse baseResponse) {
		switch (type) {
			case 0: {
				IndependentCommunityViewModel viewModel = (IndependentCommunityViewModel) target;
				TagListResponse data = (TagListResponse) baseResponse;
				if (ApiRequests.isSuccessResponse(data)) {
					viewModel.getCommunityInfoLiveData().setValue(data);
				}
				break;
			}
			default:
				((ApiRequests.ResponseListener)target).onResponse((FloatIconResponse) baseResponse, 200, null);
				break;
		}
	}
}
