#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
# every .aar to target/aar-files/main (compile/runtime) and target/aar-files/test (test-only).
# Each .aar is unzipped here to target/aar/{main,test}/<artifactId>-<version>/.
#  1. aapt (v1, Debian) compiles app + library resources against API 29 framework-res
#     into target/resources.ap_ and writes R.java for the app and each library package.
#  2. classes.jar / libs/*.jar of each aar are unzipped into target/classes (main) or
#     target/test-classes (test-only aars) so javac and surefire see them.
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
set -euo pipefail
BASE=$(cd "$1" && pwd)
TGT=$2
mkdir -p "$TGT"
TGT=$(cd "$TGT" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.calvero.wzhshq
# the maker's library (com.calvero.library) shares the app's res/ folder and gets its own R
LIB_PKG=com.calvero.library
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$TGT/generated-sources/r
APK=$TGT/resources.ap_
STAMP=$TGT/aar/.stamp

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# Unzip the .aar files (plexus-archiver has no 'aar' unarchiver, so not via unpack-dependencies).
for scope in main test; do
  for f in "$TGT"/aar-files/$scope/*.aar; do
    [ -f "$f" ] || continue
    d=$TGT/aar/$scope/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      # aapt2-era shorthand that aapt 1 rejects ("Found tag id where item is expected")
      [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  done
done

# Skip when nothing changed since the last run.
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$TGT/classes" ] && \
   [ -z "$(find "$RES" "$ASSETS" "$MANIFEST" "$TGT/aar" "$BASE/pom.xml" -newer "$STAMP" -print -quit)" ]; then
  echo "build-res: up to date"; exit 0
fi

# Library order: the order Maven resolved them (dependents first) is written to aar-order.txt by
# dependency:list; fall back to directory order.
ORDER=$TGT/aar-order.txt
libdirs=()
if [ -f "$ORDER" ]; then
  while read -r a; do
    [ -d "$TGT/aar/main/$a" ] && libdirs+=("$TGT/aar/main/$a")
  done < <(grep -E ':aar:' "$ORDER" | sed -E 's/^ *//' | awk -F: '{print $2"-"$4}')
fi
for d in "$TGT"/aar/main/*/; do
  d=${d%/}
  case " ${libdirs[*]-} " in *" $d "*) ;; *) libdirs+=("$d");; esac
done

sargs=(-S "$RES")
pkgs=("$LIB_PKG")
for d in "${libdirs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    sargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
echo "build-res: aapt -S order: $(printf '%s ' "${sargs[@]}" | sed "s#$TGT/aar/main/##g; s#/res##g; s#-S ##g")"
echo "build-res: extra packages: $extra"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${sargs[@]}" -A "$ASSETS" -I "$FW" \
  -J "$GEN" -F "$APK" --custom-package "$APP_PKG" \
  ${extra:+--extra-packages "$extra"}

# Library classes onto the classpath.
unpack_jars() { # srcroot destdir
  mkdir -p "$2"
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
unpack_jars "$TGT/aar/main" "$TGT/classes"
[ -d "$TGT/aar/test" ] && unpack_jars "$TGT/aar/test" "$TGT/test-classes"

# Robolectric binary-resources config.
mkdir -p "$TGT/test-classes/com/android/tools"
cat > "$TGT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
touch "$STAMP"
echo "build-res: done"
