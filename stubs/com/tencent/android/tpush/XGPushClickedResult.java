// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush, not served): no push arrives.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private long actionType = NOTIFACTION_CLICKED_TYPE;
    private String customContent = "";

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
