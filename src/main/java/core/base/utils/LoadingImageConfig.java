package core.base.utils;

/**
 * The picture shown while an image loads (0: none).
 */
public class LoadingImageConfig {
    public static int defaultImageResId = 0;
}
