/*
 * Blocking search, through the pre-Lollipop LE scan callback, for a device advertising either the
 * given address or an alternate address built from it. searchFor resets the shared fields, starts
 * a timer thread and the scan, then waits on lock until found is set. Either onLeScan sets it on a
 * match, or the timer sets it after TIMEOUT with a null result. The scan is stopped before the
 * address is returned.
 */
package com.privilor.bong.dfu.dfu.internal.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class LegacyBootloaderScanner implements BluetoothAdapter.LeScanCallback, BootloaderScanner {
	private String address;
	private String alternateAddress; // address + 1
	private String foundAddress;
	private boolean found;
	private final Object lock = new Object();

	@Override
	public String searchFor(final String address) {
		final String base = address.substring(0, 15);
		final String last = address.substring(15);
		// Expects at least 15 characters followed by hex; the last byte plus ADDRESS_DIFF is
		// masked to one byte, e.g. FF gives 255 + 1 = 256, which becomes 0.
		final int valueX = (Integer.valueOf(last, 16) + ADDRESS_DIFF) & 0xFF;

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

				// A match has already ended the wait, so the timer must not overwrite the address
				// that was found.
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
		adapter.startLeScan(this);

		try {
			synchronized (lock) {
				// The loop re-checks found after each wakeup; an interrupt ends the wait and
				// returns whatever has been found so far.
				while (!found) {
					lock.wait();
				}
			}
		} catch (InterruptedException e) {
			// do nothing
		}

		adapter.stopLeScan(this);
		return foundAddress;
	}

	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
		final String scannedAddress = device.getAddress();
		if (!address.equals(scannedAddress) && !alternateAddress.equals(scannedAddress))
			return;

		foundAddress = scannedAddress;
		found = true;

		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
