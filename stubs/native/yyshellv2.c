/*
 * Stands in for libyyshellv2.so, the native library the app's Application loads when its class is
 * initialised (System.loadLibrary("yyshellv2")). The app calls no native method of it; it is only
 * loaded. This stand-in loads and registers nothing. The build compiles it with gcc into
 * target/native, which the tests' JVM gets as java.library.path.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
