/*
 * Serializable status summary whose resultNormal starts as true until code sets it otherwise.
 */
package app.diagnostics;

import java.io.Serializable;

public class ResultStatus implements Serializable {
    public boolean resultNormal = true;
    public int statusCode;
    public String resultInfo;
}
