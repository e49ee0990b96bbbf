/*
 * Checked exception with no message, signalling that an upload was aborted.
 */
package com.privilor.bong.dfu.dfu.internal.exception;

public class UploadAbortedException extends Exception {
	/**
	 * SerialVersion UID.
	 */
	private static final long serialVersionUID = -6901728550661937942L;

}
