/* Stand-in for afinal (net.tsz.afinal.http.AjaxCallBack): the answer of a FinalHttp request, called on
 * the main thread. Written for this project; not the library's code. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Called with the response body (a String). */
    public void onSuccess(T t) {
    }

    /** Called when the request fails: errorNo is the HTTP status for an error response, else 0. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
