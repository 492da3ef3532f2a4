/*
 * Defines an unchecked exception for null information, so callers need not declare or catch it.
 */
package com.telmero.minefantasia.util.exception;

/**
 * nullの情報を意味する例外。
 */
public class MFNullInformationException extends RuntimeException {
    /**
     * @see RuntimeException#RuntimeException(String)
     */
    public MFNullInformationException(String message) {
        super(message);
    }
}
