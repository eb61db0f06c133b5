#!/bin/bash
# Maven runs this in generate-sources, from the project dir, after maven-dependency-plugin wrote
# target/aar-main.txt, target/aar-all.txt (':'-separated .aar paths) and target/android-all.txt.
set -euo pipefail
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/stub" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/stub/res/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Debian's framework-res.apk is API 29. Libraries also name API 30-35 resources (android:lStar,
#    @android:color/system_*), so build a second 'android' package that declares those, with the
#    IDs of android-all's android.R, and give aapt both.
aapt dump resources "$FW" | sed -nE 's/^ +spec resource 0x[0-9a-f]+ android:([a-z]+)\/([^:]+):.*/\1 \2/p' | tr . _ > "$T/stub/have.txt"
javap -constants -cp "$(cat "$T/android-all.txt")" 'android.R$attr' 'android.R$color' 'android.R$dimen' \
    'android.R$string' 'android.R$style' 'android.R$id' 'android.R$bool' 'android.R$integer' 'android.R$drawable' |
  awk -v have="$T/stub/have.txt" '
    BEGIN { while ((getline l < have) > 0) seen[l] = 1; print "<resources>" }
    /^public final class android.R\$/ { t = $4; sub(/.*\$/, "", t) }
    / static final int .* = / { n = $5; v = $7; sub(/;/, "", v)
      if ((t " " n) in seen) next
      if (t == "style") gsub(/_/, ".", n)
      printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>", t, n, v
      if (t == "attr") print "<attr name=\"" n "\"/>"
      else if (t == "style") print "<style name=\"" n "\"/>"
      else if (t == "color" || t == "drawable") print "<" t " name=\"" n "\">#0000</" t ">"
      else if (t == "dimen") print "<dimen name=\"" n "\">0dp</dimen>"
      else if (t == "id") print "<item type=\"id\" name=\"" n "\"/>"
      else print "<item type=\"" t "\" name=\"" n "\">0</item>" }
    END { print "</resources>" }' > "$T/stub/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$T/stub/AndroidManifest.xml"
aapt package -f -x -M "$T/stub/AndroidManifest.xml" -S "$T/stub/res" -F "$T/stub/android-stub.apk"

# 2. Unpack the AARs: classes to target/classes (test-only AARs, e.g. androidx.test:monitor from
#    Robolectric, to target/test-classes); res/ rewritten where aapt v1 differs from aapt2.
res=(-S src/main/res) libs=()
main=$(tr ':' '\n' < "$T/aar-main.txt")
for aar in $(tr ':' '\n' < "$T/aar-all.txt"); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  grep -qxF "$aar" <<< "$main" && out=$T/classes || out=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then perl build/fixres.pl "$d/res"; res+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] && libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d/R.txt")
done

# 3. One resource table for app + libraries (-S order = priority: app, then POM order)
#    (the two 'android' packages make aapt warn about each lookup that crosses them: filtered out)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FW" -I "$T/stub/android-stub.apk" -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/app.ap_" 2>&1 |
  { grep -vE '^ResourceType W|^warning: Package not found for resource #01' || true; }

# 4. Each library's R class, with the symbols of its R.txt and the IDs aapt gave them (as AGP does)
for lib in "${libs[@]}"; do
  set -- $lib; mkdir -p "$T/generated-sources/r/${1//.//}"
  awk -v pkg="$1" 'NR == FNR { k = $2 " " $3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); id[k] = $0; next }
    ($2 " " $3) in id { body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in body) print "  public static final class " c " {\n" body[c] "  }"; print "}" }' \
    "$T/R.txt" "$2" > "$T/generated-sources/r/${1//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=nl.torviren.thuis
PROPS
