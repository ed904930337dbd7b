#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the class path, takes SyntaxHighlighter
# 3.0.83 from Debian's php-horde-mime-viewer and its XRegExp from npm into the assets, links the
# resources with Debian's aapt into R.java and the resource package, and tells Robolectric where
# that package is.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/assets" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for aar in "$t"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$t/classes"
done
if [ ! -f "$t/assets/shCore.js" ]; then
  (cd "$t" && rm -f php-horde-mime-viewer_*.deb && apt-get download -q php-horde-mime-viewer && dpkg-deb -x php-horde-mime-viewer_*.deb shl)
  sh=$t/shl/usr/share/horde/js/syntaxhighlighter
  cp "$sh"/scripts/shCore.js "$sh"/scripts/shBrush*.js "$sh"/styles/shCore.css "$sh"/styles/shThemeDefault.css "$t/assets"
fi
if [ ! -f "$t/assets/xregexp.js" ]; then
  # This shCore.js leaves out the XRegExp 1.5.0 that it needs; npm serves it, for Node.js.
  (cd "$t" && npm pack -q xregexp@1.5.0 && tar xzf xregexp-1.5.0.tgz)
  sed '/Export as Common JS module/,$d' "$t/package/index.js" > "$t/assets/xregexp.js"
fi
cp src/main/assets/* "$t/assets"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -S "$t"/aar/appcompat-v7-*/res \
  --auto-add-overlay --extra-packages android.support.v7.appcompat -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=twig.nguyen.codepeeker
PROPS
