/*
 * Pairs an int id with a Class type for implementers.
 */
package com.valdelio.buscomponent.model;

public interface IViewClass {
	public int getId();
	public Class getType();
}
