/*
 * Creates a GamePlayer on this activity, makes it the whole content view with focus, and quits it
 * in onDestroy before super runs.
 */
package onehundred.doors.horror;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: hosts the Unity player as its whole content.
 */
public class UnityPlayerActivity extends Activity {
    protected GamePlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new GamePlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.quit();
        super.onDestroy();
    }
}
