#!/bin/bash
# Called by pom.xml: unpacks the AARs' classes into target/classes and links the app's resources
# with theirs through Debian's aapt, writing R classes, target/resources.ap_ and Robolectric's config.
set -e
mkdir -p target/classes target/r target/test-classes/com/android/tools
cd target
res= packages=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  [ -s "$dir/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -M $main/AndroidManifest.xml -S $main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ -A $main/assets \
  --extra-packages "${packages#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$PWD/resources.ap_" "$main/AndroidManifest.xml" "$main/assets" \
  > test-classes/com/android/tools/test_config.properties
