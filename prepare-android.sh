#!/bin/bash
# Run by Maven in generate-sources: puts the classes of every AAR dependency beside the app's
# classes, makes R and the resources apk with Debian's aapt, and tells Robolectric where they are.
# $1: runtime class path file, $2: test class path file (both from dependency:build-classpath).
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
unpack() { # aar, folder its classes go into
    local dir="$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$2"
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
}
main=$(tr ':' '\n' < "$1" | grep '\.aar$' || true)
for aar in $main; do unpack "$aar" "$T/classes"; done
for aar in $(tr ':' '\n' < "$2" | grep '\.aar$' || true); do
    grep -qxF "$aar" <<< "$main" || unpack "$aar" "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
rm "$T/generated-sources/r/com/ixvotro/www/Manifest.java" # the app keeps its own
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixvotro.www
PROPS
