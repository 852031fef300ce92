package app.mapping;

import ads3.AdPosition;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.util2.SafeExecutor;

import handler.WorkerHelper;

/**
 * On success this updates the item on the main thread and, as a separate task, saves the mapping
 * through SafeExecutor under the named key.
 */
public final class SaveMappingCallback implements RequestBuilder.ItemListener {
    public final RecordViewModel.TemplateItem owner;

    public final AdPosition bizPosition;

    public final int position;

    public SaveMappingCallback(RecordViewModel.TemplateItem owner,
                               AdPosition bizPosition, int position) {
        this.owner = owner;
        this.bizPosition = bizPosition;
        this.position = position;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        RecordViewModel.TemplateItem item = this.owner;
        AdPosition adPosition = this.bizPosition;
        int index = this.position;
        MappingResponse mappingResponse = (MappingResponse) response;
        WorkerHelper workerHelper = WorkerHelper.instance;
        // This method does not wait for either task to finish.
        WorkerHelper.runOnMainThread(new MainThreadSaveTask(item, adPosition, mappingResponse));
        SafeExecutor.execute("CommonMappingUrlHelper.saveSP",
                new SaveSpTask(item, index, mappingResponse));
    }
}
