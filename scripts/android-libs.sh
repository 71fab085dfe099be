#!/usr/bin/env bash
# Makes the Android libraries usable by javac and Robolectric, run by Maven in generate-sources.
# Maven resolves the AARs and the apklib (copied to target/android-libs) but never puts them on a
# classpath: their jars are unpacked into target/classes, the apklib's sources go to a generated
# source root, and aapt builds R and the resource package from the app's and the libraries' res.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
work=$target/android-unpacked
rdir=$target/generated-sources/r
srcdir=$target/generated-sources/apklib
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$work" "$rdir" "$srcdir"
mkdir -p "$work" "$rdir" "$srcdir" "$target/classes"

resdirs=()
packages=()
for lib in "$target"/android-libs/*; do
    name=$(basename "$lib")
    dir=$work/${name%.*}
    unzip -q -o "$lib" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/src" ]; then
        cp -r "$dir/src/." "$srcdir/"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done

# The apklib's WebView views use android.util.FloatMath, which SDK 35 no longer has; the app
# uses neither them nor the sound extras.
rm -rf "$srcdir/com/handmark/pulltorefresh/library/PullToRefreshWebView.java" \
       "$srcdir/com/handmark/pulltorefresh/library/extras"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$rdir" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
    -I "$framework" -F "$target/resources.ap_"

# Robolectric finds the manifest and the resource package through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF
