/*
 * Combines the two localtility checks. App wall and media ads need an install at least a day old
 * and no stored ad-free key, while isdelayok needs only the install age.
 */
package com.talvizo;

import android.content.Context;

/**
 * Decides whether the app wall and media ads may show: the rule kgpush applies to push.
 */
public class myofferwall {
	static myofferwall _instance = null;

	public static myofferwall instance()
	{
		if(_instance == null)
		{
			_instance = new myofferwall();
		}
		
		return _instance;
	}

	public boolean Isshowkuzai(Context context)
	{
		return localtility.instance().isPasuKg(context) && !localtility.isKeyValid(context);
	}

	public boolean Isshowkumiedia(Context context)
	{
		return Isshowkuzai(context);
	}

	public boolean isdelayok(Context context)
	{
		return localtility.instance().isPasuKg(context);
	}
}
