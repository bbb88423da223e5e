/*
 * Stands in for libsqlcipher.so, SQLCipher's native library (net.zetetic android-database-sqlcipher:
 * its AAR carries only Android builds of it). The IM database's helper loads it when it starts
 * (SQLiteDatabase.loadLibs); the database is opened encrypted only when the app config
 * "use_database_encrypt_hedging" says so, and it is off by default, so the database stays plain
 * and no native method of SQLCipher is called. This stand-in loads and registers nothing. The
 * build compiles it with gcc into target/native, the tests' java.library.path.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
