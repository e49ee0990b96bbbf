package core.base.views.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes a banner page's view and fills it with the page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
