#!/usr/bin/env bash
# Puts the AARs' classes on the class path, links the app's resources with theirs by aapt (R classes and
# the resources apk that Robolectric loads), and writes the backend stand-in's hosts file and certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p $t/classes $t/test-classes $gen $t/aars
if ! cmp -s $t/aars.txt $t/aars.done 2>/dev/null; then
  rm -rf $t/aars $t/classes $t/test-classes $gen && mkdir -p $t/aars $t/classes $t/test-classes $gen
fi
res=() pkgs=()
IFS=: read -ra files < $t/aars.txt || true
for aar in "${files[@]}"; do
  name=$(basename "$aar" .aar); dir=$t/aars/$name
  case "$aar" in */androidx/test/*|*/androidx/tracing/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*' >/dev/null 2>&1 || true; done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
done
cp $t/aars.txt $t/aars.done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen --extra-packages "$extra" -F $t/resources.apk
mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.apk\nandroid_custom_package=com.soltara\n' $t \
  > $t/test-classes/com/android/tools/test_config.properties

# Every host name the app calls, pointed at this machine, with a certificate for them all.
hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+\.example' src/main/java | sed 's#.*://##' | sort -u)
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > $t/hosts
if [ ! -f $t/backend.jks ] || ! cmp -s $t/hosts $t/hosts.done; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)dns:localhost
  rm -f $t/backend.jks
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san" -keystore $t/backend.jks -storepass changeit -keypass changeit >/dev/null 2>&1
  cp $t/hosts $t/hosts.done
fi
