/*
 * Generic holder pairing a total count with a list of T items.
 */
package com.zallemex.apps.cao.api.model;

import com.zallemex.framework.model.DataBase;

import java.util.ArrayList;

public class ListBean<T> extends DataBase {

    public int total;

    public ArrayList<T> items;
}
