/*
 * Returns the BluetoothLeScanner-based scanner on Lollipop and later, and the older
 * LeScanCallback-based one before that.
 */
package com.privilor.bong.dfu.dfu.internal.scanner;

import android.os.Build;

public class BootloaderScannerFactory {
	public static BootloaderScanner create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return new LollipopBootloaderScanner();
		else
			return new LegacyBootloaderScanner();
	}
}
