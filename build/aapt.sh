#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes go on the class path: test AARs,
# those of androidx, into test-classes), then one aapt run makes R for the app, identical R classes for
# com.open.face2facecommon, com.renlarel and each AAR's package, and the binary resources Robolectric reads.
set -euo pipefail
target=$1 framework=$2
res=(-S src/main/res) packages=(com.open.face2facecommon com.renlarel)
for aar in $(find "$target/aars/" -name '*.aar' | sort); do
  # named by group and artifact: artifact ids repeat (android.arch.core / lifecycle: runtime)
  name=$(dirname "${aar#$target/aars/}" | tr / .)
  dir=$target/aar/$name
  classes=$target/classes
  case $aar in */androidx/*) classes=$target/test-classes ;; esac
  if [ ! -f "$classes/.aar-$name" ]; then
    rm -rf "$dir" && mkdir -p "$dir" "$classes" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    touch "$classes/.aar-$name"
  fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
