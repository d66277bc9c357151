// Stand-in for Umeng exchange ads: the settings that PopActivity writes.
package com.umeng.xp.common;

public class ExchangeConstants {
	public static String APPKEY;
	public static boolean full_screen;
	public static boolean ONLY_CHINESE;
	public static boolean handler_auto_expand;
	public static boolean handler_left;
	public static boolean DEBUG_MODE;
	public static String text_color;
	public static boolean CONTAINER_AUTOEXPANDED;
}
