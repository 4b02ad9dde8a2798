#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the classes of the AARs on the class
# path, runs aapt over the app's resources, and writes the file by which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/robolectric $T/aar

unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
      unzip -qq -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
    fi
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
    done
  done
}
unpack $T/aar-main $T/classes
unpack $T/aar-test $T/test-classes

mkdir -p src/main/res src/main/assets
bash scripts/build-db.sh src/main/assets
GEN=$T/aapt-gen
rm -rf $GEN; mkdir -p $GEN
RV=$T/aar/com.android.support.recyclerview-v7/res
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I $FRAMEWORK \
  -S src/main/res -S $RV --extra-packages android.support.v7.recyclerview \
  -A src/main/assets \
  -J $GEN -F $T/robolectric/resources.ap_

# copy the R.java files (not aapt's Manifest.java: the app has its own) only when they changed, so that javac need not rebuild the whole app
(cd $GEN && find . -name 'R.java') | while read -r f; do
  mkdir -p "$T/generated-sources/r/$(dirname "$f")"
  cmp -s "$GEN/$f" "$T/generated-sources/r/$f" || cp "$GEN/$f" "$T/generated-sources/r/$f"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/robolectric/resources.ap_
android_custom_package=com.selsalio.client
PROPS
