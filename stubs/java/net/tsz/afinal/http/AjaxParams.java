/* Stand-in for afinal (net.tsz.afinal.http.AjaxParams): request parameters, url-encoded by toString().
 * Written for this project; not the library's code. */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public AjaxParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> e : source.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** The parameters as a url-encoded query, e.g. {@code a=1&b=2}, in the given charset (UTF-8 when null). */
    public String toQueryString(String charset) {
        String cs = charset != null ? charset : "UTF-8";
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), cs)).append('=').append(URLEncoder.encode(e.getValue(), cs));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException("Unsupported charset: " + cs, ex);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toQueryString("UTF-8");
    }
}
