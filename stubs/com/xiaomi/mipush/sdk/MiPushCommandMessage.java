// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served): no push arrives.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command = "";
    private final List<String> commandArguments = new ArrayList<>();
    private long resultCode = -1;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
