/* Stand-in for the game's native side of MainActivity.payCallBack: prints n to System.err. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_example_mydefine360gamepay_MainActivity_payCallBack(JNIEnv *env, jclass cls, jint n)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject err = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(I)V");
	(*env)->CallVoidMethod(env, err, println, n);
}
