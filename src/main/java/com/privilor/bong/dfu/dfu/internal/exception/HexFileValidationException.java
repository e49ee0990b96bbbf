/*
 * Checked I/O exception carrying a message, raised when validating a hex firmware file fails.
 */
package com.privilor.bong.dfu.dfu.internal.exception;

import java.io.IOException;

public class HexFileValidationException extends IOException {

	/**
	 * SerialVersion UID.
	 */
	private static final long serialVersionUID = -6467104024030837875L;

	public HexFileValidationException(final String message) {
		super(message);
	}
}
