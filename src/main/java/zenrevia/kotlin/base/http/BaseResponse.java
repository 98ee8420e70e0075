/*
 * Read-only response envelope: an Integer code, a message and a payload of type T, exposed only
 * through getters.
 */
package zenrevia.kotlin.base.http;

/**
 * 接口返回的外层：code、msg 和 data.
 */
public class BaseResponse<T>
{
    private Integer code;
    private String msg;
    private T data;

    public Integer getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public T getData()
    {
        return data;
    }
}
