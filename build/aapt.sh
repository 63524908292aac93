#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class paths and packages the app's resources with theirs
# through Debian's aapt; R comes out for li.etc.mirk.doodle and the libraries that read their own.
# Arguments: project folder, target folder, framework-res.apk.
set -euo pipefail
base=$1 target=$2 framework=$3
aars=$target/aars
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/classes.jar" ] || continue
  if [ "$name" = monitor ]; then
    unzip -qo "$dir/classes.jar" -d "$target/test-classes"
  else
    unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
done
mkdir -p "$target/generated-sources/r"
res=(-S "$base/src/main/res")
for dir in $(ls -d "$aars"/*/res | sort); do
  res+=(-S "$dir")
done
aapt package -f -m --auto-add-overlay -I "$framework" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -J "$target/generated-sources/r" -F "$target/resources.apk" \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.edmodo.cropper:com.makeramen.roundedimageview
