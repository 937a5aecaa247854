#!/bin/sh -e
# Unpacks the AAR dependencies onto the class path and runs Debian's aapt over the app's and the
# libraries' resources: it writes the R classes and target/resources.ap_ that Robolectric reads.
S= P=
for a in target/dependency/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  # AppCompat's resources come from androidx (utilcode's permission screen is androidx AppCompat);
  # the support-library ones would clash with them, and the other androidx sets repeat support's.
  P="$P:$p"; case $p in androidx.appcompat) S="$S -S $d/res";; androidx.*|android.support.v7.appcompat) ;; *) S="$S -S $d/res";; esac
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
