/*
 * Declares an empty class with no fields or methods.
 */
package com.zalsaza.toolbox.camera.utils;

public class CameraSize
{
}
