/*
 * Gson-mapped manifest root holding the firmware set in its manifest field.
 */
package com.privilor.bong.dfu.dfu.internal.firmware;

public class DfuManifest {
    protected FirmwareSet manifest;

    public FirmwareSet getManifest() {
        return manifest;
    }
}
