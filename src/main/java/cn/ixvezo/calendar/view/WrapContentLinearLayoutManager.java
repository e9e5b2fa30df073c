/*
 * Linear layout manager whose only change is to catch an IndexOutOfBoundsException from a layout
 * pass and print its stack trace.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局过程中变动（带头部的列表增删）时，RecyclerView 可能抛 IndexOutOfBoundsException；
 * 这里吞掉这一次布局的异常，下一次布局照常进行。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
