package app.error;

import app.http.ApiException;

// Ordinal lookup table used when switching over ApiException.ErrorType.
public final class ErrorTypeMapping {
    public static final int[] $SwitchMap$app$http$ApiException$ErrorType = new int[ApiException.ErrorType.values().length];

    static {
        $SwitchMap$app$http$ApiException$ErrorType[ApiException.ErrorType.EMPTY.ordinal()] = 1;
        $SwitchMap$app$http$ApiException$ErrorType[ApiException.ErrorType.ERROR_NETWORK.ordinal()] = 2;
    }
}
