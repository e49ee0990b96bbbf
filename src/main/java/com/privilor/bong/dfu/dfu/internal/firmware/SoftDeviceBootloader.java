/*
 * Combined soft device and bootloader entry: it inherits both file names and adds the two sizes
 * read from the sd_size and bl_size keys.
 */
package com.privilor.bong.dfu.dfu.internal.firmware;

import com.google.gson.annotations.SerializedName;

public class SoftDeviceBootloader extends FirmwareFile {
    @SerializedName("sd_size")
    protected int softDeviceSize;

    @SerializedName("bl_size")
    protected int bootloaderSize;

    public int getSoftDeviceSize() {
        return softDeviceSize;
    }

    public int getBootloaderSize() {
        return bootloaderSize;
    }
}
