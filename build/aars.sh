#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files (Maven puts no AAR on a class path): their
# classes.jar and libs/*.jar go to target/classes (target/test-classes for target/aar-test-files). Then
# compiles src/main/res and the AARs' res/ with Debian's aapt (v1) into R.java (the app's R and each
# library's R, same ids) and a resource package that Robolectric loads (test_config.properties).
# Usage: aars.sh PROJECT_DIR TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1; target=$2; framework=$3
unpack() { # AAR_DIR DEST_CLASSES
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$target/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$2" 2>/dev/null || [ $? = 11 ]; fi
      done
      # aapt v1 knows <item type="id">, not the newer <id> tag.
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
      fi
    fi
  done
}
mkdir -p "$target/classes" "$target/test-classes"
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-test-files" "$target/test-classes"
# Assets: the app's and each AAR's (libphonenumber's metadata), merged into the resource package.
rm -rf "$target/assets"; mkdir -p "$target/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
for aar in "$target"/aar/*/; do
  if [ -d "$aar/assets" ]; then cp -r "$aar/assets/." "$target/assets/"; fi
done
rdir=$target/generated-sources/r
rm -rf "$rdir"; mkdir -p "$rdir" "$target/test-classes/com/android/tools"
args=()
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
# Library R classes that the code imports although no library jar holds them.
packages=(com.karumi.dexter com.facebook androidx.databinding.library app.chat.sdk)
for aar in "$target"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -A "$target/assets" "${args[@]}" \
  --extra-packages "$extra" -J "$rdir" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.kloudtalk.app
PROPS
