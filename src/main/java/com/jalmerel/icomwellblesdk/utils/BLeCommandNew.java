/*
 * Frames command payloads for a BLE link whose packets carry at most 20 bytes, and reassembles and
 * checks the frames that come back. A frame is 0xA5, a multi-packet flag, a sequence number, the
 * payload length, the payload and a two-byte CRC stored low byte first. b_tpSend builds a frame
 * and packChunks cuts it into packets in sendBuffer: the first packet carries up to 20 frame
 * bytes, and each later one an index byte plus up to 19. b_tpReceived takes one packet per call;
 * startFrame opens a frame, receiveChunk appends continuations, and the payload lands at the start
 * of receiveBuffer once the CRC matches. All buffers, counters and the status byte live in the
 * single INSTANCE, so a multi-packet frame depends on its packets reaching b_tpReceived in order,
 * with no other frame in between.
 */
package com.jalmerel.icomwellblesdk.utils;

import android.util.Log;

public enum BLeCommandNew {
    INSTANCE;

    /**
     * During assembly this holds the raw frame; once a frame completes, it holds only the payload,
     * starting at index 0.
     */
    private byte[] receiveBuffer;
    private byte[] sendBuffer;

    /**
     * Counts raw frame bytes while a frame is being assembled, and the payload length once it is
     * complete.
     */
    private short receivedLength;

    /**
     * Total bytes of all packed packets, laid end to end in sendBuffer.
     */
    private short sendLength;
    /**
     * Bytes of the current multi-packet frame still expected; the frame is complete when this
     * reaches zero.
     */
    private byte remainingBytes;

    /**
     * Per-frame counter written to byte 2; it cycles from 0 to 200.
     */
    private byte sequence;

    /**
     * Index the next continuation packet must carry; set to 2 after a frame's first packet.
     */
    private byte frameCounter;

    /**
     * Status byte from the last payload long enough to have one; starts at 1.
     */
    private int state;

    BLeCommandNew() {
        receiveBuffer = new byte[256];
        sendBuffer = new byte[256];
        remainingBytes = 0;
        // The first b_tpSend increments this to 201, which is above 200, so the first frame sent
        // uses sequence 0.
        sequence = (byte) 0xC8;
        frameCounter = 0;
        state = 1;
    }

    // 16-bit CRC over the first dataLen bytes
    private short crc16(byte[] data, byte dataLen) {
        // Starts from 0xFFFF; each round swaps the two bytes, XORs in the next data byte, then
        // folds in shifted copies of itself. The masks keep the short's sign extension out of the
        // result.
        short crc = (short) 0xFFFF;
        byte index = 0;
        for(index = 0; index < dataLen; index++) {
            crc = (short) ((((crc << 8)& 0xFF00) | ((crc >> 8) & 0xFF)) ^ (data[index]&0xFF));
            crc = (short) (crc ^ (crc&0xFF)>>4);
            crc = (short) (crc ^ (((crc << 8)&0xFF00) << 4));
            crc = (short) (crc ^ (((crc&0xFF) << 4) << 1));
        }
        return crc;
    }

    // Splits a frame into 20-byte packets; every packet after the first starts with its index
    private void packChunks(byte[] dataPtr, byte dataLen) {
        // frameCount is the number of full 20-byte packets and index the bytes left for a last,
        // shorter one. A 30-byte frame gives frameCount 1 and index 10: one 20-byte packet, then
        // the 11-byte packet [2, ten bytes], so sendLength ends at 31. A frame of 20 or 39 bytes
        // leaves index 0 and no short packet.
        byte index;
        byte frameCount;
        frameCount = (byte) ((dataLen < 20) ? 0 : ((dataLen - 20) / 19 + 1));
        if (dataLen < 20) 
        	index = dataLen; 
        else 
        	index = (byte) ((dataLen - 20) % 19);
        int dataIndex = 0;
        // Starts at 1, but the first packet writes no index, so the first continuation carries 2,
        // the value receiveChunk expects from frameCounter.
        int chunkIndex = 1;
        // The frame length is a signed byte; b_tpSend refuses frames longer than 127 bytes.
        sendLength = 0;
        for(byte temp1=0; temp1<frameCount; temp1++) {
            for(byte pos = 0; pos < 20; pos++) {
                // Only the first packet is raw frame bytes; in later packets position 0 holds the
                // packet index and positions 1 to 19 carry data.
                if((temp1==0) || (pos > 0)) {
                    sendBuffer[sendLength + pos] = dataPtr[dataIndex];
                    dataIndex++;
                } else 
                	sendBuffer[sendLength + pos] = (byte) chunkIndex;
            }
            chunkIndex++;
            sendLength = (short) (sendLength + 20);
        }

        if(index > 0) {
            if (sendLength > 0) {
                byte temp = (byte)(index + 1);
                for(byte pos = 0; pos < temp; pos++) {
                    if((pos > 0)) {
                        sendBuffer[sendLength + pos] = dataPtr[dataIndex];
                        dataIndex++;
                    } else 
                    	sendBuffer[sendLength + pos] = (byte) chunkIndex;
                }
                sendLength = (short) (sendLength + (index + 1));
            } else {
                dataIndex = 0;
                chunkIndex = 0;
                while(dataIndex < index) {
                    sendBuffer[sendLength + dataIndex] = dataPtr[chunkIndex];
                    chunkIndex++;
                    dataIndex++;
                }
                sendLength = index;
            }
        }
    }

