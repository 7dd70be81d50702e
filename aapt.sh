#!/usr/bin/env bash
# Build step, run by maven-antrun-plugin with every resolved AAR as its arguments: unpacks each AAR
# under target/aar, puts its classes.jar into target/classes, and has Debian's aapt make R.java for
# the app and for each AAR that has resources, and target/resources.ap_ for Robolectric.
set -e
mkdir -p target/aar target/classes target/generated-sources/r
res=() packages=()
for aar in "$@"; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
