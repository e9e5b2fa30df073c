package eightbitlab.com.blurview;

import android.content.Context;

/** Stand-in for BlurView's blur algorithm (not served), under the obfuscated name the app calls; it blurs nothing. */
public class g {

    public g(Context context) {
    }
}
