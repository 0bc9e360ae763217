#!/bin/sh
# Run by the pom (exec-maven-plugin, generate-sources) as: sh android-res.sh ${project.build.directory}
# after dependency:copy-dependencies has put every AAR in target/aar/<scope>/.
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) go into target/classes
#  2. aapt compiles src/main/res (+ assets) and every AAR's res/ into target/resources.ap_ and writes
#     R.java for the app package and for each library package that ships an R.txt
#  3. writes com/android/tools/test_config.properties so Robolectric loads those binary resources
set -eu
T=$(cd "$1" && pwd); B=$(pwd); M=$B/src/main/AndroidManifest.xml
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "android-res.sh: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
RES=""; PKGS=""
for a in "$T"/aar/*/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in */test/*) C=$T/test-classes;; *) C=$T/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$C"; fi
  done
  case $a in */test/*) continue;; esac
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS $(pkg "$d/AndroidManifest.xml")"; fi
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
ASSETS=""; if [ -d "$B/src/main/assets" ]; then ASSETS="-A $B/src/main/assets"; fi
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$M" -I "$FW" -S "$B/src/main/res" $RES $ASSETS \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$M
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg "$M")
P
