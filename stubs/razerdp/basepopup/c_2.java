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
 * Stand-in for BasePopup's popup window (not served), under the obfuscated class and member names
 * the app calls. The popup view (f()) is made when the popup is, and show() lays it over the
 * content of the activity it was created for, playing b() on the view g() names; F() plays h()
 * and then takes it away. The view c() names, and the back key, dismiss it.
 */
public abstract class c_2 {

    private final Context context;
    private final View popupView;
    private final View animaView;

    public c_2(Context context) {
        this.context = context;
        popupView = f();
        animaView = g();
        popupView.setClickable(true);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    F();
                }
                return true;
            }
        });
        View dismissView = c();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    F();
                }
            });
        }
    }

    /** The animation played on g() when the popup shows. */
    protected abstract Animation b();

    /** The view whose click dismisses the popup. */
    public abstract View c();

    /** Makes the popup view. */
    public abstract View f();

    /** The view the show and exit animations play on. */
    public abstract View g();

    /** The animation played on g() before the popup goes; none by default. */
    protected Animation h() {
        return null;
    }

    /** Inflates a layout for f(). */
    public View d(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Finds a view inside the popup. */
    public View e(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    public Context u() {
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
        Animation animation = b();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }

    /** Dismisses the popup, after the exit animation when there is one. */
    public void F() {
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
        Animation animation = h();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
            popupView.postDelayed(remove, animation.getDuration());
        } else {
            remove.run();
        }
    }
}
