package com.gartadex.lib_base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request to the app's server and hands the parsed reply to the caller on the main thread.
 * A reply with a non-zero code, or a call that fails, is shown to the user in a toast and then
 * handed to the caller's onRequestFail.
 */
public class LibApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    protected final Context context;
    private final String baseUrl;

    public LibApi(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Values may be Strings, numbers or Files; any File makes the request a multipart upload.
     */
    protected <T extends BaseBack> void post(String path, Map<String, Object> params, Class<T> type,
                                             IBaseRequestImp<T> callback) {
        RequestBody body;
        if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        Request request = new Request.Builder().url(baseUrl + path).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> fail(callback, "网络请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                T reply;
                try {
                    reply = GSON.fromJson(json, type);
                } catch (RuntimeException e) {
                    reply = null;
                }
                T result = reply;
                MAIN.post(() -> {
                    if (result == null) {
                        fail(callback, "网络请求失败");
                    } else if (result.getCode() != 0) {
                        fail(callback, result.getMsg());
                    } else {
                        callback.onRequestSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Tells the user why the call failed, then the caller.
     */
    private void fail(IBaseRequestImp<?> callback, String message) {
        ToastUtil.showShort(context, message);
        callback.onRequestFail();
    }
}
