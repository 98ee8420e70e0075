/*
 * Carries a failed request's ErrorType, the server's code as a string and a user-facing message,
 * which is the exception message. The public constructors pick the type and message from their
 * arguments, and Companion.parse turns any Throwable into an ApiException that a UI can branch on
 * by type.
 */
package app.http;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 接口请求失败的原因：错误类型、服务端返回的 code 和给用户看的提示.
 */
public class ApiException extends RuntimeException
{
    public enum ErrorType
    {
        /** 没有数据 */
        EMPTY,
        /** 网络连接异常 */
        ERROR_NETWORK,
        /** 服务端返回了错误 code */
        ERROR_API,
        /** 其他原因 */
        ERROR_UNKNOWN
    }

    public static final Companion Companion = new Companion();

    public final ErrorType type;
    /**
     * Holds the same value as type; both are set from one argument.
     */
    public final ErrorType errorType;
    /** 服务端的 code（如 "20002"），没有时为 null */
    public final String code;

    public ApiException(ErrorType type)
    {
        // code stays null here; ERROR_API and ERROR_UNKNOWN both get the unknown-error text.
        this(type, null, type == ErrorType.EMPTY ? "暂无数据"
                : type == ErrorType.ERROR_NETWORK ? "网络连接异常，请检查网络" : "未知错误");
    }

    /** 网页加载失败时的错误码 */
    public ApiException(int code)
    {
        // The int code becomes its decimal string, for example 404 gives "404", under
        // ERROR_NETWORK.
        this(ErrorType.ERROR_NETWORK, String.valueOf(code), "网络连接异常，请检查网络");
    }

    public ApiException(int code, String msg)
    {
        this(ErrorType.ERROR_API, String.valueOf(code), msg);
    }

    private ApiException(ErrorType type, String code, String message)
    {
        super(message);
        this.type = type;
        this.errorType = type;
        this.code = code;
    }

    public ErrorType getErrorType()
    {
        return errorType;
    }

    public String getErrorMessage()
    {
        return getMessage();
    }

    public static final class Companion
    {
        /** 把任意异常转成 ApiException */
        public ApiException parse(Throwable e)
        {
            // An ApiException is returned as the same instance, so parsing twice changes nothing.
            if (e instanceof ApiException) {
                return (ApiException) e;
            }
            // A non-2xx HTTP reply: for example status 500 gives ERROR_API, code "500" and a
            // message that contains 500.
            if (e instanceof HttpException) {
                int code = ((HttpException) e).code();
                return new ApiException(ErrorType.ERROR_API, String.valueOf(code), "服务器异常(" + code + ")");
            }
            // Other I/O failures such as a refused connection or a timeout become ERROR_NETWORK
            // with a null code.
            if (e instanceof IOException) {
                return new ApiException(ErrorType.ERROR_NETWORK);
            }
            return new ApiException(ErrorType.ERROR_UNKNOWN);
        }
    }
}
