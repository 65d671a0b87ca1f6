/*
 * Base for request callbacks. Its constructor records in mType the concrete type the reply should
 * be parsed into. OkHttpHelper reads mType and calls the hooks in this order: onBeforeRequest,
 * then either onFailure alone, or onResponse followed by onSuccess or onError.
 */
package com.dorrivik.tsg.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调，T 为回复解析成的类型（取自子类的类型参数）
 */
public abstract class BaseCallback<T> {

    public Type mType;

    public BaseCallback() {
        // getClass() is the runtime subclass, e.g. an anonymous new
        // SpotsCallBack<ResultBean>(ctx){...}, whose generic superclass gives ResultBean.
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Walks up the class chain to the first parameterized superclass and takes its first type
        // argument, so some ancestor must be declared with a type argument.
        while (!(superclass instanceof ParameterizedType)) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);

    /**
     * 服务器拒绝（result 不为 "0"）时先于 onError 调用
     */
    public void onRefused(Response response, String resultNote) {
    }
}
