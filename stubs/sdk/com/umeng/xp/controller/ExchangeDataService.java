// Stand-in for Umeng exchange ads: the ad data source; it holds only its settings.
package com.umeng.xp.controller;

public class ExchangeDataService {
	public int autofill;
}
