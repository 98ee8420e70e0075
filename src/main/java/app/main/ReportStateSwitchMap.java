/*
 * Lookup table for switching over ApiException.ErrorType: EMPTY maps to case 1, ERROR_NETWORK to
 * case 2, and every other constant to 0.
 */
package app.main;

import app.http.ApiException;

/**
 * Case numbers for a switch over {@link ApiException.ErrorType}.
 */
public final class ReportStateSwitchMap {
    /**
     * The array has one slot per enum constant, so any ordinal is a valid index; slots not set
     * stay 0.
     */
    public static final int[] $SwitchMap$lib$base$kit$http$ApiException$ErrorType = new int[ApiException.ErrorType.values().length];

    static {
        $SwitchMap$lib$base$kit$http$ApiException$ErrorType[ApiException.ErrorType.EMPTY.ordinal()] = 1;
        $SwitchMap$lib$base$kit$http$ApiException$ErrorType[ApiException.ErrorType.ERROR_NETWORK.ordinal()] = 2;
    }
}
