package com.privilor.bong;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.landario.hj.enjoy.App;

/**
 * What the band's buttons do on the phone: media keys for the music player, ending a call, and
 * the camera key.
 */
public final class BongMusicController {
    private BongMusicController() {
    }

    private static void pressKey(int keyCode) {
        AudioManager audio = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    public static void togglePlayPause() {
        pressKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void playNext() {
        pressKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void playPrevious() {
        pressKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * Ends the ringing or current call where the phone lets the app do so.
     */
    public static void hangUpCall() {
        TelecomManager telecom = (TelecomManager) App.getInstance().getSystemService(Context.TELECOM_SERVICE);
        try {
            if (telecom != null) {
                telecom.endCall();
            }
        } catch (SecurityException e) {
            // no permission to end calls
        }
    }

    public static void takePicture() {
        pressKey(KeyEvent.KEYCODE_CAMERA);
    }
}
