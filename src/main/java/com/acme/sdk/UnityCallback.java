/*
 * Holds one fixed game object name, so providers pass only a method and a message on to
 * UnityPlayer.UnitySendMessage.
 */
package com.acme.sdk;

import com.unity3d.player.UnityPlayer;

/**
 * Lets a provider talk back to one Unity game object.
 */
public class UnityCallback {
    private final String objectName;

    public UnityCallback(String objectName) {
        this.objectName = objectName;
    }

    public void send(String method, String message) {
        UnityPlayer.UnitySendMessage(objectName, method, message);
    }
}
