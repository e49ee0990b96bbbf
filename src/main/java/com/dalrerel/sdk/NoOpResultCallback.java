/*
 * Callback that ignores completion and errors; the sync methods use it for summary pushes.
 */
package com.dalrerel.sdk;

class NoOpResultCallback implements ResultCallback {
  @Override
  public void finished() {
    // pass
  }

  @Override
  public void onError(Throwable t) {
    // pass
  }
}
