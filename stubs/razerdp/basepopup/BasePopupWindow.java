package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Stand-in for BasePopup's popup window (not served). The popup view (onCreatePopupView()) is made
 * when the popup is, and show() lays it over the content of the activity it was created for,
 * playing initShowAnimation() on the view initAnimaView() names; dismiss() plays
 * initExitAnimation() and then takes it away. The view getClickToDismissView() names, and the back
 * key, dismiss it.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final View popupView;
    private final View animaView;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupView.setClickable(true);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The animation played on initAnimaView() when the popup shows. */
    protected abstract Animation initShowAnimation();

    /** The view whose click dismisses the popup. */
    public abstract View getClickToDismissView();

    /** Makes the popup view. */
    public abstract View onCreatePopupView();

    /** The view the show and exit animations play on. */
    public abstract View initAnimaView();

    /** The animation played on initAnimaView() before the popup goes; none by default. */
    protected Animation initExitAnimation() {
        return null;
    }

    /** Inflates a layout for onCreatePopupView(). */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Finds a view inside the popup. */
    public View findViewById(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void show() {
        if (popupView.getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupView.requestFocus();
        Animation animation = initShowAnimation();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }

    /** Dismisses the popup, after the exit animation when there is one. */
    public void dismiss() {
        if (popupView.getParent() == null) {
            return;
        }
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) popupView.getParent();
                if (parent != null) {
                    if (animaView != null) {
                        animaView.clearAnimation();
                    }
                    parent.removeView(popupView);
                }
            }
        };
        Animation animation = initExitAnimation();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
            popupView.postDelayed(remove, animation.getDuration());
        } else {
            remove.run();
        }
    }
}
