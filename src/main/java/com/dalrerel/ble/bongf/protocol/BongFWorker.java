/*
 * Loops taking each queued frame, asking the controller to write it, and blocking for its
 * acknowledgement before taking the next one. A refused write or a false ack sets errorCode to -6,
 * and the loop stops at its next check. An interrupt also ends the loop. Replies pushed through
 * handleData collect in incoming for another thread to take.
 */
package com.dalrerel.ble.bongf.protocol;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes the queued frames one at a time, each after the previous write was acknowledged, and
 * keeps the frames the band answers.
 */
class BongFWorker extends Thread {
    final AtomicInteger errorCode = new AtomicInteger(0);
    volatile boolean running = true;
    private final BongFBleController controller;
    private final BlockingQueue<byte[]> outgoing = new LinkedBlockingQueue<>();
    private final BlockingQueue<Boolean> acks = new LinkedBlockingQueue<>();
    final BlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();

    BongFWorker(BongFBleController controller) {
        super("bongf-worker");
        this.controller = controller;
    }

    void send(byte[] frame) {
        outgoing.add(frame);
    }

    void onWriteAck(boolean ok) {
        acks.add(ok);
    }

    void handleData(byte[] data) {
        if (data != null) {
            incoming.add(data);
        }
    }

    @Override
    public void run() {
        try {
            while (running && errorCode.get() == 0) {
                byte[] frame = outgoing.take();
                if (!controller.writeFrame(frame) || !acks.take()) {
                    // compareAndSet keeps the first error if one was already recorded.
                    errorCode.compareAndSet(0, -6);
                }
            }
        } catch (InterruptedException e) {
            running = false;
        }
    }
}
