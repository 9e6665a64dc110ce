#!/usr/bin/env bash
# Links src/main/res with the res of every unpacked AAR: writes R (final ids) for the app, for the packages
# that share its res and for each AAR's own package, R2 (the same ids) for ButterKnife, and resources.ap_.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
build=${1:-$root/target}
aars=$build/aars
out=$build/generated-sources/r
mkdir -p "$out" "$root/src/main/assets"
pkgs=com.talbevan.ttcloud.sdk:com.se.semapsdk:com.nordarex.yzvideo:life.knowledge4.videotrimmer:com.imagepicker
res=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case "$d" in */androidx.test*) continue;; esac
  # androidx res repeats the support library's attrs in other formats: its packages get R from the support res
  case "$d" in */androidx.*) ;; *) res+=(-S "$d/res");; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$pkgs" \
  -A "$root/src/main/assets" \
  -J "$out" \
  -F "$build/resources.ap_"
r=$out/com/talbevan/ttcloud/sdk
sed 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"
# ids that changed leave classes compiled before with the old ids inlined: drop the project's classes and the tests so they build again
sum=$(md5sum < "$out/com/zalsalin/railwifi/R.java")
if [ -f "$build/r.sum" ] && [ "$(cat "$build/r.sum")" != "$sum" ] && [ -d "$build/classes" ]; then
  (cd "$root" && find src/main/java stubs -name '*.java') | sed -E 's#^(src/main/java|stubs)/##; s#\.java$##' |
    while read -r c; do rm -f "$build/classes/$c.class" "$build/classes/$c"\$*.class; done
  rm -rf "$build/test-classes/com/zalsalin"
fi
echo "$sum" > "$build/r.sum"
