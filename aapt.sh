#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, then has aapt make R for the app and for every
# AAR with resources, and the resource package (target/app.ap_) that Robolectric reads.
set -e
res=() pkgs=()
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || (mkdir "$dir" && cd "$dir" && jar xf "../${aar##*/}")
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ \
    -J target/generated-sources/r --extra-packages "${pkgs[*]}"
