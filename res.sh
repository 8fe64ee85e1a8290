#!/bin/bash
# Run by Maven: puts the AARs' classes into target/classes and compiles the app's resources with
# theirs through Debian's aapt into R and target/app.ap_.
set -e
cd "$(dirname "$0")"
root=$(pwd) res=() pkgs=()
mkdir -p target/classes target/generated-sources/r
for file in target/aars/*.aar; do
  aar=${file%.aar}
  mkdir -p "$aar" && (cd "$aar" && jar xf "$root/$file")
  [ -f "$aar/classes.jar" ] && (cd target/classes && jar xf "$root/$aar/classes.jar")
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -0 mp3 -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
