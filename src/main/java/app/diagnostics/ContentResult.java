/*
 * Serializable holder for one request's outcome: status text, numeric error code, message and
 * multi-valued headers.
 */
package app.diagnostics;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ContentResult implements Serializable {
    public String status;

    public int errorCode;
    public String message;

    public Map<String, List<String>> header;
}
