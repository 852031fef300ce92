/*
 * IOException carrying an HTTP status code, which is -1 when only a message is given.
 */
package http;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;
    private final int statusCode;

	/**
	 * For example, 404 yields the message "Http request failed with status code: 404".
	 */
	public HttpException(int statusCode) {
		this("Http request failed with status code: " + statusCode, statusCode);
	}

	public HttpException(String message) {
		this(message, -1);
	}

	public HttpException(String message, int statusCode) {
		this(message, statusCode, null);
	}

	public HttpException(String message, int statusCode, Throwable cause) {
		super(message, cause);

		this.statusCode = statusCode;
	}
}
