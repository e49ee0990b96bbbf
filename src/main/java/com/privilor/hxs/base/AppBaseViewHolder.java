/*
 * Base holder that binds annotated views with ButterKnife on creation and maps its adapter
 * position to an item of the caller's list, returning null whenever that position falls outside
 * the list.
 */
package com.privilor.hxs.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

/**
 * App基础事务ViewHolder
 */
public abstract class AppBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public AppBaseViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Accepts only an item whose runtime class equals clazz exactly; a subclass instance or null
     * gives null.
     */
    public T getSelectEffectiveData(List datas,Class<T> clazz){
        int pos = getAdapterPosition();
        if(pos<0||pos>=datas.size()){
            return null;
        }
        Object o = datas.get(pos);
        if (null == o||o.getClass()!=clazz){
            return null;
        }
        return (T)o;
    }

    public T getSelectEffectiveData(List<T> datas){
        return getSelectEffectiveData(datas, 0);
    }

    /**
     * 取得当前对象数据
     */
    public T getSelectEffectiveData(List<T> datas,int skip){
        // skip shifts the adapter position onto the list: with a header above the rows, skip -1
        // turns position 1 into index 0. An unplaced holder's -1 yields null.
        int pos = getAdapterPosition() + skip;
        if(pos<0||pos>=datas.size()){
            return null;
        }
        return datas.get(pos);
    }

    /**
     * 启动Activity
     */
    public void startActivity(Intent intent) {
        itemView.getContext().startActivity(intent);
    }

    /**
     * 取得当前对象的上下文环境
     */
    public Context getContext(){
        return itemView.getContext();
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(int index, T data);
}
