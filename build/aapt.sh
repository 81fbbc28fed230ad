#!/usr/bin/env bash
# Puts the classes of the support AARs on the class path (target/classes, and the test-only
# ones in target/test-classes), then makes R and the resources apk target/$1.ap_ with aapt.
set -e
cd "$(dirname "$0")/.."
t=target
res=()
packages=()
unpack() { # aar, classes dir
    local dir=$t/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar-test/*.aar; do
    [ -f "$t/aar/$(basename "$aar")" ] || unpack "$aar" $t/test-classes
done
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/aapt --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$t/$1.ap_"
