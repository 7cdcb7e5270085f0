#!/usr/bin/env bash
# Unpacks the aar libraries that Maven copied to target/aars, puts their classes into
# target/classes, and has aapt make R (for the app and each library) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
res=; pkgs=
mkdir -p target/classes target/generated-sources/r
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../../../$f")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] || continue
  # aapt 10 reads neither <id name=".."/> nor android:lStar (API 31) in today's aar resources.
  [ -f "$d/res/values/values.xml" ] && sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' "$d/res/values/values.xml"
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "${pkgs#:}"
