/*
 * Turns each heart poll reply into a value: a 4-byte reply whose third byte is 1 gives the fourth
 * byte as 0 to 255, and any other reply gives 0. Errors pass through; finished is never called.
 */
package com.dalrerel.sdk;

import com.dalrerel.ble.bong.request.XPerReadResponse;
import com.dalrerel.sdk.command.HeartCallback;

class HeartResponseHandler implements XPerReadResponse {
  private final HeartCallback callback;

  HeartResponseHandler(HeartCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onError(Exception ex) {
    callback.onError(ex);
  }

  @Override
  public void onCommandSuccess() {
    // pass
  }

  @Override
  public void onReceive(byte[] readData) {
    if (readData != null && readData.length == 4 && readData[2] == 0x01) {
      int heart = readData[3] & 0xff;
      callback.onReadBatter(heart);
    } else {
      callback.onReadBatter(0);
    }
  }
}
