#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin's copy-dependencies
# has copied every AAR into target/aar/main/ (compile scope) or target/aar/test/ (test scope).
#  1. unpacks each AAR into a folder beside it and puts its classes.jar (+ libs/*.jar) on the
#     class path by unzipping it into target/classes (main AARs) or target/test-classes (test AARs);
#  2. compiles src/main/res + every AAR's res with Debian's aapt into one resources APK, and
#     R.java for the app package and for every AAR package (--extra-packages);
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Usage: android-prep.sh <project.basedir> <project.build.directory> [extra R packages, a:b:c]
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2; MORE_R=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prep: needs Debian packages aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

# 1. AAR classes onto the class path
unpack_classes() { # <aar dir root> <dest>
  local root=$1 dest=$2 a d j
  mkdir -p "$dest"
  [ -d "$root" ] || return 0
  for a in "$root"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  done
  for d in "$root"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
  return 0
}
unpack_classes "$OUT/aar/main" "$OUT/classes"
unpack_classes "$OUT/aar/test" "$OUT/test-classes"

# 2. resources: app res first (it wins), then each AAR's res (overlays); R.java for all packages
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$APP_RES")
pkgs=()
for d in "$OUT"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a package whose R class the sources already hold (uk.co.senab.photoview) gets none generated
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [ ! -f "$BASE/src/main/java/${p//.//}/R.java" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d%/}/res"); fi
done
[ -n "$MORE_R" ] && IFS=: read -r -a more <<<"$MORE_R" && pkgs+=("${more[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  -J "$GEN" --extra-packages "$extra" -F "$APK"

# 3. Robolectric build-system properties (read from the test class path)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
