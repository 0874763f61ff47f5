package com.chance.exception;

/** Stand-in for the PunchBox ad SDK: a failed ad, with its error code. */
public class PBException extends Exception {
    private static final long serialVersionUID = 1L;
    public static final int NO_PUBLISHER_ID = 1;
    public static final int NOT_READY = 2;

    private final int errorCode;

    public PBException(int errorCode) {
        super("PunchBox error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
