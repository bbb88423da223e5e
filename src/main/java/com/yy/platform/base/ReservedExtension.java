/*
 * Empty class with just a public no-argument constructor and no fields.
 */
package com.yy.platform.base;

public class ReservedExtension {

    public ReservedExtension() {
    }

}
