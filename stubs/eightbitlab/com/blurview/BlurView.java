package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for BlurView (not served): a FrameLayout that draws its children over a copy of the
 * window background it is given, in place of a blurred copy of the root view. No blur is computed.
 */
public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the view with the root it would blur. */
    public BlurView setupWith(ViewGroup rootView) {
        return this;
    }

    /** The window background, drawn behind the children. */
    public BlurView windowBackground(Drawable windowBackground) {
        if (windowBackground != null && windowBackground.getConstantState() != null) {
            setBackground(windowBackground.getConstantState().newDrawable().mutate());
        }
        return this;
    }

    /** The blur algorithm. */
    public BlurView blurAlgorithm(RenderScriptBlur algorithm) {
        return this;
    }

    /** The blur radius. */
    public BlurView blurRadius(float radius) {
        return this;
    }
}
