// Replacement for twitpic4j's exception: a refused or failed TwitPic upload.
package com.harrison.lee.twitpic4j;

public class TwitPicException extends Exception {

	private static final long serialVersionUID = 1L;

	public TwitPicException(String message) {
		super(message);
	}

	public TwitPicException(Throwable cause) {
		super(cause);
	}
}
