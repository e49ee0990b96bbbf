/*
 * Sets up the record screen's four swipe lists and keeps each list's data so its adapter can be
 * rebuilt. A single menu creator is shared by all four lists and adds the delete button only while
 * swipeEnabled is set, so setSwipeEnabled rebuilds every adapter from the kept lists to have the
 * creator consulted again. A delete tap is routed by list index to the matching sendDeleteRecord
 * method of the activity, and the remove methods drop a row from the kept list and refresh that
 * list. initRecyclerViews should run before data arrives, so each list has its layout manager and
 * menu creator when its adapter is set.
 */
package com.landario.hj.enjoy.ui.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.landario.hj.enjoy.javabean.EatTypeBean;
import com.landario.hj.enjoy.ui.activity.RecordActivity;
import com.landario.hj.enjoy.ui.adapter.RecordRecyclerAdapter2;
import com.lsleidongran.drlibrary.utils.SwipeMenuUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * The four meal lists of the record screen (breakfast, lunch, dinner, snack): their rows, and a
 * swipe-out delete button while editing, whose tap asks the screen to delete that record.
 */
public class RecordPresenter {
    private final RecordActivity activity;
    /**
     * One creator for all four lists; it reads swipeEnabled each time a menu is built.
     */
    private final SwipeMenuCreator deleteMenu;
    /**
     * Read both when menus are built and when a menu button is tapped.
     */
    private boolean swipeEnabled;
    private List<EatTypeBean> breakfast;
    private List<EatTypeBean> lunch;
    private List<EatTypeBean> dinner;
    private List<EatTypeBean> snack;
    /**
     * Null when the first list came from setBreakfastData; otherwise the title given to
     * setRecordData, so resetAdapters rebuilds that list the same way.
     */
    private Integer breakfastTitle;

    public RecordPresenter(RecordActivity activity) {
        this.activity = activity;
        // The library's delete menu, wrapped so it is added only while editing.
        final SwipeMenuCreator delete = SwipeMenuUtils.createMenuCreator(activity);
        deleteMenu = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // With swipe off, nothing is added and the rows have no menu to reveal.
                if (swipeEnabled) {
                    delete.onCreateMenu(swipeLeftMenu, swipeRightMenu, viewType);
                }
            }
        };
    }

    public void initRecyclerViews() {
        // The index given here (0 to 3) chooses which delete method a tap calls.
        init(activity.rd_recycleview, 0);
        init(activity.rd_wu_recycleview, 1);
        init(activity.rd_wan_recycleview, 2);
        init(activity.rd_jia_recycleview, 3);
    }

    private void init(SwipeMenuRecyclerView list, final int meal) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setSwipeMenuCreator(deleteMenu);
        list.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu closes on every tap, even when the delete is then ignored.
                closeable.smoothCloseMenu();
                // A menu still open when editing ended deletes nothing.
                if (!swipeEnabled) {
                    return;
                }
                switch (meal) {
                    case 0:
                        activity.sendDeleteRecordZao(adapterPosition);
                        break;
                    case 1:
                        activity.sendDeleteRecordWu(adapterPosition);
                        break;
                    case 2:
                        activity.sendDeleteRecordWan(adapterPosition);
                        break;
                    // Index 3 lands here, as would any other value.
                    default:
                        activity.sendDeleteRecordJia(adapterPosition);
                        break;
                }
            }
        });
    }

    /** While editing, rows swipe out to show the delete button. */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        // A new adapter has every row bound again, so the creator is consulted with the new flag.
        resetAdapters();
    }

    private void resetAdapters() {
        // Lists that were never set are skipped.
        if (breakfast != null) {
            if (breakfastTitle != null) {
                setRecordData(breakfast, breakfastTitle);
            } else {
                setBreakfastData(breakfast);
            }
        }
        if (lunch != null) {
            setLunchData(lunch);
        }
        if (dinner != null) {
            setDinnerData(dinner);
        }
        if (snack != null) {
            setSnackData(snack);
        }
    }

    /** Sport records (titleInt 2) or the day's food, shown in the first list. */
    public void setRecordData(List<EatTypeBean> records, int titleInt) {
        // The list object itself is kept, and remove edits it before refreshing the adapter.
        breakfast = records;
        breakfastTitle = titleInt;
        activity.rd_recycleview.setAdapter(new RecordRecyclerAdapter2(activity, records, titleInt));
    }

    public void setBreakfastData(List<EatTypeBean> data) {
        breakfast = data;
        breakfastTitle = null;
        activity.rd_recycleview.setAdapter(new RecordRecyclerAdapter2(activity, data));
    }

    public void setLunchData(List<EatTypeBean> data) {
        lunch = data;
        activity.rd_wu_recycleview.setAdapter(new RecordRecyclerAdapter2(activity, data));
    }

    public void setDinnerData(List<EatTypeBean> data) {
        dinner = data;
        activity.rd_wan_recycleview.setAdapter(new RecordRecyclerAdapter2(activity, data));
    }

    public void setSnackData(List<EatTypeBean> data) {
        snack = data;
        activity.rd_jia_recycleview.setAdapter(new RecordRecyclerAdapter2(activity, data));
    }

    public void removeBreakfast(int position) {
        remove(breakfast, activity.rd_recycleview, position);
    }

    public void removeLunch(int position) {
        remove(lunch, activity.rd_wu_recycleview, position);
    }

    public void removeDinner(int position) {
        remove(dinner, activity.rd_wan_recycleview, position);
    }

    public void removeSnack(int position) {
        remove(snack, activity.rd_jia_recycleview, position);
    }

    private void remove(List<EatTypeBean> data, SwipeMenuRecyclerView list, int position) {
        // A null list or an out-of-range position is ignored; for example, position 3 in a
        // three-row list removes nothing.
        if (data != null && position >= 0 && position < data.size()) {
            data.remove(position);
            if (list.getAdapter() != null) {
                // The whole list is redrawn, not only the removed row.
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
