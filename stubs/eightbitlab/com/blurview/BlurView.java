package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for BlurView (not served), under the obfuscated setup names the app calls: a
 * FrameLayout that draws its children over a copy of the window background it is given, in place
 * of a blurred copy of the root view. No blur is computed.
 */
public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the view with the root it would blur. */
    public BlurView a(ViewGroup rootView) {
        return this;
    }

    /** The window background, drawn behind the children. */
    public BlurView a(Drawable windowBackground) {
        if (windowBackground != null && windowBackground.getConstantState() != null) {
            setBackground(windowBackground.getConstantState().newDrawable().mutate());
        }
        return this;
    }

    /** The blur algorithm. */
    public BlurView a(g algorithm) {
        return this;
    }

    /** The blur radius. */
    public BlurView a(float radius) {
        return this;
    }
}
