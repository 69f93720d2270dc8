#!/usr/bin/env bash
# Android glue for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs)
#  3. compiles app + library resources with Debian's aapt (v1) against framework-res.apk,
#     generating R.java for the app package and every library package that has resources,
#     and packaging target/resources.ap_ (resources.arsc + binary XML + assets)
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
#
# usage: android-resources.sh <project basedir> <project build directory> <app package>
set -euo pipefail

BASE=$1
OUT=$2
APP_PACKAGE=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # <zip> <dest dir>
  mkdir -p "$2"
  # exit 1 is a warning only, e.g. the empty classes.jar of a resources-only AAR
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2" || [ $? -eq 1 ]; else (cd "$2" && jar xf "$1"); fi
}

UNPACKED=$OUT/aar-unpacked
GEN=$OUT/generated-sources/aapt
rm -rf "$UNPACKED" "$GEN"
mkdir -p "$OUT/tmp" "$UNPACKED" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

res_args=()
packages=()
for scope in main test; do
  classes_dir=$OUT/classes
  [ "$scope" = test ] && classes_dir=$OUT/test-classes
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$UNPACKED/$(basename "$aar" .aar)
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$classes_dir"
    done
    [ "$scope" = main ] || continue

    if [ -n "$(find "$dir/res" -type f -print -quit 2>/dev/null)" ]; then
      # aapt v1 cannot read a few constructs that aapt2-built AARs contain:
      #   <id name="x"/>                    -> <item type="id" name="x"/>
      #   <attr format=".." name="android:x"/> in a styleable (re-declares a framework attr) -> drop format
      #   forward references "@id/x" in layouts (aapt2 resolves them, aapt1 does not) -> "@+id/x"
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
      res_args+=(-S "$dir/res")
      has_res=1
    else
      has_res=0
    fi
    # a library needs its own R class if it has resources or its R.txt lists symbols
    if [ "$has_res" = 1 ] || [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

assets_args=()
[ -d "$BASE/src/main/assets" ] && assets_args=(-A "$BASE/src/main/assets")
extra_args=()
[ ${#packages[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

aapt_cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -S "$BASE/src/main/res" "${res_args[@]}"
  "${assets_args[@]}"
  -I "$FRAMEWORK_RES"
  -J "$GEN"
  "${extra_args[@]}"
  -F "$OUT/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$OUT/aapt-command.txt"
"${aapt_cmd[@]}" || { echo "aapt failed; command: $(cat "$OUT/aapt-command.txt")" >&2; exit 1; }

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
