/*
 * Opens the gallery activity under the zh-TW configuration with an entry name in its intent. It
 * checks that the pager opens on that entry, which is the fourth of nine counted from the end (9 −
 * 1 − 3 = 5). It then checks that the download button shows a toast and writes one non-empty image
 * file. A single idle of the main looper does not finish the save, so the test polls the looper
 * until a toast appears.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WuHouActivityTest {

    /** Under zh_TW the detail page still passes the simplified name; the gallery must open on it. */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void opensOnTheNamedEntryAndSavesItsPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        Intent intent = new Intent(context, WuHouActivity.class).putExtra(WuHouActivity.extraKey, "虹始见");
        WuHouActivity activity = Robolectric.buildActivity(WuHouActivity.class, intent).setup().get();
        TestServer.settle();

        // The stand-in lists 9 entries, 虹始见 fourth; the gallery shows them reversed.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.id_vp)).getCurrentItem());

        activity.findViewById(R.id.id_download).performClick();
        // At most 500 rounds of idle plus a 20 ms sleep, roughly 10 seconds, stopping at the first
        // toast. If no toast ever appears, getTextOfLatestToast gives null and the next assertion
        // fails.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The expected text joins the two string resources with a full-width colon, both resolved
        // under the same zh-TW configuration as the activity.
        assertEquals(activity.getString(R.string.save_success) + "：" + activity.getString(R.string.app_name),
                ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the folder under the app's external pictures directory was
        // never created, and assertNotNull reports that case.
        File[] saved = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "日历/image").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
