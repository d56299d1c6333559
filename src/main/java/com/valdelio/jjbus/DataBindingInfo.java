/*
 * Declares an empty public class with no fields or methods.
 */
package com.valdelio.jjbus;

public class DataBindingInfo {
	
}
