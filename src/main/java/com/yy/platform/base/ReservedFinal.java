/*
 * Empty final class with a public no-argument constructor and no state.
 */
package com.yy.platform.base;

public final class ReservedFinal {

    public ReservedFinal() {
    }

}
