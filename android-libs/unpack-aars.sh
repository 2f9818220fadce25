#!/usr/bin/env bash
# Unpacks each AAR of target/aars into target/aar/NAME/ and its classes into target/classes, and mends
# the two things in the AARs' resources that Debian's aapt 1 rejects. Runs in target/.
set -e
mkdir -p aar classes
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "aar/$n" ] && continue
  mkdir -p "aar/$n"
  (cd "aar/$n" && jar xf "../../$f")
  if [ -f "aar/$n/classes.jar" ]; then (cd classes && jar xf "../aar/$n/classes.jar"); fi
  if [ -d "aar/$n/res" ]; then
    find "aar/$n/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="\([^"]*\)">\s*</id>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
  fi
done
rm -rf classes/META-INF
