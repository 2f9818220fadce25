#!/usr/bin/env bash
# Builds R (the app's and the libraries') and resources.ap_ with Debian's aapt, and writes the
# Robolectric test config that points at them. Runs in app/; $1 = this module's build folder,
# $2 = the folder of unpacked AARs (android-libs).
set -e
OUT=$(realpath -m "${1:-target}")
AARS=${2:-../android-libs/target/aar}
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$OUT/generated-sources/r
mkdir -p "$GEN" "$OUT/test-classes/com/android/tools"
res=() pkgs=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets -I "$FW" -J "$GEN" -F "$OUT/resources.ap_" \
  --extra-packages "$extra"
# androidx.core reads ColorStateListItem_android_lStar, whose API 31 attribute aapt 1 cannot declare
# (unpack-aars.sh drops it); the index of the app's own lStar stands for it.
sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' \
  "$GEN/androidx/core/R.java"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
PROPS
