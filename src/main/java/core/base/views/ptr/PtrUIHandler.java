package core.base.views.ptr;

/**
 * A view that follows a {@link PtrFrameLayout}'s refresh.
 */
public interface PtrUIHandler {
    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
