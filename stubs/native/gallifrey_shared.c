/*
 * Stand-in for the maker's native library gallifrey_shared (not available). It binds the natives of
 * niska.sdk.internal.JNIProccessorImpl that the app calls, and hands each call on to the static method of the same
 * name in niska.sdk.internal.NativeStandIn (stubs/java), which does the work; the instance natives pass the processor
 * first. Natives that nothing calls are left unbound.
 */
#include <jni.h>
#include <string.h>

static jclass standIn;

#define PROCESSOR "Lniska/sdk/internal/JNIProccessorImpl;"
#define STR "Ljava/lang/String;"
#define OUT "Lniska/sdk/internal/JNIProccessor$ProcessorOutput;"

struct bound { const char *name, *sig, *javaSig; void *fn; jmethodID id; };

#define ID(i) (table[i].id)
#define SOBJ(i, ...) return (*e)->CallStaticObjectMethod(e, standIn, ID(i), __VA_ARGS__)
#define SVOID(i, ...) (*e)->CallStaticVoidMethod(e, standIn, ID(i), __VA_ARGS__)

static struct bound table[];

static jobject n16(JNIEnv *e, jclass c, jstring a, jstring k) { SOBJ(0, a, k); }
static jobject n17(JNIEnv *e, jclass c, jstring a, jstring k) { SOBJ(1, a, k); }
static void n20(JNIEnv *e, jclass c, jstring a) { SVOID(2, a); }
static void n21(JNIEnv *e, jclass c, jstring a) { SVOID(3, a); }
static void n22(JNIEnv *e, jclass c, jstring a) { SVOID(4, a); }
static void n24(JNIEnv *e, jclass c, jboolean a) { SVOID(5, a); }
static jobject n27(JNIEnv *e, jclass c, jstring a, jstring b, jstring d, jstring f) { SOBJ(6, a, b, d, f); }
static jobject n28(JNIEnv *e, jclass c, jstring a, jstring b) { SOBJ(7, a, b); }
static jboolean n29(JNIEnv *e, jclass c, jstring a, jstring b, jbyteArray d) {
    return (*e)->CallStaticBooleanMethod(e, standIn, ID(8), a, b, d);
}
static jobject n30(JNIEnv *e, jclass c, jbyteArray a, jstring b, jstring d, jstring f) { SOBJ(9, a, b, d, f); }
static jobject n32(JNIEnv *e, jclass c, jstring a) { SOBJ(10, a); }
static void n34(JNIEnv *e, jclass c, jobject v, jstring a, jstring b) { SVOID(11, v, a, b); }
static jobject n1(JNIEnv *e, jobject p, jobject f, jboolean a, jboolean b) { SOBJ(12, p, f, a, b); }
static void n10(JNIEnv *e, jobject p) { SVOID(13, p); }
static jobject n11(JNIEnv *e, jobject p) { SOBJ(14, p); }
static void n12(JNIEnv *e, jobject p, jobject o) { SVOID(15, p, o); }
static void n13(JNIEnv *e, jobject p) { SVOID(16, p); }
static void n14(JNIEnv *e, jobject p, jstring a) { SVOID(17, p, a); }
static jint n15(JNIEnv *e, jobject p, jstring a) { return (*e)->CallStaticIntMethod(e, standIn, ID(18), p, a); }
static void n3(JNIEnv *e, jobject p) { SVOID(19, p); }
static jobject n4(JNIEnv *e, jobject p, jstring a) { SOBJ(20, p, a); }
static jboolean n6(JNIEnv *e, jobject p, jstring a, jstring b) {
    return (*e)->CallStaticBooleanMethod(e, standIn, ID(21), p, a, b);
}
static void n7(JNIEnv *e, jobject p) { SVOID(22, p); }
static jobject n8(JNIEnv *e, jobject p, jstring a) { SOBJ(23, p, a); }

static struct bound table[] = {
    {"_16", "(" STR STR ")" STR, 0, n16}, {"_17", "(" STR STR ")" STR, 0, n17},
    {"_20", "(" STR ")V", 0, n20}, {"_21", "(" STR ")V", 0, n21}, {"_22", "(" STR ")V", 0, n22},
    {"_24", "(Z)V", 0, n24}, {"_27", "(" STR STR STR STR ")" STR, 0, n27}, {"_28", "(" STR STR ")" STR, 0, n28},
    {"_29", "(" STR STR "[B)Z", 0, n29}, {"_30", "([B" STR STR STR ")" STR, 0, n30},
    {"_32", "(" STR ")Lniska/sdk/internal/JNIProccessor$Config;", 0, n32},
    {"_34", "(Landroid/webkit/WebView;" STR STR ")V", 0, n34},
    {"_1", "(Lniska/sdk/internal/ImageHolder;ZZ)" OUT, "(" PROCESSOR "Lniska/sdk/internal/ImageHolder;ZZ)" OUT, n1},
    {"_10", "()V", "(" PROCESSOR ")V", n10}, {"_11", "()" OUT, "(" PROCESSOR ")" OUT, n11},
    {"_12", "(" OUT ")V", "(" PROCESSOR OUT ")V", n12}, {"_13", "()V", "(" PROCESSOR ")V", n13},
    {"_14", "(" STR ")V", "(" PROCESSOR STR ")V", n14}, {"_15", "(" STR ")I", "(" PROCESSOR STR ")I", n15},
    {"_3", "()V", "(" PROCESSOR ")V", n3}, {"_4", "(" STR ")" STR, "(" PROCESSOR STR ")" STR, n4},
    {"_6", "(" STR STR ")Z", "(" PROCESSOR STR STR ")Z", n6}, {"_7", "()V", "(" PROCESSOR ")V", n7},
    {"_8", "(" STR ")Lniska/sdk/internal/JNIProccessor$ActiveStatus;",
        "(" PROCESSOR STR ")Lniska/sdk/internal/JNIProccessor$ActiveStatus;", n8},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *e;
    if ((*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    jclass impl = (*e)->FindClass(e, "niska/sdk/internal/JNIProccessorImpl");
    jclass found = (*e)->FindClass(e, "niska/sdk/internal/NativeStandIn");
    if (impl == NULL || found == NULL) {
        return JNI_ERR;
    }
    standIn = (*e)->NewGlobalRef(e, found);
    int count = sizeof(table) / sizeof(table[0]);
    JNINativeMethod methods[sizeof(table) / sizeof(table[0])];
    for (int i = 0; i < count; i++) {
        table[i].id = (*e)->GetStaticMethodID(e, standIn, table[i].name, table[i].javaSig ? table[i].javaSig : table[i].sig);
        if (table[i].id == NULL) {
            return JNI_ERR;
        }
        methods[i].name = (char *) table[i].name;
        methods[i].signature = (char *) table[i].sig;
        methods[i].fnPtr = table[i].fn;
    }
    return (*e)->RegisterNatives(e, impl, methods, count) == 0 ? JNI_VERSION_1_6 : JNI_ERR;
}
