package app.jsresults;

/**
 * The result a JS bridge call sends back to the page when it did not succeed: a code and, when
 * known, a message. A code of 0 reports success with a message.
 */
public class ErrorResult {
    public int errorCode = -1;
    public String msg;

    public ErrorResult() {
    }

    public ErrorResult(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
