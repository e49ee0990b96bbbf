package core.base.views.convenientbanner.holder;

/**
 * Gives a banner the {@link Holder} of a page.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
