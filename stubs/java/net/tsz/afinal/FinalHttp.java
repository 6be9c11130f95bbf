/* Stand-in for afinal (net.tsz.afinal.FinalHttp): asynchronous GET/POST over java.net.HttpURLConnection,
 * answering through an AjaxCallBack on the main thread. getHttpClient() hands out a DefaultHttpClient
 * carrying the same timeout and cookie store (responses' cookies are kept in that store).
 * Written for this project; not the library's code. */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.HttpConnectionParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private int timeout = 10 * 1000;
    private int retryCount = 5;
    private String charset = "UTF-8";

    public FinalHttp() {
        configTimeout(timeout);
        configRequestExecutionRetryCount(retryCount);
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
    }

    public void configRequestExecutionRetryCount(int count) {
        this.retryCount = Math.max(0, count);
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(this.retryCount, true));
    }

    /** Charset for encoding the parameters and, when the response names none, decoding the body (null = UTF-8). */
    public void configCharset(String charset) {
        this.charset = charset != null && charset.length() > 0 ? charset : "UTF-8";
    }

    public void configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public static String getUrlWithQueryString(String url, AjaxParams params) {
        return withQuery(url, params, "UTF-8");
    }

    public void get(String url, AjaxParams params, AjaxCallBack<?> callBack) {
        send("GET", withQuery(url, params, charset), null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
        send("POST", url, params != null ? params.toQueryString(charset) : "", callBack);
    }

    private static String withQuery(String url, AjaxParams params, String charset) {
        if (params == null) {
            return url;
        }
        String query = params.toQueryString(charset);
        if (query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    @SuppressWarnings("unchecked")
    private void send(final String method, final String url, final String body, AjaxCallBack<?> cb) {
        final AjaxCallBack<Object> callBack = (AjaxCallBack<Object>) cb;
        final int timeout = this.timeout;
        final int attempts = retryCount + 1;
        final String charset = this.charset;
        final CookieStore cookies = httpClient.getCookieStore();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                IOException lastError = null;
                // Every IOException is retried at once, up to retryCount more times, including
                // timeouts and unknown hosts, which HttpClient's DefaultHttpRequestRetryHandler
                // does not retry. With the default of 5, a host that never answers is tried 6
                // times before onFailure gets the last error and errorNo 0.
                for (int i = 0; i < attempts; i++) {
                    try {
                        final Response r = execute(method, url, body, timeout, charset, cookies);
                        if (callBack != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (r.status >= 200 && r.status < 300) {
                                        callBack.onSuccess(r.body);
                                    } else {
                                        String msg = "HTTP " + r.status + (r.reason != null ? " " + r.reason : "");
                                        callBack.onFailure(new IOException(msg), r.status, msg);
                                    }
                                }
                            });
                        }
                        return;
                    } catch (IOException e) {
                        lastError = e;
                    }
                }
                final IOException error = lastError;
                if (callBack != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, 0, String.valueOf(error));
                        }
                    });
                }
            }
        });
    }

    private static final class Response {
        int status;
        String reason;
        String body;
    }

    private static Response execute(String method, String url, String body, int timeout, String charset,
                                    CookieStore cookies) throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            String cookieHeader = cookieHeader(cookies, u);
            if (cookieHeader != null) {
                conn.setRequestProperty("Cookie", cookieHeader);
            }
            if (body != null) {
                byte[] bytes = body.getBytes(charset);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            Response r = new Response();
            r.status = conn.getResponseCode();
            r.reason = conn.getResponseMessage();
            storeCookies(cookies, u, conn.getHeaderFields());
            InputStream in = r.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            r.body = in != null ? readAll(in, responseCharset(conn.getContentType(), charset)) : "";
            return r;
        } finally {
            conn.disconnect();
        }
    }

    private static String responseCharset(String contentType, String fallback) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    return p.substring(8).replace("\"", "").trim();
                }
            }
        }
        return fallback;
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toString(charset);
        } finally {
            in.close();
        }
    }

    /** "name=value; ..." for the stored cookies that match the URL's host and path, or null. */
    private static String cookieHeader(CookieStore store, URL url) {
        if (store == null) {
            return null;
        }
        Date now = new Date();
        String host = url.getHost().toLowerCase();
        String path = url.getPath().length() > 0 ? url.getPath() : "/";
        StringBuilder sb = new StringBuilder();
        for (Cookie c : store.getCookies()) {
            if (c.isExpired(now)) {
                continue;
            }
            if (c.getDomain() != null) {
                String d = c.getDomain().toLowerCase();
                if (d.startsWith(".")) {
                    d = d.substring(1);
                }
                if (!host.equals(d) && !host.endsWith("." + d)) {
                    continue;
                }
            }
            // The path rule is a plain prefix test, unlike HttpClient's path matching, which
            // requires a '/' boundary. A cookie stored for "/a" is therefore also sent to "/ab"
            // here, because "/ab".startsWith("/a") is true.
            if (c.getPath() != null && !path.startsWith(c.getPath())) {
                continue;
            }
            if (c.isSecure() && !"https".equalsIgnoreCase(url.getProtocol())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.getName()).append('=').append(c.getValue() != null ? c.getValue() : "");
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /** Adds the response's Set-Cookie cookies to the store. */
    private static void storeCookies(CookieStore store, URL url, Map<String, List<String>> headers) {
        if (store == null || headers == null) {
            return;
        }
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey() == null || !h.getKey().equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            for (String value : h.getValue()) {
                List<HttpCookie> parsed;
                try {
                    parsed = HttpCookie.parse(value);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                for (HttpCookie hc : parsed) {
                    BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
                    // A Domain attribute from the server is kept as given even when it does not
                    // cover the request host; HttpClient's cookie specs reject such a cookie as
                    // invalid. When the attribute is absent, the cookie is scoped to the request
                    // host, and when there is no Path it applies to "/".
                    c.setDomain(hc.getDomain() != null ? hc.getDomain() : url.getHost());
                    c.setPath(hc.getPath() != null ? hc.getPath() : "/");
                    c.setSecure(hc.getSecure());
                    if (hc.getMaxAge() >= 0) {
                        c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L));
                    }
                    store.addCookie(c);
                }
            }
        }
    }
}
