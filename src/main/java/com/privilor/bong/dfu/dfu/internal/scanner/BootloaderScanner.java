package com.privilor.bong.dfu.dfu.internal.scanner;

public interface BootloaderScanner {
	/**
	 * Timeout in milliseconds after which the scanning stops.
	 */
    public static final long TIMEOUT = 5000; // 5 seconds

    /**
	 * Value added to the last byte of the given address to get the alternate address searched for.
	 */
	public static final int ADDRESS_DIFF = 1; // +1 MAC address

	/**
	 * Scans for a device with the same or the consecutive MAC address as the given.
	 * @param address bluetooth address of the device
	 * @return address of the found device, or <code>null</code>
	 */
	public String searchFor(final String address);
}
