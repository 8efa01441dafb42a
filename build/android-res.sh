#!/usr/bin/env bash
# Build step run by Maven (antrun) before compile: unpacks each AAR, puts its classes on the
# class path and makes R for the app and every R package the code names with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES_ARGS=()
PKGS=""
for f in $T/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -o -q "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case "$(basename "$d")" in
      monitor*) unzip -o -q "$d/classes.jar" -d $T/test-classes ;;
      *) unzip -o -q "$d/classes.jar" -d $T/classes ;;
    esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 refuses <id name="x"/> in values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
# R packages the app's own code names
PKGS="$PKGS:androidx.appcompat:androidx.navigation.ui:butterknife:com.hyphenate.easecallkit:com.hyphenate.easeui:com.imadapter.easecallkit:com.imadapter.easeui:com.umeng.cconfig:com.yalantis.ucrop:com.yj.videoshow"
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
