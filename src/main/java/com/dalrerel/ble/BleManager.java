/*
 * Both connect and addRequest submit work to the same single-thread executor. A connect therefore
 * finishes before any request queued after it runs, and requests never overlap on the link. run
 * dispatches on the request's type: UUID reads do one characteristic read, and every other request
 * writes its payloads in order and hands the reply frames to the request. The link field is the
 * only state shared with callers, who set it through connect and clear it through quit.
 */
package com.dalrerel.ble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dalrerel.ble.bong.request.BaseRequest;
import com.dalrerel.ble.bong.request.CommandRequest;
import com.dalrerel.ble.bong.request.DetailReadRequest;
import com.dalrerel.ble.bong.request.PerFrameReadRequest;
import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.StreamReadRequest;
import com.dalrerel.ble.bong.request.UuidReadRequest;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One band link: requests run one at a time on a single worker; each payload is written to the
 * band and the frames it answers are handed to the request by its kind.
 */
public class BleManager {
    protected final Application application;
    /**
     * Keeps submission order. A BandLink call that blocks also holds back every request queued
     * behind it.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    /**
     * Written on the worker by connect and cleared by quit on the caller's thread; volatile so
     * each side sees the other's change.
     */
    private volatile BandLink link;

    public BleManager(Application application) {
        this.application = application;
    }

    /**
     * Opens the link to the band at the address; the callback runs on the main thread.
     */
    public void connect(final String address, final BLEInitCallback callback) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                final BandLink opened = BandLink.open(address, kind());
                // Stored even when null, so a failed connect also makes isConnected false.
                link = opened;
                // The result is posted to the main looper, so the callback never runs on the
                // worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (opened != null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(-1);
                        }
                    }
                });
            }
        });
    }

    /**
     * The band kind this manager speaks to; subclasses name theirs.
     */
    protected String kind() {
        return "bong";
    }

    public boolean isConnected() {
        return link != null;
    }

    public void addRequest(final BaseRequest request) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                BleManager.this.run(request);
            }
        });
    }

    private void run(BaseRequest request) {
        // Read once, so a quit during this request does not change the link it uses.
        BandLink l = link;
        if (l == null) {
            request.notifyError(new IllegalStateException("band not connected"));
            return;
        }
        // A UUID read skips payloads entirely and delivers the single value read, or an error when
        // none came back.
        if (request instanceof UuidReadRequest) {
            UuidReadRequest r = (UuidReadRequest) request;
            byte[] value = l.read(r.getServiceUuid(), r.getCharacteristicUuid());
            if (value == null) {
                r.notifyError(new IllegalStateException("characteristic not readable"));
            } else {
                r.deliver(value);
            }
            return;
        }
        // Payloads go out in array order. A null frame list from write stops the request, so later
        // payloads are never sent.
        byte[][] payloads = request.getPayloads();
        for (byte[] payload : payloads) {
            List<byte[]> frames = l.write(payload);
            if (frames == null) {
                request.notifyError(new IllegalStateException("write failure"));
                return;
            }
            // The checks run in this order, so a request matching several types is handled by the
            // first match. Stream and detail requests stop scanning this payload's frames once
            // deliverFrame returns true.
            if (request instanceof PerFrameReadRequest) {
                for (byte[] f : frames) {
                    ((PerFrameReadRequest) request).deliver(f);
                }
            } else if (request instanceof StreamReadRequest) {
                for (byte[] f : frames) {
                    if (((StreamReadRequest) request).deliverFrame(f)) {
                        break;
                    }
                }
            } else if (request instanceof DetailReadRequest) {
                for (byte[] f : frames) {
                    if (((DetailReadRequest) request).deliverFrame(f)) {
                        break;
                    }
                }
            } else if (request instanceof ReadRequest) {
                for (byte[] f : frames) {
                    ((ReadRequest) request).deliverFrame(f);
                }
            }
        }
        // Runs only after every payload succeeded. A request of none of these four types gets no
        // final call here.
        if (request instanceof CommandRequest) {
            request.notifySuccess();
        } else if (request instanceof StreamReadRequest) {
            ((StreamReadRequest) request).deliverAll();
        } else if (request instanceof DetailReadRequest) {
            ((DetailReadRequest) request).deliverAll();
        } else if (request instanceof ReadRequest) {
            ((ReadRequest) request).deliverAll();
        }
    }

    /**
     * Closes the link; queued requests still run and fail as not connected.
     */
    public void quit() {
        // The field is cleared first, so requests that run next fail as not connected instead of
        // using a closing link.
        BandLink l = link;
        link = null;
        if (l != null) {
            l.close();
        }
    }
}
