/*
 * Static entry points for sending metrics events from Unity. SendEvent turns a flat key, value
 * array into a map, SendEventJSON forwards a ready string, and SendConversion rebuilds ad
 * parameters from the current Unity activity on every call.
 */
package com.acme.sdk;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.tracking.ModernTracker;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class AppmetricaHandler {		
	public static void SendEvent(String name, String[] parameters)
	{
		Map<String,String> map = new HashMap<String, String>();
		if (parameters != null)
		{
			// Steps two at a time, so {"level","3","mode","hard"} gives level=3 and mode=hard; an
			// odd length makes parameters[i+1] go past the end.
			for(int i = 0;i<parameters.length;i+=2)
			{
						map.put(parameters[i],parameters[i+1]);
			}
		}
		ExternalAnalyticsManager.sendOnlyAppMetricsEvent(null,name, map);
	}	
	public static void SendEventJSON(String name, String parameters)
	{
		ExternalAnalyticsManager.sendOnlyAppMetricsEvent(name,parameters);
	}	
		
	public static void SendConversion()
	{
		ModernTracker.getInstance(UnityPlayer.currentActivity).sendEvent(ModernTracker.TrackEvent.CONVERSION,AdParametersBuilder.createTypicalBuilder(UnityPlayer.currentActivity).build().toMap());
	}	
}
