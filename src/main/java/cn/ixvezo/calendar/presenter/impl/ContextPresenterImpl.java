/*
 * Presenter bound to an EmptyView that only keeps the Context passed to its constructor and adds
 * no behaviour.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;

import cn.ixvezo.calendar.callback.EmptyView;
import cn.ixvezo.calendar.presenter.Contract;

public class ContextPresenterImpl extends BasePresenterImpl<EmptyView> implements Contract {

    private Context context;

    public ContextPresenterImpl(Context context) {
        this.context = context;
    }

}
