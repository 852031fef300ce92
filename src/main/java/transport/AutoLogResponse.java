/*
 * Value class for one long, nextRequestWaitMillis. It is compared with any LogResponse through
 * that class's getter and hashed the same way as the batched request.
 */
package transport;

import com.google.android.datatransport.cct.internal.LogResponse;

public final class AutoLogResponse extends LogResponse {
   public final long nextRequestWaitMillis;

   public AutoLogResponse(long nextRequestWaitMillis) {
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   @Override
   public boolean equals(Object obj) {
      boolean result = true;
      if (obj == this) {
         result = true;
      } else if (obj instanceof LogResponse) {
         // Any LogResponse with the same wait value is equal, whatever its class.
         LogResponse other = (LogResponse)obj;
         result = false;
         if (this.nextRequestWaitMillis == other.getNextRequestWaitMillis()) {
            result = true;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public long getNextRequestWaitMillis() {
      return this.nextRequestWaitMillis;
   }

   @Override
   public int hashCode() {
      long waitMillis = this.nextRequestWaitMillis;
      // Folds the high and low 32 bits together before mixing in 1000003; for 5 the fold gives 5,
      // and 5 ^ 1000003 = 1000006.
      return (int)(waitMillis >>> 32 ^ waitMillis) ^ 1000003;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("LogResponse{nextRequestWaitMillis=");
      builder.append(this.nextRequestWaitMillis);
      builder.append("}");
      return builder.toString();
   }
}
