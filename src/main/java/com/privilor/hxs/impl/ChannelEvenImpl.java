/*
 * On app start, checks the install preferences and sends a tracking event with a fixed channel
 * label and event label, but only while the first-install flag is set. The call is queued
 * asynchronously. Any HTTP response, including an error status, marks the install as reported. A
 * network failure is only logged, so the flag stays set and the event is sent again on the next
 * start.
 */
package com.privilor.hxs.impl;

import android.app.Application;

import com.privilor.hxs.bean.NoBodyEntity;
import com.privilor.hxs.bean.StaticClass;
import com.privilor.hxs.intf.ChannelEventInterface;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.InstallPrefs;
import com.privilor.hxs.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelEvenImpl implements StaticClass,ChannelEventInterface
{
	/**
	 * Set in applicationInit before the callback is created, because the callback reads it later
	 * on another thread.
	 */
	private InstallPrefs prefs;
	@Override
	public void applicationInit(Application app)
	{
		prefs= InstallPrefs.get(app);
		boolean isFirstInstall=prefs.isFirstInstall();
		Logger.logInfo("isFirstInstall:" +isFirstInstall);
		if (isFirstInstall) {
			Callback<NoBodyEntity> callback=new Callback<NoBodyEntity>() {
				@Override
				public void onResponse(Call<NoBodyEntity> call, Response<NoBodyEntity> response) {
					prefs.setInstallReported();
					Logger.logInfoDefault("onResponse");
				}

				@Override
				public void onFailure(Call<NoBodyEntity> call, Throwable t) {
					Logger.logInfoDefault("onFailure:"+t);
				}
			};
			EventTracker.getInstance().withChannel("预安装").withEvent("app初始化").enqueue(callback);
			Logger.logInfo("ChannelEvenImpl send http");
		}
	}
}
