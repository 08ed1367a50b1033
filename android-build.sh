#!/usr/bin/env bash
# Android steps Maven has no plugin for: puts the AARs' classes on the class path, makes R.java and
# the resource APK with aapt (one call, so their ids match) and Java from the .aidl files.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: class folder
    mkdir -p "$2" "$target/aar/res"
    for aar in "$target/aar/$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aar/unpacked/$name"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # exit code 11: the jar holds nothing beside META-INF
            [ ! -e "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
        done
    done
}

unpack main "$target/classes"
unpack test "$target/test-classes"

# Own res first, then appcompat's and recyclerview's, then the rest of the main AARs.
res=(-S src/main/res)
packages=()
for dir in $(ls -d "$target"/aar/unpacked/*appcompat* "$target"/aar/unpacked/*recyclerview* 2>/dev/null) \
           $(ls -d "$target"/aar/unpacked/* | grep -v -e appcompat -e recyclerview); do
    name=$(basename "$dir")
    [ -e "$target/aar/main/$name.aar" ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/r" "$target/generated-sources/aidl"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$framework" "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

[ ! -d src/main/aidl ] || aidl --lang=java -Isrc/main/aidl -o "$target/generated-sources/aidl" $(find src/main/aidl -name '*.aidl')
