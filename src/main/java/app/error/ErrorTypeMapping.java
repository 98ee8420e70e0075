package app.error;

import app.http.ApiException;

// Ordinal lookup table used when switching over ApiException.ErrorType.
public final class ErrorTypeMapping {
    public static final int[] CASE_BY_ORDINAL = new int[ApiException.ErrorType.values().length];

    static {
        CASE_BY_ORDINAL[ApiException.ErrorType.EMPTY.ordinal()] = 1;
        CASE_BY_ORDINAL[ApiException.ErrorType.ERROR_NETWORK.ordinal()] = 2;
    }
}
