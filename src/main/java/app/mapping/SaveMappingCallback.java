/*
 * Handles a successful mapping request in two parts. It stores the response in the language cache
 * on the main thread, and it saves the response through SafeExecutor under a fixed name. The
 * cache, position and source index are fixed at construction.
 */
package app.mapping;

import ads3.AdPosition;

import app.net.request.RequestBuilder;
import app.util2.SafeExecutor;

import handler.WorkerHelper;

public final class SaveMappingCallback implements RequestBuilder.ItemListener<MappingResponse> {
    public final CommonMappingUrlHelper.LanguageCache cache;

    public final AdPosition bizPosition;

    public final int sourceId;

    public SaveMappingCallback(CommonMappingUrlHelper.LanguageCache cache,
                               AdPosition bizPosition, int sourceId) {
        this.cache = cache;
        this.bizPosition = bizPosition;
        this.sourceId = sourceId;
    }

    @Override
    public final void onSuccess(MappingResponse mappingResponse) {
        CommonMappingUrlHelper.LanguageCache item = this.cache;
        AdPosition adPosition = this.bizPosition;
        int index = this.sourceId;
        WorkerHelper workerHelper = WorkerHelper.instance;
        // Both tasks get the same response object; sourceId reaches only the save task, as its
        // index.
        WorkerHelper.INSTANCE.runOnMainThread(new CacheStoreTask(item, adPosition, mappingResponse));
        SafeExecutor.execute("CommonMappingUrlHelper.saveSP",
                new CacheSaveTask(item, index, mappingResponse));
    }
}
