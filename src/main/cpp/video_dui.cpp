// LifeScienceEngine: the audio/video lists of physical actions and of the DUI AV list screens.
#include "engine.h"
#include "com_dralera_database_LifeUser.h"

using namespace engine;

extern "C" {

// Fills objList with the items of an action (or AV list) in mm_id order; returns how many.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getAudioVideoListNative(JNIEnv* env, jobject, jint listId, jobject objList) {
    Db db(env);
    Stmt q(db, "SELECT action_id, mm_id, mm_type_id, url, title, image_url FROM media WHERE action_id = ?1 ORDER BY mm_id");
    q.bind(1, (int) listId);
    int n = 0;
    while (q.step()) {
        jstring url = jstr(env, q.s(3));
        jstring title = jstr(env, q.s(4));
        jstring image = q.isNull(5) ? nullptr : jstr(env, q.s(5));
        jobject v = newObj(env, "com/dralera/database/LifeVideo",
                           "(IIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                           q.i(0), q.i(1), q.i(2), url, title, image);
        env->DeleteLocalRef(url);
        env->DeleteLocalRef(title);
        if (image) env->DeleteLocalRef(image);
        listAdd(env, objList, v);
        n++;
    }
    return n;
}

}  // extern "C"
