// Stand-in for the Easemob SDK (com.hyphenate): the error codes the app and the stand-in use, with the SDK's values.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_KICKED_BY_OTHER_DEVICE = 217;
    public static final int SERVER_SERVICE_RESTRICTED = 305;
}
