#!/bin/sh
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar, puts their classes
# in target/classes, links their resources with the app's by Debian's aapt into R.java and
# target/app.ap_, and points Robolectric at that and the manifest.
set -e
cd target
mkdir -p r classes test-classes/com/android/tools
res=""
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir"
  (cd "$dir" && jar xf "../${aar#aar/}")
  (cd classes && jar xf "../$dir/classes.jar")
  [ -d "$dir/res" ] && res="$res -S $dir/res"
done
# aapt v1 takes an id only as <item type="id" .../>.
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -S ../src/main/res $res \
  -J r -F app.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate
printf 'android_resource_apk=%s/app.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' \
  "$PWD" "${PWD%/target}" > test-classes/com/android/tools/test_config.properties
