/*
 * Holds the one Retrofit instance and a cache of API proxies. get builds Retrofit on first use
 * with SignInterceptor on OkHttp, the envelope call adapter, the RxJava2 adapter and Gson. An
 * interface method declared as Observable<T> is requested as Observable<BaseResponse<T>>, and its
 * events pass through HttpErrorSubscriber to Unwrapped, which hands the data, one error or
 * completion to the caller's observer.
 */
package app.seller.api;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.http.ApiException;
import app.update.HttpErrorSubscriber;
import app.http2.LoggingHttpObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import zenrevia.kotlin.base.http.BaseResponse;

/**
 * SellerApi、SellerApi2、GongyongApi 共用的 Retrofit：后端地址、SignInterceptor 签名，
 * 以及把 BaseResponse 解包成各方法声明的实体.
 */
public final class ApiClient
{
    /** 后端地址（本机的 stubs/server）；-Dapi.base.url 可指向本机的另一个端口 */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:8077/api/");

    /**
     * One proxy per interface class, created on the first get for that class.
     */
    private static final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    /**
     * Null until the first get; written only under the class lock in get.
     */
    private static Retrofit retrofit;

    private ApiClient()
    {
    }

    /**
     * synchronized, so concurrent first calls build exactly one Retrofit.
     */
    @SuppressWarnings("unchecked")
    static synchronized <T> T get(Class<T> api)
    {
        if (retrofit == null) {
            // The envelope factory has to come before the RxJava2 factory: otherwise RxJava2 would
            // claim Observable<T> itself and nothing would be unwrapped.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build())
                    .addCallAdapterFactory(new EnvelopeCallAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Later calls return the cached proxy, so getInstance on an API interface yields the same
        // object each time.
        return (T) apis.computeIfAbsent(api, retrofit::create);
    }

    /** Observable&lt;T&gt; 按 Observable&lt;BaseResponse&lt;T&gt;&gt; 请求，解包后交给订阅者 */
    static final class EnvelopeCallAdapterFactory extends CallAdapter.Factory
    {
        @SuppressWarnings("unchecked")
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit)
        {
            // Returning null lets Retrofit try the next factory for Single, raw Observable and the
            // like.
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // For example Observable<List<StaffEntity>> gives the entity List<StaffEntity> and the
            // envelope Observable<BaseResponse<List<StaffEntity>>>.
            Type entity = getParameterUpperBound(0, (ParameterizedType) returnType);
            Type envelope = TypeToken.getParameterized(Observable.class,
                    TypeToken.getParameterized(BaseResponse.class, entity).getType()).getType();
            // nextCallAdapter skips this factory, so the RxJava2 adapter is the one that serves
            // the envelope type.
            final CallAdapter<Object, Observable<BaseResponse<Object>>> inner =
                    (CallAdapter<Object, Observable<BaseResponse<Object>>>) retrofit.nextCallAdapter(this, envelope, annotations);
            return new CallAdapter<Object, Observable<Object>>()
            {
                @Override
                public Type responseType()
                {
                    // Delegated so that Gson parses the body as BaseResponse of the entity, not as
                    // the bare entity.
                    return inner.responseType();
                }

                @Override
                public Observable<Object> adapt(Call<Object> call)
                {
                    // Every observer subscribing downstream gets its own HttpErrorSubscriber
                    // around its own Unwrapped, which receives the envelope's events.
                    return inner.adapt(call).<Object>lift(downstream -> new HttpErrorSubscriber(new Unwrapped(downstream)));
                }
            };
        }
    }

    /** 解包的回调：解出的数据、错误和结束转给订阅者，各只一次 */
    static final class Unwrapped extends LoggingHttpObserver<Object>
    {
        private final Observer<? super Object> downstream;
        /**
         * Set by the first error or completion; after that every event is dropped, so the observer
         * sees at most one terminal event.
         */
        private boolean done;

        Unwrapped(Observer<? super Object> downstream)
        {
            super(null, 1);
            this.downstream = downstream;
        }

        @Override
        public void onSubscribed(Disposable d)
        {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(Object data)
        {
            // RxJava 不能发出 null：没有 data 按 EMPTY 处理
            if (data == null) {
                // This also sets done, so a completion that follows is not forwarded after the
                // EMPTY error.
                onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
            } else if (!done) {
                // Data after an error or completion is dropped.
                downstream.onNext(data);
            }
        }

        @Override
        public void onErrorReport(ApiException e)
        {
            if (!done) {
                done = true;
                downstream.onError(e);
            }
        }

        @Override
        public void onErrorDetail(ApiException e)
        {
            // 请求完成时为 null
            if (e == null && !done) {
                done = true;
                // Completion is passed on only when no error came first.
                downstream.onComplete();
            }
        }
    }
}
