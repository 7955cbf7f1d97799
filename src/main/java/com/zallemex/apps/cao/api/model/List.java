/*
 * Plain holder for one page of results with its paging counters; list stays null until assigned.
 */
package com.zallemex.apps.cao.api.model;

import java.util.ArrayList;

public class List<T> {
	public int page = 0;
	public int total = 0;
	public long ts = 0;
	public ArrayList<T> list = null;
}
