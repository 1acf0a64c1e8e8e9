#!/usr/bin/env bash
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml). Input: two lists of .aar
# files written just before by maven-dependency-plugin:build-classpath (Maven dependency order):
#   $OUT/aars-main.txt  AARs in compile/provided/system scope (the app's libraries)
#   $OUT/aars-all.txt   every AAR, test scope included (adds androidx.test:monitor, ...)
# It
#  1. unpacks each AAR under $OUT/aars/<artifactId>-<version>/,
#  2. copies classes.jar (+ libs/*.jar) contents of the app's AARs into target/classes (compile and
#     test class path) and of test-only AARs into target/test-classes,
#  3. patches the aapt2-only resource syntax that aapt v1 rejects,
#  4. runs aapt v1 once: app res + every AAR res, linked against the API-29 framework-res.apk,
#     writing R.java for com.roadtrippers and for every library package whose code reads an R
#     class (found by scanning the AAR classes), and the resource apk that Robolectric loads.
set -euo pipefail
: "${BASEDIR:?}" "${OUT:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${GEN_DIR:?}" "${FRAMEWORK_RES:?}"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # extract ZIP into DIR (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

AARS="$OUT/aars"
rm -rf "$AARS" "$GEN_DIR"
mkdir -p "$AARS" "$GEN_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

# build-classpath writes a ':'-separated list; it may be empty
mapfile -t MAIN < <(tr ':' '\n' < "$OUT/aars-main.txt" | grep -v '^[[:space:]]*$' || true)
mapfile -t ALL  < <(tr ':' '\n' < "$OUT/aars-all.txt"  | grep -v '^[[:space:]]*$' || true)
declare -A IS_MAIN=()
for a in "${MAIN[@]}"; do IS_MAIN["$a"]=1; done

RES_ARGS=()
for aar in "${ALL[@]}"; do
  d="$AARS/$(basename "$aar" .aar)"
  extract "$aar" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$d/classes"
  done
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest="$CLASSES_DIR"; else dest="$TEST_CLASSES_DIR"; fi
  [ -d "$d/classes" ] && cp -a "$d/classes/." "$dest/"

  [ -n "${IS_MAIN[$aar]:-}" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # AARs are built for aapt2; rewrite the aapt2-only forms that aapt v1 rejects:
  #  <id name="x"/>                              -> <item type="id" name="x"/>
  #  <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>  (framework attr
  #                                                 re-declared with a format in a declare-styleable)
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\([^>]*\)/>#<item type="id" name="\1"\2/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
  #  layout forward reference @id/x to an @+id/x further down the file -> @+id/x
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  # aapt v1: the first -S wins, so dependents (earlier in Maven's order) override dependencies
  RES_ARGS+=(-S "$d/res")
done
rm -f "$CLASSES_DIR/META-INF/MANIFEST.MF" "$TEST_CLASSES_DIR/META-INF/MANIFEST.MF"

# Library packages whose compiled code reads an R class (e.g. androidx/core/R$styleable).
mapfile -t RPKGS < <(
  for aar in "${MAIN[@]}"; do d="$AARS/$(basename "$aar" .aar)/classes"; [ -d "$d" ] && echo "$d"; done |
    xargs -r grep -rhoa '[A-Za-z0-9_/]*/R\$[a-z]*' |
    sed 's#/R\$.*##; s#/#.#g' | grep -vxE 'android|com\.android\.internal' | sort -u)
# androidx.media: the app's own bindings read androidx.media.R.id (same ids as the app's)
RPKGS+=(androidx.media)
EXTRA=$(IFS=:; echo "${RPKGS[*]}")

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

AAPT=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}"
  "${ASSETS[@]}"
  -J "$GEN_DIR"
  --extra-packages "$EXTRA"
  -F "$OUT/resources.ap_")
printf '%q ' "${AAPT[@]}" > "$OUT/aapt-command.txt"   # kept for inspection; mvn -q stays quiet
"${AAPT[@]}"
