package core.base.photopicker.beans;

/**
 * The cropped photo chosen for the screen whose tag is given (posted on EventBus).
 */
public class PhotoSelectEvent {
    public final String tag;
    public final String path;

    public PhotoSelectEvent(String tag, String path) {
        this.tag = tag;
        this.path = path;
    }
}
