/*
 * Calendar date helpers that work in the device's default time zone; some take seconds and others
 * take milliseconds.
 */
package com.obrivex.fight.englishfight.util;

import java.util.Calendar;

public class TimeUtils
{
	public static final int[] DEFAULT_DATE = {1970, 0, 1, 0, 0, 0};
	public static final int[] ZERO_TIME = {0, 0, 0};
	public static final int[] INDEX_ORDER = {0, 1, 2, 3, 4, 5};
	public static final String[] DATE_UNIT_LABELS = {"年","月","日","时","分","秒"};
	
	public static final int[] MAX_TIME = {23, 59, 59};
	
	public static int[] toYearMonthDay(long datetime)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(datetime);
		// Calendar months start at 0, so one is added and a time in March gives {year, 3, day};
		// the input is in milliseconds.
		return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
	}
	
	public static long currentTimeSeconds()
	{
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * Here datetime is in seconds, unlike isSameDay, which takes milliseconds; for 7 days it needs
	 * 604800 seconds or more to have passed.
	 */
	public static boolean isOlderThanDays(int days, long datetime)
	{
		long seconds = currentTimeSeconds() - datetime;
		return seconds >= (days * 3600 * 24);
	}
	
	public static boolean isSameDay(long dt1, long dt2)
	{
		int[] ymd1 = toYearMonthDay(dt1);
		int[] ymd2 = toYearMonthDay(dt2);
		if(ymd1[0] == ymd2[0] && ymd1[1] == ymd2[1] && ymd1[2] == ymd2[2])
		{
			return true;
		}
		return false;
	}
}
