package core.base.photopicker.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the screen whose tag is given (posted on EventBus).
 */
public class PhotoPickedEvent {
    public static class Photo {
        private final String path;

        public Photo(String path) {
            this.path = path;
        }

        /** The photo's file path. */
        public String getRealPath() {
            return path;
        }
    }

    public final String tag;
    public final List<Photo> photos = new ArrayList<>();

    public PhotoPickedEvent(String tag, List<String> paths) {
        this.tag = tag;
        if (paths != null) {
            for (String path : paths) {
                photos.add(new Photo(path));
            }
        }
    }
}
