/* Stand-in for Tencent XG push (com.tencent.android.tpush.XGIOperateCallback): result of a push operation.
 * Written for this project; not the library's code. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
