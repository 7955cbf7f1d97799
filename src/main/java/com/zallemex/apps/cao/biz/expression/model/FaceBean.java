/*
 * Plain holder for a face image's path, name and code.
 */
package com.zallemex.apps.cao.biz.expression.model;

import com.zallemex.apps.cao.api.Base;

public class FaceBean extends Base {
	
	public String path;
	public String name;
	public String code;
	
}
