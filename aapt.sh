#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put every AAR in $1/aar/.
# Arguments: the build directory (default target) and the stand-in server's port (default 18765).
# 1) unzip each AAR; its classes.jar (and libs/*.jar) -> classes/, on the compile and test class path;
#    androidx.test.* (Robolectric's test-scoped AARs) -> test-classes/
# 2) Debian aapt (v1): R.java for the app and every library with resources -> gen/; the resource APK
#    that Robolectric loads (test_config.properties) -> resources.ap_
# A port other than the one in src/main/res/values/strings.xml is laid over the server addresses there.
set -e
top=$(pwd)
out_dir=${1:-$top/target}
port=${2:-18765}
mkdir -p "$out_dir" && cd "$out_dir"
mkdir -p classes gen
RES=""; PKGS=""
for f in aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$f")")
  case $d in aar/androidx.test*) out=test-classes;; *) out=classes;; esac
  mkdir -p $out
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "$out_dir/$j" && rm -rf META-INF)
  done
  if find "$d/res" -type f 2>/dev/null | grep -q .; then
    RES="$RES -S $out_dir/$d/res"
    PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
cd "$top"
OVER=""
if [ "$port" != 18765 ]; then
  mkdir -p "$out_dir/res-port/values"
  grep -E 'name="(requestApi|requestTestApi|serviceUri|wxApi)"' src/main/res/values/strings.xml \
    | sed "s/127.0.0.1:18765/127.0.0.1:$port/" \
    | { echo '<?xml version="1.0" encoding="utf-8"?><resources>'; cat; echo '</resources>'; } \
    > "$out_dir/res-port/values/strings.xml"
  OVER="-S $out_dir/res-port"
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $OVER -S src/main/res -S stubs/libs/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out_dir/gen" -F "$out_dir/resources.ap_" --extra-packages "${PKGS#:}"
