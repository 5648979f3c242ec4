#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt) and runs Debian's aapt:
# R.java for the app and each library with resources, and target/resources.ap_ (res + assets) for Robolectric.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=${1:-$BASE/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-x"
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out" >/dev/null
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" != androidx.cardview ] && PKGS+=("$pkg")
  fi
  return 0
}
for a in "$T"/aars/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do  # test-only AARs (Robolectric's androidx.test)
  [ -f "$a" ] && [ ! -f "$T/aars/$(basename "$a")" ] && unpack "$a" "$T/test-classes"
done
# assets: src/main/assets plus the database LifeSciDB.db made from the SQL in src/main/db
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/assets/"
cat "$BASE"/src/main/db/*.sql | sqlite3 -bail "$T/assets/LifeSciDB.db"
ASSET_ARGS=(-A "$T/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" --custom-package com.dralera.dharmalife.science \
  ${EXTRA:+--extra-packages "$EXTRA"} -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.dralera.dharmalife.science
P
