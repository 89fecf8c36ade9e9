/* Stand-in for the app's missing native library: getConnectionString answers the catalogue
 * server's address from the environment setting CATALOGUE_SERVER (null when unset). */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_britetro_freeiptv_utils_Requests_getConnectionString(JNIEnv *env, jclass cls) {
    const char *address = getenv("CATALOGUE_SERVER");
    return address ? (*env)->NewStringUTF(env, address) : NULL;
}
