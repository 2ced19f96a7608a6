/*
 * Sends GET and POST requests with OkHttp on `AsyncTask` background threads and reports every
 * outcome to an `HttpCallback` from `onPostExecute`. Each request builds a fresh client whose
 * cookie jar keeps cookies per host as a JSON name-to-value map in the "cookie"
 * `SharedPreferences` file, so cookies outlast the client and the process. GET appends URL-encoded
 * query parameters; POST sends either a JSON body or a form body, plus optional headers. Both
 * paths store the response and body text in fields of the task and call `onHttpError` whether or
 * not the call succeeded, with a null error meaning the request completed.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.os.AsyncTask;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.network.HttpCallback;
import com.obrivex.fight.englishfight.util.JsonUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    /**
     * Holds the application context, so stored preferences are reached without tying the client to
     * any activity.
     */
    private Context context;
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public HttpClient(){
        context = BaseApplication.getInstance();
    }

    /**
     * Returns null for a blank URL, and callers turn that null into an `Exception` result.
     * Timeouts are 15 s to connect and 10 s each for writes and reads.
     */
    private OkHttpClient createClient(final String url) {
        LogUtils.logWarn("HttpManager", "getHttpClient  url = " + url);

        if (TextFormatter.isBlank(url)) {
            LogUtils.logVerbose("HttpManager", "getHttpClient  StringUtil.isEmpty(url) >> return null;");
            return null;
        }

        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each response merges its cookies into the stored map for its host. Cookies
                        // not sent again in this response stay in storage.
                        Map<String, String> cookieMap = new LinkedHashMap<>();
                        // With no host there is nothing to merge into, and the `saveCookie` call
                        // below also returns early for a null host.
                        String savedHost = url == null ? null : url.host();
                        Map<String, String> storedMap = savedHost == null ? null
                                : (HashMap<String, String>) JsonUtils.parseJson(getCookie(savedHost), HashMap.class);
                        if (storedMap != null) {
                            cookieMap.putAll(storedMap);
                        }
                        if (cookies != null) {
                            for (Cookie cookie : cookies) {
                                // Cookies with a null name or value are skipped, and a name
                                // already stored is overwritten: stored {a=1, b=2} plus a response
                                // setting b=3 becomes {a=1, b=3}.
                                if (cookie != null && cookie.name() != null && cookie.value() != null) {
                                    cookieMap.put(cookie.name(), TextFormatter.emptyIfNull(cookie.value()));
                                }
                            }
                        }
                        saveCookie(url == null ? null : url.host(), JsonUtils.toJsonString(cookieMap));
                    }

                    // Rebuilds cookies from the stored map for the request's host. Only name and
                    // value were saved, so each cookie gets the request host as its domain and
                    // builder defaults for every other attribute.
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        String host = url == null ? null : url.host();
                        Map<String, String> cookieMap;
                        if (host == null) {
                            cookieMap = null;
                        } else {
                            String cookieJson = getCookie(host);
                            cookieMap = (HashMap<String, String>) JsonUtils.parseJson(cookieJson, HashMap.class);
                        }
                        List<Cookie> cookieList = new ArrayList<>();

                        // A null parse result or a null host leaves the list empty, so the request
                        // goes out with no cookies.
                        Set<Map.Entry<String, String>> cookieSet = cookieMap == null ? null : cookieMap.entrySet();
                        if (cookieSet != null) {
                            for (Map.Entry<String, String> cookieEntry : cookieSet) {
                                if (cookieEntry != null && cookieEntry.getKey() != null && cookieEntry.getValue() != null) { //可以存空字符串
                                    Cookie cookie = new Cookie.Builder()
                                            .domain(host)
                                            .name(cookieEntry.getKey())
                                            .value(cookieEntry.getValue())
                                            .build();
                                    cookieList.add(cookie);
                                }
                            }
                        }
                        return cookieList;
                    }
                })
                .build();
    }

    /**
     * Returns "" when the host is null or nothing has been stored for it.
     */
    public String getCookie(String host) {
        if (host == null) {
            LogUtils.logVerbose("HttpManager", "getCookie  host == null >> return \"\"");
            return "";
        }
        return context.getSharedPreferences("cookie", Context.MODE_PRIVATE).getString(host, "");
    }

    public void saveCookie(String host, String cookie) {
        if (host == null) {
            LogUtils.logVerbose("HttpManager", "saveCookie  host == null >> return;");
            return;
        }
        // `commit` writes synchronously. That is acceptable here because it runs inside the cookie
        // jar on the request's background thread.
        context.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit().remove(host).putString(host, cookie).commit();
    }

    /**
     * Returns null if the client or request is null; otherwise it blocks until headers arrive, so
     * it must only be called from `doInBackground`.
     */
    private Response executeBlocking(OkHttpClient client, Request request) throws IOException {
        if (client == null || request == null) {
            LogUtils.logVerbose("HttpManager", "getResponse  client == null || request == null >> return null;");
            return null;
        }
        return client.newCall(request).execute();
    }

    public void get(final Map<String, Object> params, final String url,
                            final int requestCode, final HttpCallback callback) {

        new AsyncTask() {
            // Written in the background and read in `onPostExecute`; `AsyncTask` makes such member
            // fields visible across that hand-off.
            Response response;
            String body;

            @Override
            protected Object doInBackground(Object[] objects) {
                // The raw `AsyncTask` receives the `Void[]` passed to `execute` as its params
                // array, so this cast holds.
                return requestInBackground((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object result) {
                // The result is either null or the `Exception` that `requestInBackground`
                // returned.
                finish((Exception) result);
            }

            protected Exception requestInBackground(Void... params0) {
                OkHttpClient client = createClient(url);
                if (client == null) {
                    return new Exception("HttpManager.get"
                            + "  AsyncTask.doInBackground  client == null >> return;");
                }

                StringBuffer urlBuilder = new StringBuffer();
                urlBuilder.append(url);

                Set<Map.Entry<String, Object>> entrySet = params == null ? null : params.entrySet();
                if (entrySet != null) {
                    boolean isFirst = true;
                    for (Map.Entry<String, Object> entry : entrySet) {
                        urlBuilder.append(isFirst ? "?" : "&");
                        urlBuilder.append(encodeQuery(TextFormatter.trim(entry.getKey())));
                        urlBuilder.append("=");
                        urlBuilder.append(encodeQuery(TextFormatter.trimObject(entry.getValue())));
                        isFirst = false;
                    }
                }

                try {
                    Request.Builder builder = new Request.Builder()
                            .url(urlBuilder.toString());

                    response = executeBlocking(client, builder.build());
                    // For a non-2xx reply, body is the literal text "null" while response is still
                    // kept, so callers must look at response to tell the cases apart. `string()`
                    // reads the whole body.
                    body = response.isSuccessful() ? response.body().string() : "null";
                } catch (Exception e) {
                    LogUtils.logVerbose("HttpManager", "get"
                            + "  AsyncTask.doInBackground  try {  result = getResponseJson(...} catch (Exception e) {\n"
                            + e.getMessage());
                    // Exceptions are returned rather than thrown, so they reach `onPostExecute`
                    // and the callback instead of crashing the worker thread.
                    return e;
                }
                return null;
            }

            protected void finish(Exception error) {
                super.onPostExecute(error);

                // Called on success too, with error null and body holding the response text.
                callback.onHttpError(requestCode, body, response, error);
            }
        }.execute(new Void[0]);
    }

    public void post(final Map<String, Object> params,final Map<String,String> headers, final String url, final boolean isJson,
                            final int requestCode, final HttpCallback callback) {
        new AsyncTask() {
            Response response;
            String body;
            // Set just before the request is built, so the logged duration covers building the
            // request and waiting for the response headers.
            long startTime = 0;

            @Override
            protected Object doInBackground(Object[] objects) {
                return requestInBackground((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object result) {
                finish((Exception) result);
            }

            protected Exception requestInBackground(Void... voids) {
                try {
                    OkHttpClient client = createClient(url);
                    if (client == null) {
                        return new Exception("HttpManager.post"
                                + "  AsyncTask.doInBackground  client == null >> return;");
                    }

                    RequestBody rBody;
                    if (isJson) {
                        // In JSON mode the whole params map is serialized as the body; null or
                        // empty params go through `toJsonString` unchanged.
                        String json = JsonUtils.toJsonString(params);
                        LogUtils.logInfo("HttpManager", "\n\n<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n post"
                                + "  url = " + url + "\n request = \n" + json);
                        rBody = RequestBody.create(JSON_TYPE, json);
                    } else {
                        FormBody.Builder builder = new FormBody.Builder();

                        Set<Map.Entry<String, Object>> entrySet = params == null ? null : params.entrySet();
                        if (entrySet != null) {
                            for (Map.Entry<String, Object> entry : entrySet) {
                                // Keys and values are trimmed through `TextFormatter`. They are
                                // not URL-encoded here because `FormBody` encodes form fields
                                // itself.
                                builder.add(TextFormatter.trim(entry.getKey()), TextFormatter.trimObject(entry.getValue()));
                            }
                        }

                        rBody = builder.build();
                    }

                    startTime = System.currentTimeMillis();
                    Request.Builder reqBuild = new Request.Builder()
                            .url(url)
                            .post(rBody);
                    // A null or empty header map adds nothing; each entry is added as a separate
                    // header line.
                    if (headers!= null && headers.size() > 0){
                        Set<String> keys = headers.keySet();
                        Iterator<String> it = keys.iterator();
                        while(it.hasNext()){
                            String key = it.next();
                            String value = headers.get(key);
                            reqBuild.addHeader(key,value);
                        }
                    }

                    response = executeBlocking(client, reqBuild.build());
                    LogUtils.logInfo("HttpManager", requestCode + " 调用总共花费时间: "+(System.currentTimeMillis() - startTime)+"毫秒");
                    // Same rule as GET: a failed status gives the text "null" as body, and the
                    // response is still passed on.
                    body = response.isSuccessful() ? response.body().string() : "null";

                    LogUtils.logInfo("HttpManager", "\n post"
                            + "  result = \n" + body + "\n >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n\n");
                } catch (Exception e) {
                    LogUtils.logVerbose("HttpManager", "post"
                            + "  AsyncTask.doInBackground  try {  result = getResponseJson(...} catch (Exception e) {\n"
                            + e.getMessage());
                    return e;
                }
                return null;
            }

            protected void finish(Exception error) {
                super.onPostExecute(error);
                // Reports success and failure through the same method; a null error means the
                // request finished, whatever its status code.
                callback.onHttpError(requestCode, body, response, error);
            }
        }.execute(new Void[0]);
    }

    /**
     * Null passes through unchanged. UTF-8 is always available on Java platforms, so the fallback
     * to the raw string does not occur in practice.
     */
    private static String encodeQuery(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