    /**
     * Handles a frame that fits in one packet. It returns 1 for a packet under 6 bytes, a negative
     * length byte, or a length whose payload plus 6 header and CRC bytes exceeds the packet. The
     * CRC covers every byte but the last two, so a 10-byte packet with length 4 checks bytes 0 to
     * 7 against bytes 8 and 9. On success the payload is copied to the front of receiveBuffer and
     * 0 is returned.
     */
    private byte verifyAndCopy(byte[] dataPtr, byte dataLen) {
        if(dataLen < 6 || dataPtr[3] < 0 || dataPtr[3] + 6 > dataLen) return 1;
        short crc = crc16(dataPtr, (byte) (dataLen - 2));
        if(((dataPtr[dataLen - 2] & 0xFF) != (crc & 0xFF)) ||
                ((dataPtr[dataLen - 1] & 0xFF) != (crc>>8&0xFF))) return 1;

        receivedLength = (short) dataPtr[3];

        for(byte index = 0; index < dataPtr[3]; index++) {
            receiveBuffer[index] = dataPtr[index+4];
        }
        return 0;
    }

    // Appends a continuation packet; the CRC is checked once the whole frame has arrived
    private byte receiveChunk(byte[] dataPtr, byte dataLen) {
        // Returns 1 for an out-of-order index, for each packet that leaves the frame incomplete,
        // and for a CRC mismatch. It returns 0 only when this packet brings remainingBytes to zero
        // and the CRC matches. Example: a 30-byte frame leaves remainingBytes at 10 after its
        // first packet; the packet [2, ten bytes] drops it to 0, and on success receivedLength
        // becomes 24.
        byte index;
        byte result = 1;

        // A packet out of sequence is rejected before anything is written to the buffer.
        if(dataPtr[0] != frameCounter) return 1;
        frameCounter++;

        for(index = 1; index < dataLen; index++) {
            // Stops the copy rather than write past the 256-byte buffer.
            if(receivedLength < 0 || receivedLength >= receiveBuffer.length) return 1;
            receiveBuffer[receivedLength] = dataPtr[index];
            receivedLength++;
            remainingBytes--;
            if(remainingBytes == 0) {
                short crc = crc16(receiveBuffer, (byte) (receivedLength - 2));
                if (((receiveBuffer[receivedLength - 2] & 0xFF) != (crc & 0xFF)) ||
                        ((receiveBuffer[receivedLength - 1] & 0xFF) != (crc>>8&0xFF))) {
                    result = 1;
                } else {
                    // Drops the 4 header bytes and the 2 CRC bytes from the count, then shifts the
                    // payload down over the header.
                    receivedLength = (short) (receivedLength - 6);
                    for(short pos = 0; pos < receivedLength; pos++) {
                        receiveBuffer[pos] = receiveBuffer[pos + 4];
                    }
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * A flag of 1 marks a multi-packet frame, whose first packet must be a full 20 bytes. That
     * packet is buffered whole, remainingBytes is set to the frame length minus 20, frameCounter
     * is set to 2, and 1 is returned because the frame is not complete yet. Any other flag means a
     * single-packet frame, handled by verifyAndCopy.
     */
    private byte startFrame(byte[] dataPtr, byte dataLen) {
        if(dataPtr[0] != (byte) 0xA5) return 1;
        if((dataPtr[1] == 0x01) && (dataLen < 20)) return 1;

        // A packet that reaches this point restarts assembly and discards any partly received
        // frame.
        receivedLength = 0;
        if(dataPtr[1] == 0x01) {
            remainingBytes = (byte) (6 + dataPtr[3]);
            for(byte index = 0; index < 20; index++) {
                receiveBuffer[receivedLength] = dataPtr[index];
                receivedLength++;
                remainingBytes--;
            }
            frameCounter = 2;
            return 1;
        } else {
            return verifyAndCopy(dataPtr, dataLen);
        }
    }

    /**
     * Decides by the first byte alone: 0xA5 opens a frame, and anything else is treated as a
     * continuation whose first byte is its packet index.
     */
    private byte parseFrame(byte[] dataPtr, byte dataLen) {
        if(dataPtr[0] == (byte) 0xA5) {
            return startFrame(dataPtr, dataLen);
        } else {
            return receiveChunk(dataPtr, dataLen);
        }
    }

    /**
     * Feeds one packet in and returns a fresh copy of the payload when a frame completes. It
     * returns null while a multi-packet frame is still incomplete or when a packet is rejected.
     * The copy matters because receiveBuffer is overwritten by the next packet. The log shows each
     * byte through ByteUtils.bytesToString, separated by colons.
     */
    public byte[] analyzerReceived(byte[] dataPtr) {
        if(b_tpReceived(dataPtr) == 0) {
            byte[] bytes;
            bytes = BLeCommandNew.INSTANCE.getResultBuf(0);
            short dataLen = BLeCommandNew.INSTANCE.getResultLenght(0);

            byte[] data = new byte[dataLen];
            for(int index = 0; index < dataLen; index++) {
                data[index] = bytes[index];
            }
            // Takes the second payload byte as the status; a shorter payload keeps the last one.
            if (data.length > 1) state = data[1];
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = data.length; i < length; i++) {
                byte temp = data[i];
                sb.append(ByteUtils.bytesToString(new byte[]{temp}) + ":");
            }
            Log.i("receiveComm:  ", sb.toString());
            return data;
        }
        return null;
    }

    /**
     * Returns -1 for null and 1 for an empty or over-20-byte packet. Otherwise it returns
     * parseFrame's result: 0 for a complete frame, 1 for an incomplete or rejected one. After a 0,
     * read the payload with getResultBuf(0) and getResultLenght(0).
     */
    public byte b_tpReceived(byte[] dataPtr) {
        if(dataPtr == null) return -1;

        if(dataPtr.length == 0 || dataPtr.length > 20) return 1;
        byte dataLen = (byte) dataPtr.length;

        return parseFrame(dataPtr, dataLen);

    }

    /**
     * Returns -1 for null, or 1 when the payload plus 6 exceeds 127 bytes, so the longest payload
     * is 121. Otherwise it returns 0 with the packed packets in sendBuffer.
     */
    public byte b_tpSend(byte[] dataPtr) {
        if(dataPtr == null) return -1;
        if(dataPtr.length + 6 > Byte.MAX_VALUE) return 1;

        byte dataLen = (byte) dataPtr.length;
        byte index;
        byte[] cmd = new byte[256];
        byte frameLen = (byte) (6 + dataLen);
        sequence++;
        // Reading the byte with & 0xFF treats it as unsigned, since values above 127 are negative
        // as a byte.
        if((sequence & 0xFF) > 200) sequence = 0;
        cmd[0] = (byte) 0xA5;
        // The flag is 1 only when the frame needs more than one packet; a 14-byte payload makes
        // exactly 20 bytes and stays single.
        cmd[1] = (byte) ((frameLen > 20) ? 1 : 0);
        cmd[2] = sequence;
        cmd[3] = dataLen;
        for(index = 0; index < dataLen; index++) {
            cmd[4 + index] = dataPtr[index];
        }
        // The CRC covers the 4 header bytes and the payload; after the copy loop index equals
        // dataLen, so the CRC lands right after the payload, low byte first.
        short crc = crc16(cmd,(byte) (dataLen + 4));
        cmd[index + 4] = (byte) ((crc&0xFF) & 0xFF);
        cmd[index + 5] = (byte) (((crc>>8)&0xFF) & 0xFF);

        packChunks(cmd, frameLen);
        return 0;
    }

    /**
     * Returns a copy of the packets laid end to end (full 20-byte packets, then a shorter last
     * one), or null if b_tpSend rejected the payload. Unlike the receive log, bytes are logged
     * here as signed decimal values.
     */
    public byte[] generatorSendComm(byte[] dataPtr) {
        if(b_tpSend(dataPtr) == 0) {
            byte[] sendBuf = BLeCommandNew.INSTANCE.getResultBuf(1);
            short length = BLeCommandNew.INSTANCE.getResultLenght(1);
            byte[] data = new byte[length];
            for(int index = 0; index < length; index++) {
                data[index] = sendBuf[index];
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0, len = data.length; i < len; i++) {
                byte temp = data[i];
                sb.append(temp+ ":");
            }
            Log.i("sendComm:  ", sb.toString());
            return data;
        } else 
        	return null;
    }

    /**
     * Mode 0 selects the receive buffer and any other value selects the send buffer. The shared
     * array itself is returned, so its contents change on the next send or receive.
     */
    public byte[] getResultBuf(int mode) {
        if(mode == 0) return receiveBuffer;
        return sendBuffer;
    }

    /**
     * Uses the same mode rule as getResultBuf; the mode 0 value is a payload length only after
     * b_tpReceived returned 0.
     */
    public short getResultLenght(int mode) {
        if(mode == 0) return receivedLength;
        return sendLength;
    }

    public int getStatus() {
        return state;
    }
}
