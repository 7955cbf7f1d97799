/*
 * Common base giving model classes the Params constants and serialization.
 */
package com.zallemex.apps.cao.api;

import com.zallemex.apps.cao.constants.Params;

import java.io.Serializable;

public abstract class Base implements Params, Serializable {

}
