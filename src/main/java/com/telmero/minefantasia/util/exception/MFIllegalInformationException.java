/*
 * Defines an unchecked exception for illegal information that carries only a message, never a
 * cause.
 */
package com.telmero.minefantasia.util.exception;

/**
 * 不正な情報を意味する例外。
 */
public class MFIllegalInformationException extends RuntimeException {
    /**
     * @see RuntimeException#RuntimeException(String)
     */
    public MFIllegalInformationException(String message) {
        super(message);
    }
}
