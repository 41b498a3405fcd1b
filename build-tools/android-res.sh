#!/usr/bin/env bash
# Does what Maven cannot do for an Android app tested with Robolectric:
#  - copies src/main/java, less the files named in stay-out.txt, to target/src-built
#    (the compilers' source root),
#  - puts the classes of AAR dependencies on the class path,
#  - links the app's and the AARs' res/ with aapt2 into a resource APK,
#  - generates R classes for the app and for every AAR package,
#  - writes com/android/tools/test_config.properties for Robolectric.
# exec-maven-plugin runs it in generate-sources, after maven-dependency-plugin
# copy-dependencies has put the resolved AARs into target/aar (compile/runtime
# scope) and target/aar-test (test scope).
# Usage: android-res.sh <basedir> <app-package>
# Env:   AAPT2        aapt2 binary (default: aapt2 on PATH)
#        ANDROID_JAR  what aapt2 links against (-I): an APK/JAR with resources.arsc
set -euo pipefail
BASE=$(cd "${1:?basedir}" && pwd)
APP_PKG=${2:?app package}
AAPT2=${AAPT2:-aapt2}
ANDROID_JAR=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target
WORK=$T/android
GEN=$T/generated-sources/r
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/compiled" "$WORK/main" "$WORK/test" "$GEN" "$T/classes" \
         "$T/test-classes/com/android/tools"

# 0. The sources the build compiles: every file under src/main/java but those
#    listed (one path relative to src/main/java a line, # comments) in stay-out.txt.
rm -rf "$T/src-built"; mkdir -p "$T/src-built"
(cd "$BASE/src/main/java" && find . -type f | sed 's|^\./||' | sort |
  { grep -vxF -f <(sed -e 's/[[:space:]]*#.*//' -e '/^$/d' "$BASE/stay-out.txt") || true; } |
  tar -cf - -T - | tar -xf - -C "$T/src-built")

unz() { # <zip> <dest dir>   (unzip is ~20x faster than jar xf)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# 1. Unzip each AAR; its classes.jar (and libs/*.jar) go to target/classes
#    (main scope) or target/test-classes (test scope), which both compilers and
#    surefire already have on their class paths.
for scope in main test; do
  src=$T/aar; dest=$T/classes
  [ $scope = test ] && { src=$T/aar-test; dest=$T/test-classes; }
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    d=$WORK/$scope/$(basename "$a" .aar)
    unz "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

# Debian's aapt2 is Android 10's: it knows no <macro> (Android 12+), which
# material >= 1.9 uses. Inline them: every @macro/NAME becomes its value.
inline_macros() { # <res dir>
  local res=$1 script=$WORK/macros.sed
  grep -qs '<macro ' "$res"/values*/*.xml || return 0
  sed -n 's#^[[:space:]]*<macro name="\([^"]*\)">\([^<|&\\]*\)</macro>[[:space:]]*$#\1 \2#p' \
      "$res"/values*/*.xml | awk '{ print length($1), $0 }' | sort -rn |
    awk '{ v = $0; sub(/^[^ ]+ [^ ]+ /, "", v); printf "s|@macro/%s\\b|%s|g\n", $2, v }' > "$script"
  echo '/<macro name=/d' >> "$script"
  { grep -rl --include='*.xml' '@macro/\|<macro ' "$res" || true; } | xargs -r sed -i -f "$script"
  if grep -rqs '@macro/\|<macro ' "$res"; then echo "macros left in $res" >&2; return 1; fi
}

# 2. Compile each AAR's res/, then the app's.
overlays=()
for d in "$WORK"/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    inline_macros "$d/res"
    "$AAPT2" compile --dir "$d/res" -o "$WORK/compiled/$(basename "$d").zip"
    overlays+=(-R "$WORK/compiled/$(basename "$d").zip")
  fi
done
app_res=()
if [ -d "$BASE/src/main/res" ]; then
  "$AAPT2" compile --dir "$BASE/src/main/res" -o "$WORK/compiled/app.zip"
  app_res=(-R "$WORK/compiled/app.zip")
fi

# 3. Link against ANDROID_JAR: libraries as overlays, the app last so that it
#    wins. R.java for the app package; R.txt of the whole table.
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT2" link -o "$WORK/resources.ap_" -I "$ANDROID_JAR" "${assets[@]}" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" "${app_res[@]}" \
  --java "$GEN" --custom-package "$APP_PKG" \
  --output-text-symbols "$WORK/R.txt"

# 4. An R class for each AAR package, holding the symbols of that package's
#    R.txt files with the IDs of the linked table (as the Android Gradle plugin
#    does), instead of aapt2 --extra-packages, which puts every symbol of the
#    table into every R class (43 MB of Java here instead of 2.6 MB).
for d in "$WORK"/main/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && echo "$pkg $d/R.txt"
done | sort > "$WORK/r-packages.txt"
for pkg in $(cut -d' ' -f1 "$WORK/r-packages.txt" | uniq); do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[k] = v; next }
    { k = $1 " " $2 " " $3
      if (!(k in id) || seen[k]++) next
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static " $1 " " $3 " = " id[k] ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$WORK/R.txt" $(awk -v p="$pkg" '$1 == p { print $2 }' "$WORK/r-packages.txt") > "$out"
done

# 5. Robolectric 4.x reads this file from the test class path.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$WORK/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: $(ls "$WORK"/main | wc -l) AARs linked against $(basename "$ANDROID_JAR");" \
     "R for $APP_PKG + $(cut -d' ' -f1 "$WORK/r-packages.txt" | uniq | wc -l) AAR packages"
