/*
 * Delays a fragment's data loading until its view exists and it is marked visible to the user.
 * loadData runs from whichever comes last of onViewCreated and setUserVisibleHint(true), and again
 * each later time the hint turns true. After a load, a hint of false calls onUserInvisible.
 * onDestroyView resets both flags so a recreated view loads again.
 */
package cn.ixvezo.calendar.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyLoadFragment extends Fragment {
    private View rootView;                              // fragment通用view
    protected boolean isTraditionalChinese;             // true:正体中文(zh_TW)

    protected boolean isViewCreated = false;            // 控件是否已经创建
    protected boolean isDataLoaded = false;             // 是否已加载数据

    /**
     * @return  布局Xml文件id
     */
    protected abstract  int getLayoutId();

    /**
     * 控件初始化
     */
    protected abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

    /**
     * 内容初始化
     */
    protected abstract void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 用户可见时加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化 contentView
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // rootView is set before this call, so subclasses can use getRootView and findView inside
        // initContentView.
        initContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 正确获取控件时机
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Compares the full locale string, so only an exact zh_TW gives true.
        isTraditionalChinese = getContext().getApplicationContext().getResources().getConfiguration().locale.toString().equals("zh_TW");
        initViews(view, savedInstanceState);
        // Set after initViews so loadData never runs before the views it fills are ready.
        isViewCreated = true;
        // 初始化的时候去加载数据
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may arrive before the view exists; then lazyLoadIfVisible does nothing and
        // onViewCreated performs the load later.
        super.setUserVisibleHint(isVisibleToUser);
        // 可见的时候去加载数据
        lazyLoadIfVisible();
    }

    /**
     * Trace: a hint of true before the view exists does nothing; onViewCreated then loads and sets
     * isDataLoaded; a hint of false calls onUserInvisible; a hint of true loads again, because
     * isDataLoaded is not checked before loading.
     */
    private void lazyLoadIfVisible() {
        if (isViewCreated) {
            if (getUserVisibleHint()) {
                loadData();
                isDataLoaded = true;
            } else {
                if (isDataLoaded) {
                    onUserInvisible();
                }
            }
        }
    }

    /**
     * 不可见的时候，有的时候需要处理一些事情
     */
    protected void onUserInvisible() {
        // Override in sub-class
    }

    /**
     * 重置加载状态
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next onViewCreated loads again and onUserInvisible is not sent for a view
        // that no longer exists.
        isViewCreated = false;
        isDataLoaded = false;
    }

    // 常用 getter

    protected View getRootView() {
        return rootView;
    }

    /**
     * 封装 findViewById 方法
     *
     * @param id 控件id(R.id.xxx)
     */
    protected <T extends View> T findView(int id) {
        // getRootView is null until onCreateView, so calling this earlier throws
        // NullPointerException.
        return getRootView().findViewById(id);
    }
}
