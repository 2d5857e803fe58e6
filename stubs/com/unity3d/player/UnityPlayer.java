// Stand-in for the Unity engine's player view: no engine runs; it keeps the current activity,
// and logs quitting and the messages sent to Unity's game objects under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity)
            currentActivity = (Activity) context;
    }

    public void quit() {
        kill();
    }

    /**
     * This only logs, while Unity's kill ends the app's process.
     */
    protected void kill() {
        Log.i("Unity", "player killed");
    }

    public static void UnitySendMessage(String objectName, String method, String message) {
        Log.i("Unity", objectName + "." + method + "(" + message + ")");
    }
}
