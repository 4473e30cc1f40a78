/*
 * Stand-in for the native game (the cocos2d-x engine and the game code), which is not rebuilt
 * here. The build compiles this file under each library name the Java code loads. Each native
 * method prints its call to standard output and does nothing more.
 */
#include <jni.h>
#include <stdio.h>

static void print_call(JNIEnv *env, const char *method, jstring text, const char *rest) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
    printf("%s(%s%s)\n", method, chars, rest);
    fflush(stdout);
    if (text) {
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_App_nativeOnBackKey(JNIEnv *env, jclass cls) {
    printf("App.nativeOnBackKey()\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_App_nativeResumeAudio(JNIEnv *env, jclass cls) {
    printf("App.nativeResumeAudio()\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_AppServices_androidBillingNotifyPurchase(
        JNIEnv *env, jclass cls, jstring productId, jint purchaseState, jint nonce) {
    char rest[64];
    snprintf(rest, sizeof rest, ", %d, %d", (int) purchaseState, (int) nonce);
    print_call(env, "AppServices.androidBillingNotifyPurchase", productId, rest);
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_AppServices_androidBillingNotifyRestore(JNIEnv *env, jclass cls) {
    printf("AppServices.androidBillingNotifyRestore()\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_AppServices_androidBillingNotifySKUDetails(
        JNIEnv *env, jclass cls, jstring productId, jstring price) {
    print_call(env, "AppServices.androidBillingNotifySKUDetails", productId, ", price");
}

JNIEXPORT jboolean JNICALL Java_com_welnozo_framework_AppServices_isLite(JNIEnv *env, jclass cls) {
    printf("AppServices.isLite()\n");
    fflush(stdout);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_welnozo_framework_AppServices_nativeWillShowInterstitial(JNIEnv *env, jclass cls) {
    printf("AppServices.nativeWillShowInterstitial()\n");
    fflush(stdout);
    return JNI_FALSE;
}
