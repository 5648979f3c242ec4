// LifeScienceEngine: the app's native engine over its SQLite database (shared helpers).
// Each native opens the app database for the call (Db), runs its SQL with bound parameters (Stmt)
// and builds the Java objects the wrappers expect (Jni helpers below).
#pragma once
#include <jni.h>
#include <sqlite3.h>
#include <string>
#include <vector>

namespace engine {

// The database file the Java side opens: LifeLiteral.DB_PATH + LifeLiteral.DB_NAME.
std::string dbPath(JNIEnv* env);

class Db {
public:
    explicit Db(JNIEnv* env);
    explicit Db(const std::string& path);       // another database file (upgrade, report)
    ~Db();
    sqlite3* h = nullptr;
    bool ok() const { return h != nullptr; }
    // Runs SQL without results (several statements allowed, no parameters).
    bool exec(const std::string& sql);
    long long lastId() const { return sqlite3_last_insert_rowid(h); }
    int changes() const { return sqlite3_changes(h); }
};

class Stmt {
public:
    Stmt(Db& db, const char* sql);
    ~Stmt();
    Stmt& bind(int i, int v);
    Stmt& bind(int i, long long v);
    Stmt& bind(int i, double v);
    Stmt& bind(int i, const std::string& v);
    Stmt& bindNull(int i);
    bool step();                 // true while a row is available
    bool run();                  // executes to completion, true on success
    int i(int col) const;
    long long l(int col) const;
    double d(int col) const;
    std::string s(int col) const;
    bool isNull(int col) const;
    sqlite3_stmt* st = nullptr;
};

// Single-value queries with int/string parameters bound in order (?1, ?2, ...).
int qInt(Db& db, const char* sql, std::initializer_list<int> args = {}, int dflt = -1);
std::string qStr(Db& db, const char* sql, std::initializer_list<int> args = {}, const std::string& dflt = "");

// Current local time as "yyyy-MM-dd HH:mm" (the form LifeTimestamp parses).
std::string nowTs();
// Weekday of a "yyyy-MM-dd..." timestamp, MONDAY=0 ... SUNDAY=6 (LifeLiteral's numbering).
int weekDay(const std::string& ts);

// The user's data (the tables listed in user_data_tables) as JSON:
// {"version":"<v>","saved":"yyyy-MM-dd HH:mm","tables":{"<table>":[{"<column>":value,...},...],...}}
std::string dumpUserData(Db& db, const std::string& version);
// Replaces the rows of each table in the JSON that the database lists in user_data_tables, taking the
// columns both sides have. Returns false when the text is not such JSON.
bool loadUserData(Db& db, const std::string& json);
bool readFile(const std::string& path, std::string& out);
bool writeFile(const std::string& path, const std::string& text);

// JNI helpers
std::string str(JNIEnv* env, jstring s);
jstring jstr(JNIEnv* env, const std::string& s);
jobject boxInt(JNIEnv* env, int v);
jobject boxFloat(JNIEnv* env, float v);
jobject boxChar(JNIEnv* env, jchar v);
void listAdd(JNIEnv* env, jobject list, jobject item);   // ArrayList.add; deletes the local ref
int listSize(JNIEnv* env, jobject list);
jobject listGet(JNIEnv* env, jobject list, int i);
jobject newList(JNIEnv* env);
// new <cls>(args...) with a JNI constructor signature, e.g. newObj(env, "com/x/A", "(ILjava/lang/String;)V", 1, s)
jobject newObj(JNIEnv* env, const char* cls, const char* sig, ...);
jintArray intArray(JNIEnv* env, const std::vector<int>& v);
// Reads a field of a Java object (for the input objects the points and report natives take).
int getIntField(JNIEnv* env, jobject o, const char* name);
float getFloatField(JNIEnv* env, jobject o, const char* name);
std::string getStrField(JNIEnv* env, jobject o, const char* name);
jobject getObjField(JNIEnv* env, jobject o, const char* name, const char* sig);
// Calls an int/String/Object getter with no arguments.
int callInt(JNIEnv* env, jobject o, const char* method);
std::string callStr(JNIEnv* env, jobject o, const char* method);
jobject callObj(JNIEnv* env, jobject o, const char* method, const char* sig);

}  // namespace engine
