package eightbitlab.com.blurview;

import android.content.Context;

/** Stand-in for BlurView's blur algorithm (not served); it blurs nothing. */
public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }
}
