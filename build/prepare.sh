#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of every AAR on the class path, makes R and the
# resource table with aapt, and makes the news server stand-in's key pair.
# Usage: prepare.sh <target folder> <key store password>
set -euo pipefail
target=$1
password=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"
res_args=()
packages=()
# support-compat first: the other AARs' styles have its styles as parents
aars=("$target"/aar/*support-compat*.aar)
for aar in "$target"/aar/*.aar; do
    [[ $aar == *support-compat* ]] || aars+=("$aar")
done
for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    if unzip -l "$aar" classes.jar > /dev/null 2>&1; then
        unzip -o -q -p "$aar" classes.jar > "$target/aar-res/$name.jar"
        unzip -o -q "$target/aar-res/$name.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    if unzip -Z1 "$aar" | grep '^res/.*/.' > /dev/null; then
        rm -rf "$target/aar-res/$name"
        unzip -o -q "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name"
        res_args+=(-S "$target/aar-res/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_args[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$target/classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"

if [ ! -f "$target/news.p12" ]; then
    keytool -genkeypair -keystore "$target/news.p12" -storetype PKCS12 -storepass "$password" -keypass "$password" \
        -alias news -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=news.example" \
        -ext "SAN=dns:news.example,dns:api.example" > /dev/null 2>&1
fi
