/*
 * Gson-mapped firmware entries of a manifest. Application, bootloader and soft device are plain
 * file pairs. The combined soft device and bootloader entry comes from the softdevice_bootloader
 * key and also carries sizes. Gson leaves a key that is absent as null.
 */
package com.privilor.bong.dfu.dfu.internal.firmware;

import com.google.gson.annotations.SerializedName;

public class FirmwareSet {
    protected FirmwareFile application;

    protected FirmwareFile bootloader;

    protected FirmwareFile softDevice;

    @SerializedName("softdevice_bootloader")
    protected SoftDeviceBootloader softDeviceBootloader;

    public FirmwareFile getApplication() {
        return application;
    }

    public FirmwareFile getBootloader() {
        return bootloader;
    }

    public FirmwareFile getSoftDevice() {
        return softDevice;
    }

    public SoftDeviceBootloader getSoftDeviceBootloader() {
        return softDeviceBootloader;
    }
}
