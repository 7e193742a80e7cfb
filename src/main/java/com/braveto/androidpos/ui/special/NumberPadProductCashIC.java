/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.braveto.androidpos.ui.special;

public class NumberPadProductCashIC {
}
