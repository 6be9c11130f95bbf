/* Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushClickedResult): the clicked notification
 * handed to the opened activity (intent extra "tag.tpush.NOTIFIC"); carries its custom content (JSON text).
 * Written for this project; not the library's code. */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
