/*
 * Holds one row of two tags, filled in pairs by ExploreBean.tagsFromJson.
 */
package com.zallemex.apps.cao.api.explore.model;

import com.zallemex.apps.cao.api.Base;

public class TagContainerBean extends Base {
    public TagBean first;
    public TagBean second;
}
