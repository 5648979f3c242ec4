// LifeScienceEngine: shared helpers (database access and JNI plumbing).
#include "engine.h"
#include <cstdarg>
#include <ctime>
#include <cstdio>

namespace engine {

std::string dbPath(JNIEnv* env) {
    jclass c = env->FindClass("com/dralera/database/common/LifeLiteral");
    if (!c) { env->ExceptionClear(); return ""; }
    jfieldID fp = env->GetStaticFieldID(c, "DB_PATH", "Ljava/lang/String;");
    jfieldID fn = env->GetStaticFieldID(c, "DB_NAME", "Ljava/lang/String;");
    std::string p = str(env, (jstring) env->GetStaticObjectField(c, fp));
    std::string n = str(env, (jstring) env->GetStaticObjectField(c, fn));
    env->DeleteLocalRef(c);
    return p + n;
}

Db::Db(JNIEnv* env) : Db(dbPath(env)) {}

Db::Db(const std::string& p) {
    if (sqlite3_open_v2(p.c_str(), &h, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE, nullptr) != SQLITE_OK) {
        sqlite3_close(h);
        h = nullptr;
        return;
    }
    sqlite3_busy_timeout(h, 5000);
}

Db::~Db() {
    if (h) sqlite3_close_v2(h);
}

bool Db::exec(const std::string& sql) {
    char* err = nullptr;
    int rc = sqlite3_exec(h, sql.c_str(), nullptr, nullptr, &err);
    if (err) {
        fprintf(stderr, "LifeScienceEngine: %s\n", err);
        sqlite3_free(err);
    }
    return rc == SQLITE_OK;
}

Stmt::Stmt(Db& db, const char* sql) {
    if (!db.ok() || sqlite3_prepare_v2(db.h, sql, -1, &st, nullptr) != SQLITE_OK) {
        if (db.ok()) fprintf(stderr, "LifeScienceEngine: %s in %s\n", sqlite3_errmsg(db.h), sql);
        st = nullptr;
    }
}
Stmt::~Stmt() { if (st) sqlite3_finalize(st); }
Stmt& Stmt::bind(int i, int v) { if (st) sqlite3_bind_int(st, i, v); return *this; }
Stmt& Stmt::bind(int i, long long v) { if (st) sqlite3_bind_int64(st, i, v); return *this; }
Stmt& Stmt::bind(int i, double v) { if (st) sqlite3_bind_double(st, i, v); return *this; }
Stmt& Stmt::bind(int i, const std::string& v) { if (st) sqlite3_bind_text(st, i, v.c_str(), -1, SQLITE_TRANSIENT); return *this; }
Stmt& Stmt::bindNull(int i) { if (st) sqlite3_bind_null(st, i); return *this; }
bool Stmt::step() { return st && sqlite3_step(st) == SQLITE_ROW; }
bool Stmt::run() {
    if (!st) return false;
    int rc;
    while ((rc = sqlite3_step(st)) == SQLITE_ROW) {}
    return rc == SQLITE_DONE;
}
int Stmt::i(int c) const { return sqlite3_column_int(st, c); }
long long Stmt::l(int c) const { return sqlite3_column_int64(st, c); }
double Stmt::d(int c) const { return sqlite3_column_double(st, c); }
std::string Stmt::s(int c) const {
    const unsigned char* t = sqlite3_column_text(st, c);
    return t ? std::string((const char*) t) : std::string();
}
bool Stmt::isNull(int c) const { return sqlite3_column_type(st, c) == SQLITE_NULL; }

int qInt(Db& db, const char* sql, std::initializer_list<int> args, int dflt) {
    Stmt q(db, sql);
    int n = 1;
    for (int a : args) q.bind(n++, a);
    return q.step() && !q.isNull(0) ? q.i(0) : dflt;
}

std::string qStr(Db& db, const char* sql, std::initializer_list<int> args, const std::string& dflt) {
    Stmt q(db, sql);
    int n = 1;
    for (int a : args) q.bind(n++, a);
    return q.step() && !q.isNull(0) ? q.s(0) : dflt;
}

std::string nowTs() {
    time_t t = time(nullptr);
    struct tm lt;
    localtime_r(&t, &lt);
    char b[32];
    strftime(b, sizeof b, "%Y-%m-%d %H:%M", &lt);
    return b;
}

int weekDay(const std::string& ts) {
    struct tm t = {};
    if (sscanf(ts.c_str(), "%d-%d-%d", &t.tm_year, &t.tm_mon, &t.tm_mday) != 3) return -1;
    t.tm_year -= 1900;
    t.tm_mon -= 1;
    t.tm_hour = 12;
    mktime(&t);
    return (t.tm_wday + 6) % 7;  // tm_wday: Sunday=0
}

static std::vector<std::string> userTables(Db& db) {
    std::vector<std::string> r;
    Stmt q(db, "SELECT table_name FROM user_data_tables WHERE table_name IN (SELECT name FROM sqlite_master"
               " WHERE type = 'table') ORDER BY table_name");
    while (q.step()) r.push_back(q.s(0));
    return r;
}

static std::vector<std::string> columns(Db& db, const std::string& table) {
    std::vector<std::string> r;
    Stmt q(db, "SELECT name FROM pragma_table_info(?1)");
    q.bind(1, table);
    while (q.step()) r.push_back(q.s(0));
    return r;
}

static std::string quoteId(const std::string& id) {
    std::string r = "\"";
    for (char c : id) { if (c == '"') r += '"'; r += c; }
    return r + "\"";
}

std::string dumpUserData(Db& db, const std::string& version) {
    Stmt head(db, "SELECT json_object('version', ?1, 'saved', ?2)");
    head.bind(1, version).bind(2, nowTs());
    std::string out = head.step() ? head.s(0) : "{}";
    std::string tables = "{}";
    for (const std::string& t : userTables(db)) {
        std::string obj;
        for (const std::string& c : columns(db, t)) {
            if (!obj.empty()) obj += ", ";
            obj += "'" + c + "', " + quoteId(c);
        }
        std::string sql = "SELECT json_set(?1, '$.' || json_quote(?2), (SELECT json_group_array(json_object(" + obj +
                          ")) FROM " + quoteId(t) + "))";
        Stmt q(db, sql.c_str());
        q.bind(1, tables).bind(2, t);
        if (q.step()) tables = q.s(0);
    }
    Stmt all(db, "SELECT json_set(?1, '$.tables', json(?2))");
    all.bind(1, out).bind(2, tables);
    return all.step() ? all.s(0) : out;
}

bool loadUserData(Db& db, const std::string& json) {
    {
        Stmt v(db, "SELECT json_valid(?1) AND json_type(?1, '$.tables') = 'object'");
        v.bind(1, json);
        if (!v.step() || v.i(0) != 1) return false;
    }
    db.exec("BEGIN");
    for (const std::string& t : userTables(db)) {
        Stmt has(db, "SELECT json_type(?1, '$.tables.' || json_quote(?2))");
        has.bind(1, json).bind(2, t);
        if (!has.step() || has.s(0) != "array") continue;
        std::vector<std::string> cols = columns(db, t);
        std::string names, values;
        for (const std::string& c : cols) {
            if (!names.empty()) { names += ", "; values += ", "; }
            names += quoteId(c);
            values += "json_extract(value, '$.' || json_quote('" + c + "'))";
        }
        db.exec("DELETE FROM " + quoteId(t));
        std::string sql = "INSERT INTO " + quoteId(t) + " (" + names + ") SELECT " + values +
                          " FROM json_each(?1, '$.tables.' || json_quote(?2))";
        Stmt ins(db, sql.c_str());
        ins.bind(1, json).bind(2, t);
        if (!ins.run()) { db.exec("ROLLBACK"); return false; }
    }
    db.exec("COMMIT");
    return true;
}

bool readFile(const std::string& path, std::string& out) {
    FILE* f = fopen(path.c_str(), "rb");
    if (!f) return false;
    char b[8192];
    size_t n;
    out.clear();
    while ((n = fread(b, 1, sizeof b, f)) > 0) out.append(b, n);
    fclose(f);
    return true;
}

bool writeFile(const std::string& path, const std::string& text) {
    FILE* f = fopen(path.c_str(), "wb");
    if (!f) return false;
    bool ok = fwrite(text.data(), 1, text.size(), f) == text.size();
    return fclose(f) == 0 && ok;
}

std::string str(JNIEnv* env, jstring s) {
    if (!s) return "";
    const char* c = env->GetStringUTFChars(s, nullptr);
    std::string r(c ? c : "");
    env->ReleaseStringUTFChars(s, c);
    return r;
}

jstring jstr(JNIEnv* env, const std::string& s) { return env->NewStringUTF(s.c_str()); }

static jobject box(JNIEnv* env, const char* cls, const char* sig, jvalue v) {
    jclass c = env->FindClass(cls);
    jmethodID m = env->GetStaticMethodID(c, "valueOf", sig);
    jobject r = env->CallStaticObjectMethodA(c, m, &v);
    env->DeleteLocalRef(c);
    return r;
}
jobject boxInt(JNIEnv* env, int v) { jvalue j; j.i = v; return box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", j); }
jobject boxFloat(JNIEnv* env, float v) { jvalue j; j.f = v; return box(env, "java/lang/Float", "(F)Ljava/lang/Float;", j); }
jobject boxChar(JNIEnv* env, jchar v) { jvalue j; j.c = v; return box(env, "java/lang/Character", "(C)Ljava/lang/Character;", j); }

void listAdd(JNIEnv* env, jobject list, jobject item) {
    jclass c = env->GetObjectClass(list);
    jmethodID m = env->GetMethodID(c, "add", "(Ljava/lang/Object;)Z");
    env->CallBooleanMethod(list, m, item);
    env->DeleteLocalRef(c);
    if (item) env->DeleteLocalRef(item);
}

int listSize(JNIEnv* env, jobject list) {
    jclass c = env->GetObjectClass(list);
    jint n = env->CallIntMethod(list, env->GetMethodID(c, "size", "()I"));
    env->DeleteLocalRef(c);
    return n;
}

jobject listGet(JNIEnv* env, jobject list, int i) {
    jclass c = env->GetObjectClass(list);
    jobject o = env->CallObjectMethod(list, env->GetMethodID(c, "get", "(I)Ljava/lang/Object;"), i);
    env->DeleteLocalRef(c);
    return o;
}

jobject newList(JNIEnv* env) { return newObj(env, "java/util/ArrayList", "()V"); }

jobject newObj(JNIEnv* env, const char* cls, const char* sig, ...) {
    jclass c = env->FindClass(cls);
    if (!c) return nullptr;
    jmethodID m = env->GetMethodID(c, "<init>", sig);
    if (!m) { env->DeleteLocalRef(c); return nullptr; }
    va_list ap;
    va_start(ap, sig);
    jobject o = env->NewObjectV(c, m, ap);
    va_end(ap);
    env->DeleteLocalRef(c);
    return o;
}

jintArray intArray(JNIEnv* env, const std::vector<int>& v) {
    jintArray a = env->NewIntArray((jsize) v.size());
    if (!v.empty()) env->SetIntArrayRegion(a, 0, (jsize) v.size(), (const jint*) v.data());
    return a;
}

static jfieldID field(JNIEnv* env, jobject o, const char* name, const char* sig) {
    jclass c = env->GetObjectClass(o);
    jfieldID f = env->GetFieldID(c, name, sig);
    env->DeleteLocalRef(c);
    return f;
}
int getIntField(JNIEnv* env, jobject o, const char* n) { return env->GetIntField(o, field(env, o, n, "I")); }
float getFloatField(JNIEnv* env, jobject o, const char* n) { return env->GetFloatField(o, field(env, o, n, "F")); }
std::string getStrField(JNIEnv* env, jobject o, const char* n) {
    jobject s = env->GetObjectField(o, field(env, o, n, "Ljava/lang/String;"));
    std::string r = str(env, (jstring) s);
    if (s) env->DeleteLocalRef(s);
    return r;
}
jobject getObjField(JNIEnv* env, jobject o, const char* n, const char* sig) { return env->GetObjectField(o, field(env, o, n, sig)); }

static jmethodID method(JNIEnv* env, jobject o, const char* name, const char* sig) {
    jclass c = env->GetObjectClass(o);
    jmethodID m = env->GetMethodID(c, name, sig);
    env->DeleteLocalRef(c);
    return m;
}
int callInt(JNIEnv* env, jobject o, const char* n) { return env->CallIntMethod(o, method(env, o, n, "()I")); }
std::string callStr(JNIEnv* env, jobject o, const char* n) {
    jobject s = env->CallObjectMethod(o, method(env, o, n, "()Ljava/lang/String;"));
    std::string r = str(env, (jstring) s);
    if (s) env->DeleteLocalRef(s);
    return r;
}
jobject callObj(JNIEnv* env, jobject o, const char* n, const char* sig) { return env->CallObjectMethod(o, method(env, o, n, sig)); }

}  // namespace engine
