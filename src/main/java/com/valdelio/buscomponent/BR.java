/*
 * Holds the one binding-variable id, 0, which DataBinderMapperImpl names "_all".
 */
package com.valdelio.buscomponent;

public class BR {

    public static final int _all = 0;
}
