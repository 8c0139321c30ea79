#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies
# put in target/aars, puts their classes on the class path, and compiles the app's and the AARs'
# resources with Debian's aapt into the R classes (compiled onto the class path) and the resource package that Robolectric loads.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aars/unpacked
mkdir -p "$out" "$target/classes" "$target/test-classes"

unpack() { # $1: folder of copied AARs, $2: where their classes go
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/$(basename "$aar" .aar)
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 rejects a few AAR resource forms: fix the copies
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e 's#(<declare-styleable[^>]*>.*?</declare-styleable>)#my $s=$1; $s=~s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $s#gse' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ ! -e "$dir/.classes" ] || [ ! -e "$2/.aars-$(basename "$dir")" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
      done
      touch "$dir/.classes" "$2/.aars-$(basename "$dir")"
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=evvitra.cn.game
for aar in "$target"/aars/main/*/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

stamp=$target/aapt.stamp
if [ -e "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" ${assets[1]:-} -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  exit 0
fi
rm -rf "$target/generated-sources/aapt" && mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/aapt" --extra-packages "$packages" \
  -F "$target/app.ap_"
# the R classes hold only constants: compiled here, once per resource change, onto the class path
find "$target/generated-sources/aapt" -name R.java > "$target/aapt-sources.txt"
javac -nowarn --release 17 -encoding UTF-8 -d "$target/classes" @"$target/aapt-sources.txt"
touch "$stamp"
