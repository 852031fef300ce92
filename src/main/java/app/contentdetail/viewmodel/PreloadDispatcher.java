/*
 * Kind 0 stores a successful RalriRiaResponse in a ContentDetailViewModel. Any other kind turns a
 * resource list response into web preloading. It flattens the files of all groups, keeps only
 * files with a non-empty URL, adds those URLs to the PreloadQueue's pending list, and launches two
 * IO coroutines that run preloadCoroutine against that same queue.
 */
package app.contentdetail.viewmodel;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

import app.splitinstall.SplitUtils;
import app.callbacks3.BaseResponse;
import app.fiction.model.RalriRiaResponse;
import app.net.request.RequestBuilder;
import app.util2.ApiRequests;
import app.webview.LogPreloadUrls;
import app.webview.PreloadCoroutineKt;
import app.webview.PreloadQueue;
import app.webview.ResourceResponse;


import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

public final class PreloadDispatcher implements RequestBuilder.ItemListener {

   public final int kind;
   public final Object target;

   public PreloadDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onSuccess(BaseResponse response) {
      int kind = this.kind;
      if (kind != 0) {
         PreloadQueue queue = (PreloadQueue)this.target;
         ResourceResponse resourceResponse = (ResourceResponse)response;
         SplitUtils.checkParameterNotNull(queue, "this$0");
         SplitUtils.checkParameterNotNull(resourceResponse, "result");
         ResourceResponse.H5Resources data = resourceResponse.data;
         List<ResourceResponse.ResourceGroup> h5Resources;
         ArrayList<String> urls;
         if (data != null && (h5Resources = data.h5Resources) != null) {
            ArrayList<ResourceResponse.FileInfo> allFiles = new ArrayList<>();
            for (ResourceResponse.ResourceGroup group : h5Resources) {
               List files = group.files;
               // A group without a file list adds nothing instead of failing.
               if (files == null) {
                  files = java.util.Collections.emptyList();
               }

               allFiles.addAll(files);
            }

            ArrayList<ResourceResponse.FileInfo> filesWithUrl = new ArrayList<>();
            for (ResourceResponse.FileInfo file : allFiles) {
               String url = file.url;
               boolean empty;
               if (url != null && url.length() != 0) {
                  empty = false;
               } else {
                  empty = true;
               }

               // A file is kept exactly when its URL is non-empty; for example, files with URLs
               // "a", "" and null keep only "a".
               if (empty ^ true) {
                  filesWithUrl.add(file);
               }
            }

            urls = new ArrayList<>(filesWithUrl.size());
            for (ResourceResponse.FileInfo file : filesWithUrl) {
               String url = file.url;
               // The filter above has already dropped null URLs, so this check does not fail on
               // filtered data.
               SplitUtils.requireNonNullOrThrowNpe(url);
               urls.add(url);
            }
         } else {
            urls = null;
         }

         new LogPreloadUrls(urls);
         // compareAndSet lets only the first non-empty URL list start the workers. Once started is
         // true, later responses add no URLs and launch nothing. An empty or null list leaves
         // started false, so a later response can still start the workers.
         if (urls != null && !urls.isEmpty() && queue.getStarted().compareAndSet(false, true)) {
            queue.getPendingUrls().addAll(urls);
            // two preload workers
            for (int worker = 0; worker < 2; worker++) {
               // The coroutines run in GlobalScope, so no screen's lifecycle cancels them, and
               // they share pendingUrls as their source of work.
               BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> PreloadCoroutineKt.preloadCoroutine(scope, queue, continuation));
            }
         }
      } else {
         ContentDetailViewModel detailViewModel = (ContentDetailViewModel)this.target;
         RalriRiaResponse data = (RalriRiaResponse)response;
         SplitUtils.checkParameterNotNull(detailViewModel, "this$0");
         SplitUtils.checkParameterNotNull(data, "data");
         if (ApiRequests.isSuccessResponse(data)) {
            detailViewModel.ralriRiaLive.setValue(data);
         }
      }

   }
}
