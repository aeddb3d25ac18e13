/*
 * Stand-in for the game's native library (libgame.so). It holds the JNI functions of DeviceUtil's
 * six native methods; each logs its name and arguments through android.util.Log under the tag
 * "libgame", as the game's native code logs to logcat.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "libgame");
	jstring msg = (*env)->NewStringUTF(env, text);
	(*env)->CallStaticIntMethod(env, log, info, tag, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, log);
}

static void logWithString(JNIEnv *env, const char *call, jstring text) {
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	char line[4096];
	snprintf(line, sizeof line, "%s %s", call, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, text, chars);
	logCall(env, line);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeLoginResult(JNIEnv *env, jclass cls,
		jboolean isSuccess, jstring jsonParamsString) {
	logWithString(env, isSuccess ? "nativeLoginResult true" : "nativeLoginResult false",
			jsonParamsString);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeSetGift(JNIEnv *env, jclass cls,
		jint idx) {
	char line[64];
	snprintf(line, sizeof line, "nativeSetGift %d", idx);
	logCall(env, line);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeInviteResult(JNIEnv *env, jclass cls,
		jstring jsonParamsString) {
	logWithString(env, "nativeInviteResult", jsonParamsString);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeRePayCheck(JNIEnv *env, jclass cls,
		jint type, jstring orderId) {
	char call[64];
	snprintf(call, sizeof call, "nativeRePayCheck %d", type);
	logWithString(env, call, orderId);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeScanOpenResult(JNIEnv *env, jclass cls,
		jstring result) {
	logWithString(env, "nativeScanOpenResult", result);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeFangKaResult(JNIEnv *env, jclass cls,
		jstring orderId) {
	logWithString(env, "nativeFangKaResult", orderId);
}
