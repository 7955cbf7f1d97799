/*
 * Typed ListFragment base for search result lists, adding no members.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import com.zallemex.apps.cao.biz.list.ListFragment;

public abstract class SearchChildFragment<T> extends ListFragment<T> {
}
