/*
 * Version read result: the version string arrives through onReadVersion, alongside
 * ResultCallback's outcome.
 */
package com.dalrerel.sdk.command;

import com.dalrerel.sdk.ResultCallback;

public interface VersionCallback extends ResultCallback {
    void onReadVersion(String version);
}
