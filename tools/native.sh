#!/usr/bin/env bash
# Builds the native engine libLifeScienceEngine.so from src/main/cpp (JNI headers come from javac -h).
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=${1:-$BASE/target}
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p "$T/native" "$T/native-obj"
objs=()
for c in "$BASE"/src/main/cpp/*.cpp; do
  o=$T/native-obj/$(basename "$c" .cpp).o
  if [ ! -f "$o" ] || [ "$c" -nt "$o" ] || [ -n "$(find "$BASE/src/main/cpp" -name '*.h' -newer "$o")" ]; then
    g++ -std=c++17 -O1 -fPIC -Wall -Wno-unused -c "$c" -o "$o" \
      -I"$JH/include" -I"$JH/include/linux" -I"$T/native-headers" -I"$BASE/src/main/cpp"
  fi
  objs+=("$o")
done
g++ -shared -o "$T/native/libLifeScienceEngine.so" "${objs[@]}" -lsqlite3
