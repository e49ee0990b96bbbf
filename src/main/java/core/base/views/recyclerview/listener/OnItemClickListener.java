package core.base.views.recyclerview.listener;

import android.view.View;

/**
 * A tap on a list row: its view and position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
