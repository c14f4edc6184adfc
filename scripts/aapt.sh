#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project root, after
# maven-dependency-plugin has copied every AAR dependency (transitive too) to target/aar/.
# Makes: target/classes/             <- classes.jar (+ libs/*.jar) of each AAR, for javac and tests
#        target/generated-sources/r/ <- R.java for the app and for every AAR's package
#        target/app.ap_              <- binary resources (resources.arsc + compiled XML) for Robolectric
set -euo pipefail
FW=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt or $FW missing: run scripts/install-android-tools.sh" >&2; exit 1
fi
mkdir -p target/classes
# AARs built on the old support library (named in the pom's jetify.aars), rewritten to AndroidX
for name in ${JETIFY_AARS:-}; do
  aar=target/aar/$name.aar
  if [ ! -f "$aar" ] || [ -f "$aar.jetified" ]; then continue; fi
  if [ ! -s target/jetifier.cp ]; then
    mvn -q -B -f scripts/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/target/jetifier.cp"
  fi
  java -cp "$(cat target/jetifier.cp)" scripts/jetifier/Jetify.java "$aar" "$aar.tmp"
  mv "$aar.tmp" "$aar" && touch "$aar.jetified"
done
res=(-S src/main/res) pkgs=() assets=()
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  if [ -d "$d"/res ]; then
    res+=(-S "$d"/res)
    # AAPT2-only syntax that aapt 1 rejects: a format on a framework attr in <declare-styleable>,
    # the <id name="x"/> shorthand, and @id/x used before the @+id/x that makes it
    find "$d"/res -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' {} +
    find "$d"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  if [ -d "$d"/assets ]; then assets+=(-A "$d"/assets); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
# Assets opened with openFd (musics/) must stay uncompressed: -0 "" stores every asset as is.
aapt package -f -m --auto-add-overlay -0 "" -I "$FW" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -J target/generated-sources/r -F target/app.ap_
# One full R for the app; each library package gets an R whose nested classes extend the app's
# (the JVM finds a static field in a superclass), instead of aapt --extra-packages copying all
# ids into every package.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
appR=target/generated-sources/r/${app//.//}/R.java
sed -i -E 's/^( +)public static final class ([a-z_]+) \{/\1public static class \2 {/' "$appR"
types=$(sed -n -E 's/^ +public static class ([a-z_]+) \{.*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  if [ "$p" = "$app" ]; then continue; fi
  mkdir -p "target/generated-sources/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "target/generated-sources/r/${p//.//}/R.java"
done
