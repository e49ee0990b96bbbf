/*
 * Blocking search for a device advertising either the given address or an alternate address built
 * from it, using the Lollipop BluetoothLeScanner API. searchFor resets the shared fields, starts a
 * timer thread and a low-latency scan, then waits on lock until found is set. onScanResult sets it
 * on a matching address; the timer sets it after TIMEOUT and leaves the result null. The scan is
 * stopped before returning, so each call runs exactly one scan.
 */
package com.privilor.bong.dfu.dfu.internal.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopBootloaderScanner extends ScanCallback implements BootloaderScanner {
	private String address;
	private String alternateAddress;// address + 1
	private String foundAddress;
	private boolean found;
	private final Object lock = new Object();

	@Override
	public String searchFor(final String address) {
		final String base = address.substring(0, 15);
		final String last = address.substring(15);
		// Expects at least 15 characters followed by hex; e.g. a last byte of FF gives 255 + 1 =
		// 256, masked to 0.
		final int valueX = (Integer.valueOf(last, 16) + ADDRESS_DIFF) & 0xFF;// keep the value within one byte
        final String valueXHex = String.format("", valueX);

		this.address = address;
		this.alternateAddress = base + valueXHex;
		this.foundAddress = null;
		this.found = false;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(TIMEOUT);
				} catch (final InterruptedException e) {
					// do nothing
				}

				// A match has already ended the wait, so the timer must not clear the address that
				// was found.
				if (found) {
					return;
				}
				foundAddress = null;
				found = true;
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		}, "Scanner timer").start();

		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		// A null filter list reports every advertiser, so matching happens in onScanResult; low
		// latency mode shortens the time to the first result within the five-second window.
		scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), this);

		try {
			synchronized (lock) {
				// The loop re-checks found after each wakeup; an interrupt ends the wait and
				// returns the current foundAddress.
				while (!found) {
					lock.wait();
				}
			}
		} catch (InterruptedException e) {
			// do nothing
		}

		scanner.stopScan(this);
		return foundAddress;
	}

	@Override
	public void onScanResult(final int callbackType, final ScanResult result) {
		final String scannedAddress = result.getDevice().getAddress();
		// Results for any other device are ignored, and the scan keeps running until a match or
		// the timeout.
		if (!address.equals(scannedAddress) && !alternateAddress.equals(scannedAddress))
			return;

		foundAddress = scannedAddress;
		found = true;

		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
