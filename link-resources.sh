#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class paths, resources for
# aapt) and links src/main/res with them into target/resources.ap_ and the R classes.
set -euo pipefail
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  case "$aar" in
    aar/test/*) [ -e "aar/main/$name.aar" ] && continue; classes=test-classes ;;
    *) classes=classes ;;
  esac
  dir=aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" "$classes" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ "$classes" = classes ] && [ -d "$dir/res" ]; then
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
