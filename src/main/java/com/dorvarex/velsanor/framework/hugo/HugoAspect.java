/*
 * Holds one shared AspectJ aspect instance and a volatile enabled flag, so a change to the flag is
 * seen by every thread.
 */
package com.dorvarex.velsanor.framework.hugo;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class HugoAspect {

    public static HugoAspect instance = new HugoAspect();

    public static volatile boolean enabled = true;
}
