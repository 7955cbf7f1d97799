#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class path
# and has Debian's aapt make R.java for the app and the libraries, and the resource
# package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
mkdir -p $target/classes $target/gen $target/test-config/com/android/tools
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    [ -d "$dir" ] || unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && (cd $target/classes && unzip -qn "../aars/$name/classes.jar" -x "META-INF/*" 2>/dev/null || true)
    case "$name" in androidx.test.*) continue ;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "com.zallemex.framework:${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J $target/gen -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F $target/resources.ap_
cat > $target/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zallemex.apps.cao
PROPS
