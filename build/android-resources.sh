#!/usr/bin/env bash
# initialize: sources and tests less $EXCLUDED -> target/src/{main,test}; AAR classes -> target/classes (test AARs -> target/test-classes);
# aapt -> R.java for every package that uses R + resources.ap_
set -euo pipefail
app_pkg=$1; extra_pkgs=$2; framework_res=$3
cd "$(dirname "$0")/.."; T=target
[ -f "$framework_res" ] || { echo "apt-get install aapt android-framework-res unzip" >&2; exit 1; }
rm -rf $T/src/main $T/src/test; mkdir -p $T/src/main $T/src/test $T/classes $T/test-classes $T/generated-sources/r $T/android
for set in main test; do  # tests of a part left out are left out with it
  (cd src/$set/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort |
    awk -v ex="${EXCLUDED:-}" 'BEGIN { n = split(ex, e, /[ \t\n]+/) }
      { for (i = 1; i <= n; i++) if (e[i] != "" && (index($0, e[i]) == 1)) next; print }' > ../../../$T/src/$set.txt
    tar -cf - -T ../../../$T/src/$set.txt | tar -xf - -C ../../../$T/src/$set)
done
for a in $T/aars/*/*.aar; do d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"; done
# aapt 1 reads <item type="id"> but not the newer <id> tag
find $T/aars/main -path '*/res/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
for j in $T/aars/main/*/classes.jar $T/aars/main/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
for j in $T/aars/test/*/classes.jar $T/aars/test/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/test-classes; done
rm -f $T/test-classes/META-INF/*.kotlin_module   # androidx.test:monitor's: too new a format for Kotlin 1.7
res=(-S src/main/res); pkgs=$extra_pkgs
for d in $T/aars/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs="$pkgs:$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')"
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" "${res[@]}" \
  -J $T/generated-sources/r --custom-package "$app_pkg" --extra-packages "$pkgs" -F $T/android/resources.ap_
