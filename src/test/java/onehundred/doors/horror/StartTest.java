/*
 * Checks startup end to end: the manifest's application class is ApplicationEnter and initializes
 * analytics before any activity, launching sets UnityPlayer.currentActivity and puts a GamePlayer
 * first in the content frame, and destroying the activity quits the player.
 */
package onehundred.doors.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchHostsGamePlayerAndClosingKillsIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationEnter);
        assertEquals("init onehundred.doors.horror", ShadowLog.getLogsForTag("AppMetrica").get(0).msg);

        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        assertSame(activity, UnityPlayer.currentActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GamePlayer);

        controller.destroy();
        // The Unity stub logs this from kill, which quit calls, so the line shows that onDestroy
        // quit the player.
        assertEquals("player killed", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}
