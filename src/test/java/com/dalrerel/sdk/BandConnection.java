package com.dalrerel.sdk;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.BandLink;
import com.dalrerel.ble.x.BongFHexUtil;
import com.landario.hj.enjoy.Screens;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Test helper: a band client connected to the stand-in band at the link, as the band's screens connect it. */
public final class BandConnection {
    private BandConnection() {
    }

    /** Connects the client to the band of that kind at the address and waits until the band is connected. */
    public static BongManager connect(BongClient client, Device device, String mac) throws Exception {
        client.setDevice(device);
        final AtomicBoolean connected = new AtomicBoolean();
        client.connect2(mac, new BLEInitCallback() {
            @Override
            public void onSuccess() {
                connected.set(true);
            }

            @Override
            public boolean onFailure(int errorType) {
                return false;
            }
        });
        Screens.until(connected::get);
        return client.getBongManager();
    }

    /** The last frame the band got, as hex ("" before any). */
    public static String lastWritten() {
        List<byte[]> written = BandLink.written();
        return written.isEmpty() ? "" : BongFHexUtil.bytesToHex(written.get(written.size() - 1));
    }
}
