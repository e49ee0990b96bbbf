/*
 * Builds an NV21 camera preview frame that carries a QR code, feeds it to the treadmill scan
 * screen, and checks that the screen starts the connect screen with the decoded text. frameShowing
 * draws the code into the luma plane of a frame sized to the preview that Camera.open reports. The
 * test then polls the started-activity queue across several settles, because the screen starts the
 * connect screen only after a settle.
 */
package com.privilor.hxs.outside;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landario.hj.enjoy.Screens;
import com.privilor.runmachine.ScanRunMachineQRCodeActivity;
import com.privilor.runningmachine.ConnectTreadmillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The treadmill scan screen through the zxing scanner stand-in: a camera frame holding a treadmill code. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A preview frame (NV21) of the given size showing the text as a QR code. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is 20 px smaller than the shorter side, so it keeps a margin of at least 10 px.
        // For example, a 640x480 preview gives side 460, left 90 and top 10.
        int side = Math.min(width, height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes. For 640x480
        // that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Chroma at 128 is neutral, so the frame is grey-scale and only the luma plane carries the
        // code.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules become luma 0, written row-major at offset (top + y) * width + left
                // + x.
                if (code.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    @Test
    public void aTreadmillCodeInTheCameraOpensTheConnectScreenWithIt() throws Exception {
        Screens.signIn();
        ScanRunMachineQRCodeActivity scan = Screens.open(ScanRunMachineQRCodeActivity.class);
        scan.surfaceCreated(null);
        Camera camera = Camera.open();
        // The frame must match this preview size, because frameShowing lays out its bytes by width
        // and height.
        Camera.Size size = camera.getParameters().getPreviewSize();

        scan.onPreviewFrame(frameShowing("SH20261214", size.width, size.height), camera);
        Intent next = null;
        // The screen may take up to 20 settles to start the next activity. If none starts, next
        // stays null and the first assertion throws.
        for (int i = 0; i < 20 && next == null; i++) {
            Screens.settle();
            next = shadowOf(scan).getNextStartedActivity();
        }

        assertEquals(ConnectTreadmillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SH20261214", next.getStringExtra("qrcode"));
    }
}
