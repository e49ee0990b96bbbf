package core.base.views.indicator;

import android.view.View;

/**
 * A row of tabs: it shows the tab views its adapter makes and reports which one is tapped.
 */
public interface Indicator {
    interface OnItemSelectedListener {
        /** select is the tapped tab, preSelect the one selected before. */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, android.view.ViewGroup parent);
    }

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item);

    int getCurrentItem();
}
