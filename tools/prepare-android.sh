#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project basedir).
# In : target/aar/main/*.aar, target/aar/test/*.aar (copied there by maven-dependency-plugin).
# Out: AAR classes in target/classes (test AARs: target/test-classes), R.java in
#      target/generated-sources/r, target/resources.ap_ (compiled res + manifest + assets),
#      Robolectric's build-system config com/android/tools/test_config.properties, and
#      target/standin.p12, the stand-in forecast service's key (stubs/server; the pom's argLine).
set -eu
PKG=apps.corbelbiz.traceipm_pearl
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
PKGS=""
set --                                   # collects the "-S <lib res dir>" arguments for aapt

for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    [ $scope = main ] || continue
    # Link every library's resources, except androidx ones (only pulled in by play-services >= 17):
    # they repeat support-compat's attrs and aapt 1 rejects the repeats ("already defined with
    # incompatible format"). Their R classes are still generated, from the support copies.
    case $d in
      */androidx.*) ;;
      *) if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then set -- "$@" -S "$d/res"; fi ;;
    esac
    # every library that has R symbols gets its own R class (--extra-packages)
    if [ -s "$d/R.txt" ]; then
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  done
done

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "$@" -A src/main/assets \
  --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS

# A key and certificate for the forecast service's host, made here so that no key is kept in the sources
[ -f "$T/standin.p12" ] || keytool -genkeypair -keystore "$T/standin.p12" -storetype PKCS12 -storepass standin \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.openweathermap.org \
  -ext SAN=dns:api.openweathermap.org -noprompt
