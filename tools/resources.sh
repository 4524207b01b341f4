#!/usr/bin/env bash
# Opens the AARs that Maven copied into target/aar: their classes go to target/classes, their resources are linked
# with the app's by Debian's aapt, which writes R (target/generated-sources/r) and the resource package Robolectric reads.
set -eu
pkg=$1
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
mkdir -p "$t/classes" "$t/exploded" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() extra=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/exploded/$(basename "$aar" .aar)
  if [ ! -f "$t/classes/.opened-$(basename "$aar")" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    touch "$t/classes/.opened-$(basename "$aar")"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extras=$(IFS=:; echo "${extra[*]-}")
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" ${res[@]+"${res[@]}"} \
  ${assets[@]+"${assets[@]}"} -I /usr/share/android-framework-res/framework-res.apk ${extras:+--extra-packages "$extras"} \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/app.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$pkg
P
