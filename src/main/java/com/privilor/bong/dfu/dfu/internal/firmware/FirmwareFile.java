/*
 * Gson-mapped firmware entry naming its binary and data files, read from the bin_file and dat_file
 * JSON keys.
 */
package com.privilor.bong.dfu.dfu.internal.firmware;

import com.google.gson.annotations.SerializedName;

public class FirmwareFile {
    @SerializedName("bin_file")
    protected String binFile;

    @SerializedName("dat_file")
    protected String datFile;

    public String getBinFile() {
        return binFile;
    }

    public String getDatFile() {
        return datFile;
    }
}
