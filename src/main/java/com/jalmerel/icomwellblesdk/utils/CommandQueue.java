package com.jalmerel.icomwellblesdk.utils;

import com.jalmerel.icomwellblesdk.BLEService;

/**
 * Frames the shoe commands (header, flag, command, length, data, checksum) and keeps the service
 * they go through; clear and onConnected mark the link lost and ready.
 */
public final class CommandQueue {
    private static final CommandQueue INSTANCE = new CommandQueue();
    private volatile BLEService service;
    private volatile boolean connected;

    private CommandQueue() {
    }

    public static CommandQueue getInstance() {
        return INSTANCE;
    }

    public void setService(BLEService service) {
        this.service = service;
    }

    public BLEService getService() {
        return service;
    }

    public boolean isConnected() {
        return connected;
    }

    public void onConnected() {
        connected = true;
    }

    public void clear() {
        connected = false;
    }

    /**
     * The data's size plus the command and type bytes, as BLEManager counts a frame's size when it
     * checks one from the shoe.
     */
    public byte computeFlag(byte[] data) {
        return (byte) (2 + (data == null ? 0 : data.length));
    }

    /**
     * The low byte of the sum of header, flag, command, length and data.
     */
    public byte computeChecksum(byte header, byte flag, byte command, byte length, byte[] data) {
        byte sum = (byte) (header + flag + command + length);
        if (data != null) {
            for (byte b : data) {
                sum += b;
            }
        }
        return sum;
    }

    public byte[] buildFrame(byte[] data, byte header, byte flag, byte command, byte length, byte checksum) {
        int n = data == null ? 0 : data.length;
        byte[] frame = new byte[5 + n];
        frame[0] = header;
        frame[1] = flag;
        frame[2] = command;
        frame[3] = length;
        if (n > 0) {
            System.arraycopy(data, 0, frame, 4, n);
        }
        frame[4 + n] = checksum;
        return frame;
    }
}
