// Stand-in for Google User Messaging Platform (com.google.android.ump), which no registry here serves.
// Only the members the app calls. The consent service is not reachable: consent info never updates
// (the failure listener is told so), the status stays UNKNOWN and no form is available.
package com.google.android.ump;

public class FormError {

    public static final class ErrorCode {
        public static final int INTERNAL_ERROR = 1;
        public static final int INTERNET_ERROR = 2;

        private ErrorCode() {
        }
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
