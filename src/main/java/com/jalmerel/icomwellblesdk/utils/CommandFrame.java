/*
 * Holds the fields of one command frame: header, flag, command, length byte, data and a one-byte
 * checksum. An outgoing frame is built with setters and then encode, which has CommandQueue
 * compute the flag from the data and the checksum from all fields, and then assemble the bytes. An
 * incoming frame is parsed from a received array by the second constructor.
 */
package com.jalmerel.icomwellblesdk.utils;

public class CommandFrame {

    private byte header;
    private byte flag;
    private byte command;
    private byte length;
    private byte[] data;
    private byte checksum;
    private byte[] raw;

    public CommandFrame() {
    }

    /**
     * Requires at least 5 bytes. Data is everything from byte 4 up to but not including the last
     * byte, so 7 bytes give 2 data bytes and 5 bytes leave data null. The length byte is stored
     * but not used to size the data, and raw keeps the given array.
     */
    public CommandFrame(byte[] data) throws Exception {
        if (data == null || data.length < 5) {
            throw new Exception("data length error");
        }
        header = data[0];
        flag = data[1];
        command = data[2];
        length = data[3];
        if (data.length > 5) {
            this.data = new byte[data.length - 5];
            System.arraycopy(data, 4, this.data, 0, this.data.length);
        }
        checksum = data[data.length - 1];
        this.raw = data;
    }


    public byte getHeader() {
        return header;
    }

    public void setHeader(byte header) {
        this.header = header;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getFlag() {
        return flag;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }

    public void setLength(byte length) {
        this.length = length;
    }

    public byte getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }

    public byte getChecksum() {
        return checksum;
    }

    public byte[] getRaw() {
        return raw;
    }

    /**
     * The flag is computed first because the checksum call takes it as input. encode replaces any
     * flag or checksum the frame already held.
     */
    public byte[] encode() {
        flag = CommandQueue.getInstance().computeFlag(data);
        checksum = CommandQueue.getInstance().computeChecksum(header, flag, command, length, data);
        return CommandQueue.getInstance().buildFrame(data, header, flag, command, length, checksum);
    }

}
