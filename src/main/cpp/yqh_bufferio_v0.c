/**
 * 描述：NativeDataIO_V0 的原生层，按 UTF-8 读写文本文件
 **/
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

// 写入content，覆盖原文件；返回content的字符数，失败时返回-1
JNIEXPORT jint JNICALL Java_com_pelmelin_support_io_NativeDataIO_1V0_writeV0(JNIEnv *env, jclass cls, jstring path, jstring content) {
    jclass stringClass = (*env)->GetObjectClass(env, content);
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, content, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    const char *filePath = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(filePath, "wb");
    (*env)->ReleaseStringUTFChars(env, path, filePath);
    if (file == NULL) {
        return -1;
    }
    jsize length = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    size_t written = fwrite(data, 1, length, file);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    if (fclose(file) != 0 || written != (size_t) length) {
        return -1;
    }
    return (*env)->GetStringLength(env, content);
}

// 读取整个文件为文本，失败时返回null
JNIEXPORT jstring JNICALL Java_com_pelmelin_support_io_NativeDataIO_1V0_readV0(JNIEnv *env, jclass cls, jstring path) {
    const char *filePath = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(filePath, "rb");
    (*env)->ReleaseStringUTFChars(env, path, filePath);
    if (file == NULL) {
        return NULL;
    }
    fseek(file, 0, SEEK_END);
    long length = ftell(file);
    fseek(file, 0, SEEK_SET);
    char *data = malloc(length > 0 ? length : 1);
    size_t count = fread(data, 1, length, file);
    fclose(file);
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) count);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) count, (jbyte *) data);
    free(data);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, stringClass, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}
