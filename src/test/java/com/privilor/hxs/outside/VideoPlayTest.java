/*
 * Opens the video screen with url and id extras. Through the system VideoView that the player
 * holds as its first child, it checks that the video path is that url and that playback has
 * started.
 */
package com.privilor.hxs.outside;

import android.widget.VideoView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.privilor.hxs.activity.video.VideoPlayActivity;
import com.privilor.hxs.conf.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video screen through the PLDroid player stand-in, which plays on the system VideoView. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void theVideoScreenStartsPlayingTheGivenVideo() {
        String url = AppConfig.getMainApiUrl() + "video/lesson1.mp4";
        VideoPlayActivity screen = Screens.open(VideoPlayActivity.class, "url", url, "id", "7");

        PLVideoTextureView player = screen.findViewById(R.id.VideoView);
        // The cast fails unless the player's first child is a VideoView.
        VideoView system = (VideoView) player.getChildAt(0);
        assertEquals(url, shadowOf(system).getVideoPath());
        // START is the state Robolectric records once start() has been called on the view.
        assertEquals(ShadowVideoView.START, shadowOf(system).getCurrentVideoState());
    }
}
