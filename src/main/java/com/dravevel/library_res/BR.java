/*
 * Integer ids of data-binding variables; a binding's setVariable compares against them to choose
 * which variable to set.
 */
package com.dravevel.library_res;

public class BR {
    public static final int _all = 0;
    public static final int content = 1;
    public static final int info = 2;
    public static final int item = 3;
    public static final int toolbarViewModel = 4;
    public static final int viewModel = 5;
}
