/*
 * Sends POST requests through one shared OkHttpClient and delivers every result on the main thread
 * through a main-Looper Handler. Form and JSON posts both go through post(). deliver() parses each
 * response body on the network thread into a status flag and a ResultModel, then posts onSuccess
 * or onFail. File uploads wrap the multipart body in counting() to report progress, and they judge
 * the result by HTTP status code. Every URL passes through request(), which can redirect the
 * listed hosts to another server.
 */
package net.solroto.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.solroto.okhttp.listener.Progress;
import net.solroto.okhttp.listener.UploadListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 异步 POST（表单、JSON、文件），回调都在主线程。
 * 响应格式：{"status":1,"msg":"…","info":…}，status 为 1 时成功，info 按调用方给的 Class 解析。
 */
public class OkHttpUtils {

    private static final String NET_ERROR = "网络连接失败，请检查网络";
    private static final String DATA_ERROR = "服务器数据异常";
    /**
     * 系统属性 shop.server 设置时，发往这些主机的请求改发到该服务器（路径和参数不变）
     */
    private static final List<String> HOSTS = Arrays.asList("api.shop.example", "buss.store.example", "agreement-host.example");

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock, so all callers share one client and one Handler.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * 表单提交，每个值以 String.valueOf 发送
     */
    public void postAnsy(String url, Map<String, Object> params, NetCallBack callBack, Class clazz) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" instead of dropping the
                // field.
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        post(url, builder.build(), callBack, clazz);
    }

    public void postJsonAnsy(String url, Map<String, Object> params, NetCallBack callBack, Class clazz) {
        postJsonAnsy(url, JSON.toJSONString(params), callBack, clazz);
    }

    public void postJsonAnsy(String url, String json, NetCallBack callBack, Class clazz) {
        post(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), callBack, clazz);
    }

    /**
     * multipart 上传：文件字段名为 file.first，其余为文本字段；进度、结果都回到主线程
     */
    public void postFile(String url, Pair<String, File> file, Map<String, String> params, final UploadListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The file part comes after all text fields. It is named file.first and carries the file's
        // own name as its filename.
        builder.addFormDataPart(file.first, file.second.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file.second));
        client.newCall(request(url, counting(builder.build(), listener))).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> listener.onUIFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread; only the string and the code cross to
                // the main thread.
                final String body = response.body().string();
                final int code = response.code();
                handler.post(() -> {
                    // Any 2xx code counts as success. Any other code, for example 404, becomes an
                    // IOException that names the code.
                    if (code >= 200 && code < 300) {
                        listener.onUISuccess(body);
                    } else {
                        listener.onUIFailure(new IOException("上传失败：HTTP " + code));
                    }
                });
            }
        });
    }

    private void post(String url, RequestBody body, final NetCallBack callBack, final Class clazz) {
        client.newCall(request(url, body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() may be null, in which case result becomes the text "null". info
                // and msg both carry NET_ERROR.
                handler.post(() -> callBack.onFail(String.valueOf(e.getMessage()), NET_ERROR, NET_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success is decided by the body's status field in deliver(), not by the HTTP
                // code.
                deliver(response.body().string(), callBack, clazz);
            }
        });
    }

    /**
     * 在网络线程解析，再到主线程回调
     */
    private void deliver(final String body, final NetCallBack callBack, Class clazz) {
        final JSONObject object;
        final ResultModel model = new ResultModel();
        final boolean ok;
        try {
            object = JSON.parseObject(body);
            // Any status other than 1 goes to onFail with the body's info and msg strings, and
            // info is then not converted.
            ok = object.getIntValue("status") == 1;
            Object info = object.get("info");
            // Example: {"status":1,"msg":"ok","info":[{..},{..}]} with a bean class gives a
            // modelList of two beans and a null model. The same info with String.class gives model
            // as the array's JSON text and leaves modelList empty.
            if (ok && clazz == String.class) {
                model.model = object.getString("info");
            } else if (ok && clazz != null && info instanceof JSONArray) {
                model.modelList = ((JSONArray) info).toJavaList(clazz);
            } else if (ok && clazz != null && info != null) {
                model.model = TypeUtils.castToJavaBean(info, clazz);
            }
        } catch (RuntimeException e) {
            handler.post(() -> callBack.onFail(body, DATA_ERROR, DATA_ERROR));
            return;
        }
        handler.post(() -> {
            if (ok) {
                callBack.onSuccess(body, object.getString("msg"), model);
            } else {
                callBack.onFail(body, object.getString("info"), object.getString("msg"));
            }
        });
    }

    private static Request request(String url, RequestBody body) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. This happens on the
        // caller's thread, before the call is enqueued.
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("shop.server");
        // Only scheme, host and port are replaced; path and query stay. Example: a listed host on
        // https port 443, with a server property on http port 8080, becomes http on port 8080 with
        // the same path.
        if (server != null && !server.isEmpty() && HOSTS.contains(httpUrl.host())) {
            HttpUrl target = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        return new Request.Builder().url(httpUrl).post(body).build();
    }

    /**
     * 包一层请求体，按写出的字节数报告上传进度
     */
    private RequestBody counting(final RequestBody body, final UploadListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // total is read once per writeTo, while written grows toward it with each chunk.
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    // A new ForwardingSink is made for each writeTo call, so a repeated write
                    // starts counting from zero.
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final Progress progress = new Progress(written, total);
                        handler.post(() -> listener.onUIProgress(progress));
                    }
                });
                body.writeTo(counted);
                // Flushing pushes the bytes still held in the Okio buffer through write(), so the
                // last chunk is sent and its progress posted before writeTo returns.
                counted.flush();
            }
        };
    }
}
