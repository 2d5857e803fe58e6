/*
 * UnityPlayer subclass built from a ContextWrapper whose kill override only delegates to
 * UnityPlayer.
 */
package onehundred.doors.horror;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class GamePlayer extends UnityPlayer {

    public GamePlayer(ContextWrapper contextwrapper) {
        super(contextwrapper);
    }

    @Override
    protected void kill() {
        super.kill();
    }
}
