// LifeScienceEngine: the app's native engine over its SQLite database (shared helpers).
#pragma once
#include <jni.h>
#include <sqlite3.h>
#include <string>
#include <vector>
