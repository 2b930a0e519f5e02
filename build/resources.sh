#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the class paths and links their
# resources and the app's into target/app.apk with Debian's aapt2, at the ids that the committed
# R.java files hold. R.java comes out for every AAR package but the two committed ones.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/res" "$target/generated-sources/r"
mkdir -p "$target/res" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

shopt -s nullglob
for aar in "$target"/test-aar/*.aar; do
  unzip -qo "$aar" classes.jar -d "$target/res/test" && unzip -qo "$target/res/test/classes.jar" -d "$target/test-classes"
done

overlays=() packages=()
for aar in "$target"/aar/*.aar; do
  dir="$target/res/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes"; fi
  if [ -d "$dir/res" ]; then
    # Debian's framework-res (API 29) lacks android:lStar: a local attr keeps core's styleable index.
    sed -i 's/name="android:lStar"/format="float" name="android_lStar"/' "$dir/res/values/values.xml"
    aapt2 compile --dir "$dir/res" -o "$dir.zip"
    overlays+=(-R "$dir.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done

# Every committed id, as aapt2's stable ids: app:type/name = 0x7fttnnnn (styles use dots).
awk '/static final class/ { type = $5 }
     /public static int [A-Za-z_0-9]+ = [0-9]+;/ && type != "styleable" {
       name = $4; if (type == "style") gsub("_", ".", name)
       printf "com.tortator.grammarguru:%s/%s = 0x%08x\n", type, name, $6 }' \
  src/main/java/com/tortator/grammarguru/R.java src/main/java/androidx/recyclerview/R.java > "$target/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$target/res/app.zip"
aapt2 link -o "$target/app.apk" -I "$framework" --manifest src/main/AndroidManifest.xml -A src/main/assets \
  --auto-add-overlay --stable-ids "$target/stable-ids.txt" --java "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}" -R "$target/res/app.zip"
rm "$target/generated-sources/r/com/tortator/grammarguru/R.java" "$target/generated-sources/r/androidx/recyclerview/R.java"

echo "android_resource_apk=$PWD/$target/app.apk" > "$target/test-classes/com/android/tools/test_config.properties"
