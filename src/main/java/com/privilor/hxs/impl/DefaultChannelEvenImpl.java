/*
 * A no-op channel-event hook that does nothing when the application initialises.
 */
package com.privilor.hxs.impl;

import android.app.Application;

import com.privilor.hxs.bean.StaticClass;
import com.privilor.hxs.intf.ChannelEventInterface;

public class DefaultChannelEvenImpl implements StaticClass,ChannelEventInterface
{
	@Override
	public void applicationInit(Application app)
	{

	}
}
