/*
 * An empty serializable base type; subclasses inherit Serializable and gain no fields.
 */
package com.zallemex.framework.model;

import java.io.Serializable;

public class DataBase implements Serializable {
}
