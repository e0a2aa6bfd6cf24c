#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR dependencies listed in target/aars.txt, puts their classes
# into target/classes, and compiles the app's and the libraries' resources with aapt into target/resources.ap_
# and the R classes (target/generated-sources/r).
set -euo pipefail
cd "$(dirname "$0")"
aars=target/aar; gen=target/generated-sources/r
rm -rf "$aars" "$gen"; mkdir -p "$aars" "$gen" target/classes
res=(-S src/main/res); packages=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  dir="$aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither <id name=".."/> nor format= on a re-declared android: attribute
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    res+=(-S "$dir/res")
  fi
  # R.java of androidx.cardview and com.google.android.play.corecommon is written by hand in src/main/java
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case "$package" in androidx.cardview|com.google.android.play.corecommon) ;;
    *) [ -s "$dir/R.txt" ] && packages+=("$package") ;;
  esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
