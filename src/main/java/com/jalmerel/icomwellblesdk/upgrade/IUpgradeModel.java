/*
 * Receives firmware-upgrade state changes, progress with speed, and errors, each keyed by MAC
 * address.
 */
package com.jalmerel.icomwellblesdk.upgrade;

public interface IUpgradeModel {

    void upgradeState(String macAddress,Enum state);

    void upgradeProgress(String macAddress,int progress,float speed);

    void upgradeError(String macAddress,int errorCode,int errorType,String message);
}
