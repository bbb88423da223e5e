/*
 * Holds one shared AspectJ aspect instance for the monitor package and a volatile enabled flag, so
 * a change to the flag is seen by every thread.
 */
package com.dorvarex.velsanor.framework.hugo.monitor;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class MonitorAspect {

    public static MonitorAspect instance = new MonitorAspect();

    public static volatile boolean enabled = true;
}
