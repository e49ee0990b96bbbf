#!/usr/bin/env bash
# Stages the sources that are in the build, unpacks the AARs and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/aar-x" "$T/test-config/com/android/tools"

# Each AAR: its classes into target/classes, its res and package for aapt.
resdirs=() ; pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar); x="$T/aar-x/$name"
  if [ ! -f "$x/.done" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    touch "$x/.done"
  fi
  # androidx AARs (the DFU library's) repeat the support library's resources: their classes read them through
  # their own R, made below from the same names.
  case $name in androidx.*) ;; *) if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then resdirs+=(-S "$x/res"); fi ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

# The sources in the build: src/main/java and stubs/, less build/excluded.txt.
rm -rf "$T/staged" && mkdir -p "$T/staged"
( cd src/main/java && find . -name '*.java' -o -name '*.kt' ) | sed 's|^\./||' | sort > "$T/all-sources.txt"
sed -e 's/ *#.*//' -e '/^$/d' build/excluded.txt | sort > "$T/excluded-sorted.txt"
comm -23 "$T/all-sources.txt" "$T/excluded-sorted.txt" > "$T/sources.txt"
( cd src/main/java && tar cf - -T "$T/sources.txt" ) | ( cd "$T/staged" && tar xf - )
[ -d stubs ] && cp -r stubs/. "$T/staged/"

# R for the app and for each library, from res/ and the AARs' res; assets/ goes into the resource package Robolectric reads.
pkgs+=(com.nowy.viewpagerlist.libbodyfat com.privilor.burysdk)   # the R of the older body-fat module and of the tracking module, which classes import
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res "${resdirs[@]}" -A assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/staged" -F "$T/resources.ap_" \
  --extra-packages "$extra"

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/AndroidManifest.xml
android_custom_package=com.landario.hj.enjoy
PROPS

# R's ids are constants that javac copies into each class, and javac recompiles only sources newer than their
# classes: when the app's R changes (a layout, id or value added), the classes built against the old R are
# dropped so that every source (and every test) compiles again.
sum=$(md5sum < "$T/staged/com/landario/hj/enjoy/R.java")
if [ "$(cat "$T/r.sum" 2>/dev/null)" != "$sum" ]; then
  ( cd "$T/staged" && find . -name '*.java' ) | while read -r f; do b="$T/classes/${f%.java}"; rm -f "$b.class" "$b"\$*.class; done
  rm -rf "$T/test-classes"   # the tests inline R's ids too
  echo "$sum" > "$T/r.sum"
fi
