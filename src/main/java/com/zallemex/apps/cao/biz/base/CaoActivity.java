/*
 * Abstract activity type that extends BaseActivity and adds no members of its own.
 */
package com.zallemex.apps.cao.biz.base;

import com.zallemex.framework.activity.BaseActivity;

public abstract class CaoActivity extends BaseActivity {
}
