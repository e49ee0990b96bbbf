package core.base.views.grid;

import android.view.View;
import android.view.ViewGroup;

/**
 * Rows of a {@link GridLayoutList}: how many, and the view of each.
 */
public abstract class GridLayoutAdapter {
    private GridLayoutList list;

    protected abstract int getCount();

    protected abstract View getView(int position, View convertView, ViewGroup parent);

    /** The kind of row at the position; a row's view is handed back only to a row of its kind. */
    protected Integer getViewType(int position) {
        return null;
    }

    void attach(GridLayoutList list) {
        this.list = list;
    }

    /** Lays the rows out again, each from a new view. */
    public void notifyDataSetChanged() {
        notifyDataSetChanged(false);
    }

    /** Lays the rows out again; with reuse the rows' present views are handed back to getView. */
    public void notifyDataSetChanged(boolean reuse) {
        if (list != null) {
            list.layoutRows(reuse);
        }
    }
}
