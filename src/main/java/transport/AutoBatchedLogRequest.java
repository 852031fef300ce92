/*
 * Value class wrapping a non-null list of log requests for the transport encoder. Equality, hash
 * and text all come from that list alone.
 */
package transport;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;
import java.util.Objects;

public final class AutoBatchedLogRequest extends BatchedLogRequest {
   public final List<LogRequest> logRequests;

   public AutoBatchedLogRequest(List<LogRequest> logRequests) {
      // A null list fails here with the message Null logRequests, so the getter never returns
      // null.
      Objects.requireNonNull(logRequests, "Null logRequests");
      this.logRequests = logRequests;
   }

   @Override
   public boolean equals(Object obj) {
      boolean result = true;
      if (obj == this) {
         result = true;
      } else if (obj instanceof BatchedLogRequest) {
         BatchedLogRequest other = (BatchedLogRequest)obj;
         // Equal to any BatchedLogRequest, of this class or another, whose getLogRequests list is
         // equal.
         result = this.logRequests.equals(other.getLogRequests());
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The encoder writes this list under the field name logRequest.
    */
   @Override
   @Encodable.Field(
      name = "logRequest"
   )
   public List<LogRequest> getLogRequests() {
      return this.logRequests;
   }

   @Override
   public int hashCode() {
      // Example: an empty list hashes to 1, and 1 ^ 1000003 gives 1000002.
      return this.logRequests.hashCode() ^ 1000003;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("BatchedLogRequest{logRequests=");
      builder.append(this.logRequests);
      builder.append("}");
      return builder.toString();
   }
}
