#!/bin/bash
# Build step (generate-sources): unpacks every AAR that maven-dependency-plugin copied, puts
# their classes where javac and the tests see them, and runs Debian's aapt over src/main/res and
# the AARs' res/ to write R.java (the app's and each AAR's package) and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
base="$(cd "$(dirname "$0")/.." && pwd)"
target="${1:-$base/target}"
aars="$target/aars"
unpacked="$target/aar-unpacked"
classes="$target/classes"
testClasses="$target/test-aar-classes"
gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$classes" "$testClasses" "$gen" "$target/test-classes/com/android/tools"

resArgs=()
packages=()
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    case "$name" in
        monitor-*|espresso-idling-resource-*)
            unzip -q -o "$dir/classes.jar" -d "$testClasses"
            continue ;;
    esac
    unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ]; then
        resArgs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resArgs[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.example.registrytool
PROPS
