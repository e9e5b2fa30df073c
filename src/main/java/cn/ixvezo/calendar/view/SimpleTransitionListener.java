/*
 * Every callback body is empty, so an instance of this class ignores all transition events; a
 * subclass, often anonymous, overrides only the callbacks it reacts to.
 */
package cn.ixvezo.calendar.view;

import android.transition.Transition;

/**
 * 空实现的 TransitionListener，子类只覆盖需要的回调。
 */
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
