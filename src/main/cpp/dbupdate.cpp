// LifeScienceEngine: carrying the user's data from an earlier database version into the new one.
// LifeDBUpdater.updateDatabase calls LifeDbUpdate.updateDbFromFile(jsonPath, oldDbPath, newDbPath,
// storedVersion, newVersion): the write step gets (jsonPath, oldDbPath, storedVersion) and the read
// step (jsonPath, newDbPath, newVersion).
#include "engine.h"
#include "com_dralera_database_LifeDbUpdate.h"

using namespace engine;

extern "C" {

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeDbUpdate_writeJsonFileForDbUpdateNative(JNIEnv* env, jclass, jstring jsonPath, jstring oldDbPath, jstring oldVersion) {
    Db old(str(env, oldDbPath));
    if (!old.ok()) return -1;
    return writeFile(str(env, jsonPath), dumpUserData(old, str(env, oldVersion))) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeDbUpdate_readJsonFileForDbUpdateNative(JNIEnv* env, jclass, jstring jsonPath, jstring newDbPath, jstring) {
    std::string json;
    if (!readFile(str(env, jsonPath), json)) return -1;
    Db db(str(env, newDbPath));
    if (!db.ok()) return -1;
    return loadUserData(db, json) ? 0 : -1;
}

}  // extern "C"
