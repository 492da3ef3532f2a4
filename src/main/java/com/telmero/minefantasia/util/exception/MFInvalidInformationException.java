/*
 * Defines an unchecked exception for invalid information, built from a message alone or with an
 * underlying cause.
 */
package com.telmero.minefantasia.util.exception;

/**
 * 無効な情報を意味する例外。
 */
public class MFInvalidInformationException extends RuntimeException {
    /**
     * @see RuntimeException#RuntimeException(String, Throwable)
     */
    public MFInvalidInformationException(String message, Throwable cause) {
        // Passing the cause keeps the original failure's stack trace chained.
        super(message, cause);
    }

    /**
     * @see RuntimeException#RuntimeException(String)
     */
    public MFInvalidInformationException(String message) {
        super(message);
    }
}
