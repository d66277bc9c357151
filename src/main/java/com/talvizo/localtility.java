/*
 * Two checks that gate ads and push. One asks whether the install is at least a day old, from the
 * package manager's first install time. The other asks whether a non-empty ad-free key is stored
 * in private preferences. The key check is static; the age check goes through the lazily made
 * shared instance.
 */
package com.talvizo;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Gates for ads and push: the first day after install is left free of them, and a stored ad-free
 * key turns them off.
 */
public class localtility {
	static localtility _instance = null;
	static final long ONE_DAY = 24L * 60 * 60 * 1000;

	public static localtility instance()
	{
		if(_instance == null)
		{
			_instance = new localtility();
		}
		
		return _instance;
	}

	/**
	 * True only when an ad-free key is stored in the app's preferences ("localtility", "key").
	 */
	public static boolean isKeyValid(Context context)
	{
		String key = context.getSharedPreferences("localtility", Context.MODE_PRIVATE).getString("key", "");
		return key.length() > 0;
	}

	/**
	 * True once the app was first installed at least 24 hours ago.
	 */
	public boolean isPasuKg(Context context)
	{
		try {
			long first = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			// Exactly 24 hours counts as old enough; a first install time in the future gives a
			// negative age and false.
			return System.currentTimeMillis() - first >= ONE_DAY;
		} catch (PackageManager.NameNotFoundException e) {
			// A package the manager can't find counts as too new.
			return false;
		}
	}
}
