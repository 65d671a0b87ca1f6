/*
 * Lazily created singleton that sends POST requests through one OkHttp client, either a map
 * serialized as a JSON body or a multipart form of image files. Every call goes through request,
 * which calls onBeforeRequest on the caller's thread and then moves OkHttp's background callbacks
 * onto the main thread. deliver then turns each reply into exactly one of onSuccess or onError.
 * When the server's result field is not "0", onRefused is called before onError.
 */
package com.dorrivik.tsg.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：参数以 JSON 提交，回复解析后在主线程回调
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    private static OkHttpHelper mInstance;

    private OkHttpClient mHttpClient;
    private Gson mGson;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread.
     */
    private Handler mHandler;

    private OkHttpHelper() {
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public <T> void post_json(Context context, String url, Map<String, ?> params, BaseCallback<T> callback) {
        // Gson turns the map into one JSON object with the same keys, e.g. cmd and page become
        // {"cmd":...,"page":"1"}.
        RequestBody body = RequestBody.create(JSON, mGson.toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callback);
    }

    public <T> void post_file(Context context, String url, Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(IMAGE, file));
            }
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private <T> void request(final Request request, final BaseCallback<T> callback) {
        // Runs synchronously on the caller's thread before the call is queued, which lets
        // SpotsCallBack show its dialog there.
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's worker thread because string() does I/O and
                // can be read only once, so the text is passed on rather than read again on the
                // main thread.
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onResponse runs first for every reply, successful or not, and before any
                        // parsing.
                        callback.onResponse(response);
                        deliver(response, body, callback);
                    }
                });
            }
        });
    }

    private <T> void deliver(Response response, String body, BaseCallback<T> callback) {
        // Non-2xx status: onError gets the HTTP code and a null exception, and the body is not
        // parsed.
        if (!response.isSuccessful()) {
            callback.onError(response, response.code(), null);
            return;
        }
        T t;
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // Server-level refusal: a JSON object whose result is not "0", e.g.
                // {"result":"3","resultNote":"x"}, calls onRefused("x"), then onError with code 3
                // and an Exception whose message is "x". A missing result key or a body that is
                // not an object counts as success.
                if (object.has("result") && !"0".equals(object.get("result").getAsString())) {
                    String note = object.has("resultNote") ? object.get("resultNote").getAsString() : null;
                    callback.onRefused(response, note);
                    callback.onError(response, code(object.get("result").getAsString(), response.code()), new Exception(note));
                    return;
                }
            }
            // Parsed into the type captured by the callback's constructor.
            t = mGson.fromJson(json, callback.mType);
        } catch (Exception e) {
            callback.onError(response, response.code(), e);
            return;
        }
        // Outside the try, so an exception thrown by onSuccess propagates on the main thread
        // instead of being reported as onError.
        callback.onSuccess(response, t);
    }

    /**
     * Numeric result text becomes the error code, e.g. "12" gives 12; anything else, e.g. "E1",
     * falls back to the HTTP status.
     */
    private static int code(String result, int def) {
        try {
            return Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
