#!/usr/bin/env bash
# Compiles the app's Android resources together with the resources of every unpacked AAR, using
# Debian's aapt (aapt1) against framework-res.apk (API 29), for Robolectric's binary resource mode.
#
# usage: android-res.sh AARS_DIR MANIFEST APP_RES APP_ASSETS OUT_DIR GEN_DIR FRAMEWORK_APK ANDROID_ALL_JAR
#   AARS_DIR     one sub-directory per unpacked AAR (AndroidManifest.xml, res/, R.txt, assets/ ...)
# Outputs:
#   OUT_DIR/resources.ap_        resource APK (resources.arsc + compiled XML + binary manifest)
#   OUT_DIR/AndroidManifest.xml  copy of the app manifest (text) for Robolectric
#   OUT_DIR/R.txt                all symbols with their final ids (aapt --output-text-symbols)
#   OUT_DIR/assets/              app + AAR assets
#   OUT_DIR/res/000-app, NNN-<aar>/  the adapted copies of the app and AAR res folders that were compiled
#   OUT_DIR/aapt-command.txt     the exact aapt command line used
#   GEN_DIR/<app pkg>/R.java     app R (all resources, constant ids), written by aapt
#   GEN_DIR/<lib pkg>/R.java     one R per library package: the symbols of that AAR's R.txt, ids from OUT_DIR/R.txt
#                                (what aapt --extra-packages would give, but ~10x less code to compile)
#
# Env: MAX_API (default 35 = Robolectric's sdk): resource folders with an API qualifier above it
#      (-v36, ...) are left out, as a device of that API level would never select them.
#      MAX_API=29 (the level of FRAMEWORK_APK) is the conservative fallback: all -v30+ folders left out.
#      EXT_TYPES (default "attr color"; only these two are handled), AAPT, JAVAP,
#      EXTRA_PACKAGES (colon-separated packages that also get an R of the app's resources).
#
# App and AAR resources are copied and adapted for aapt1 (semantics kept):
#   * <id name="x"/> becomes <item type="id" name="x"/>;
#   * format="..." is dropped from <attr name="android:..."> references inside <declare-styleable>;
#   * <dimen>NN%</dimen> becomes <item type="dimen" format="fraction">;
#   * <macro> definitions are removed and every @macro/name is replaced by its value;
#   * "@id/x" in layouts/drawables/... becomes "@+id/x" (aapt1 cannot resolve forward references).
# Framework resources newer than FRAMEWORK_APK (API 29) -- android:lStar (API 31) in androidx.core's base
# values, @android:color/system_* (API 31) in material's -v31 folders -- are declared, with their real ids
# read from android-all's android.R$attr / android.R$color, in a tiny extra "android" package passed to
# aapt with -I before FRAMEWORK_APK. Only their ids end up in the output; values come from android-all
# at run time.
set -euo pipefail
shopt -s nullglob
[ $# -eq 8 ] || { sed -n '5p' "$0" >&2; exit 2; }
AARS=$1 MANIFEST=$2 APP_RES=$3 APP_ASSETS=$4 OUT=$5 GEN=$6 FRAMEWORK=$7 ANDROID_ALL=$8
MAX_API=${MAX_API:-35}
AAPT=${AAPT:-aapt}
JAVAP=${JAVAP:-javap}
EXT_TYPES=${EXT_TYPES:-attr color}

rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/res" "$OUT/assets" "$OUT/ext/res/values" "$OUT/rtxt" "$GEN"

# ---- 1. collect: copies of the app and AAR res folders, assets, library packages ---------------------
APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
S_ARGS=(); declare -A LIB_RTXT=(); i=0
if [ -d "$APP_RES" ]; then cp -R "$APP_RES" "$OUT/res/000-app"; S_ARGS+=(-S "$OUT/res/000-app"); fi
while IFS= read -r mf; do
  aar=$(dirname "$mf"); name=$(basename "$aar")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$mf" | head -1)
  has_res=
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    has_res=1; i=$((i+1)); dst=$(printf '%s/res/%03d-%s' "$OUT" "$i" "$name")
    cp -R "$aar/res" "$dst"
    S_ARGS+=(-S "$dst")
  fi
  if [ -d "$aar/assets" ]; then cp -R "$aar/assets/." "$OUT/assets/"; fi
  # an R class for every library with resources or a non-empty R.txt (its classes may reference it)
  if [ -n "$pkg" ] && { [ -n "$has_res" ] || [ -s "$aar/R.txt" ]; }; then
    rt="$OUT/rtxt/$pkg.txt"
    if [ -s "$aar/R.txt" ]; then cat "$aar/R.txt" >> "$rt"; else echo "ALL" >> "$rt"; fi
    [ "$pkg" = "$APP_PKG" ] || LIB_RTXT[$pkg]=$rt
  fi
done < <(find "$AARS" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | LC_ALL=C sort)
if [ -d "$APP_ASSETS" ]; then cp -R "$APP_ASSETS/." "$OUT/assets/"; fi

# ---- 2. make the copies digestible for aapt1 (app res included) ---------------------------------------
for lib in "$OUT"/res/*/; do
  for q in "$lib"*-v[0-9]*/; do   # leave out folders for API levels above MAX_API
    api=$(sed -n 's/.*-v\([0-9][0-9]*\)\/$/\1/p' <<<"$q")
    if [ -n "$api" ] && [ "$api" -gt "$MAX_API" ]; then rm -rf "$q"; fi
  done
  macros="$OUT/macros.tsv"
  find "$lib" -path '*/values*' -name '*.xml' -print0 \
    | xargs -0 -r perl -0777 -ne 'while (/<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { print "$1\t$2\n" }' > "$macros"
  find "$lib" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0777 -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;'
  if [ -s "$macros" ]; then
    grep -rlZ --include='*.xml' '@macro/' "$lib" | MACROS="$macros" xargs -0 -r perl -0777 -pi -e '
      BEGIN { local $/ = "\n"; open(my $fh, "<", $ENV{MACROS}) or die; while (<$fh>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
      for my $n (1..5) { s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }'
  fi
  find "$lib" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  rm -f "$macros"
done

# ---- 3. extra "android" package: framework attrs/colors that FRAMEWORK_APK lacks, with their API-35 ids --
"$AAPT" dump resources "$FRAMEWORK" 2>/dev/null \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([A-Za-z0-9_.]*\):.*/\1 \2/p' > "$OUT/ext/framework-names.txt"
{
  echo '<resources>'
  for type in $EXT_TYPES; do
    "$JAVAP" -constants -cp "$ANDROID_ALL" "android.R\$$type" \
      | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' \
      | awk -v type="$type" 'FNR == NR { if ($1 == type) have[$2] = 1; next }
          !($1 in have) {
            if (type == "attr") printf "  <attr name=\"%s\"/>\n", $1
            else if (type == "color") printf "  <color name=\"%s\">#00000000</color>\n", $1
            printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, $1, $2
          }' "$OUT/ext/framework-names.txt" -
  done
  echo '</resources>'
} > "$OUT/ext/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/ext/AndroidManifest.xml"
"$AAPT" package -f -x -M "$OUT/ext/AndroidManifest.xml" -S "$OUT/ext/res" -F "$OUT/android-ext.apk"

# ---- 4. compile: resources.ap_, app R.java, R.txt -----------------------------------------------------
A_ARGS=(); if [ -n "$(ls -A "$OUT/assets")" ]; then A_ARGS=(-A "$OUT/assets"); fi
ARGS=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}"
      -I "$OUT/android-ext.apk" -I "$FRAMEWORK"
      -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_")
# packages of the project's own code that read the app's resources through an R of their own
if [ -n "${EXTRA_PACKAGES:-}" ]; then ARGS+=(--extra-packages "$EXTRA_PACKAGES"); fi
printf '%q ' "$AAPT" "${ARGS[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
# aapt1 warns on every lookup that passes the shorter attr table of framework-res.apk: drop that noise
"$AAPT" "${ARGS[@]}" 2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' -e 'has no default translation' >&2)
cp "$MANIFEST" "$OUT/AndroidManifest.xml"

# ---- 5. library R classes: symbols listed in each AAR's R.txt, final ids from OUT/R.txt ---------------
for pkg in "${!LIB_RTXT[@]}"; do
  dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { if ($0 == "ALL") all = 1; else want[$2 " " $3] = 1; next }
    all || (($2 " " $3) in want) {
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); d = "public static int[] " $3 " = " v ";" }
      else d = "public static int " $3 " = " $4 ";"
      if (!($2 in n)) types[++nt] = $2
      lines[$2, ++n[$2]] = d
    }
    END {
      print "/* Generated by android-res.sh from R.txt. */\npackage " pkg ";\n\npublic final class R {"
      for (t = 1; t <= nt; t++) {
        print "    public static final class " types[t] " {"
        for (k = 1; k <= n[types[t]]; k++) print "        " lines[types[t], k]
        print "    }"
      }
      print "}"
    }' "${LIB_RTXT[$pkg]}" "$OUT/R.txt" > "$dir/R.java"
done
echo "android-res: $(( ${#S_ARGS[@]} / 2 )) res dirs, ${#LIB_RTXT[@]} library R classes -> $OUT/resources.ap_"
