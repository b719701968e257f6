#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, phase generate-sources):
#   android-resources.sh BASEDIR TARGET_DIR APP_PACKAGE [EXTRA_PACKAGE ...]
#   (EXTRA_PACKAGE: a package of the project's own that reads the merged R as its own, e.g. a library)
# In : TARGET_DIR/aars/{main,test}.path   AAR files of the resolved graph (maven-dependency-plugin
#                                         build-classpath, ':'-separated), src/main/AndroidManifest.xml,
#                                         src/main/res, src/main/assets
# Out: AAR classes in TARGET_DIR/classes (main) and TARGET_DIR/test-classes (test scope),
#      R.java for the app and every library package in TARGET_DIR/generated-sources/r,
#      TARGET_DIR/app.ap_ (compiled resources + resources.arsc, loaded by Robolectric).
# Needs: aapt, /usr/share/android-framework-res/framework-res.apk (Debian aapt, android-framework-res),
#        unzip, perl.
set -euo pipefail
base=$1; target=$2; pkg=$3; shift 3
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
rdir=$target/generated-sources/r
apk=$target/app.ap_

command -v aapt >/dev/null || { echo "ERROR: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "ERROR: $framework missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# 1. Unpack one AAR into aars/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into the class
#    output dir. Then make its res/ digestible for aapt v1 + API 29 framework-res:
#    - drop folders qualified for API >= 30 (they use e.g. @android:color/system_* of API 31);
#    - <id name="x"/> -> <item type="id" name="x"/>;
#    - a framework attr (android:foo) re-declared in a declare-styleable must not carry a format;
#    - <dimen>30%</dimen> -> <item type="dimen" format="fraction">;
#    - outside values/: "@id/x" -> "@+id/x" (aapt v1 wants an id declared before its first use).
unpack() { # aar-file unpack-dir class-dir
  local f=$1 dir=$2 dest=$3 j
  rm -rf "$dir"; mkdir -p "$dir" "$dest"
  unzip -qo "$f" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  rm -f "$dest/module-info.class"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
         -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -E -i \
         -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
         -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
         -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  return 0
}

res_args=(); pkgs=("$@"); changed=false
for scope in main test; do
  list=$target/aars/$scope.path
  [ -f "$list" ] || continue
  dest=$target/classes; [ $scope = test ] && dest=$target/test-classes
  # the set of AARs changed (first build, version bump): start the class dir and unpacks afresh
  if ! cmp -s "$list" "$target/aars/$scope.done"; then
    rm -rf "$target/aars/$scope" "$dest"
    tr ':' '\n' < "$list" | while read -r f || [ -n "$f" ]; do
      [ -n "$f" ] && unpack "$f" "$target/aars/$scope/$(basename "$f" .aar)" "$dest"
    done
    cp "$list" "$target/aars/$scope.done"
    changed=true
  fi
  for aar in "$target/aars/$scope"/*/; do
    aar=${aar%/}
    has_res=false
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && has_res=true
    $has_res && res_args+=(-S "$aar/res")
    if $has_res || [ -s "$aar/R.txt" ]; then     # the library's code reads its own R class
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
    fi
  done
done

# 2. aapt (skipped when neither the AARs nor the app's manifest/res/assets changed)
if ! $changed && [ -f "$apk" ] && [ -d "$rdir" ] && \
   [ -z "$(find "$manifest" "$base/src/main/res" "$base/src/main/assets" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
rm -rf "$rdir"; mkdir -p "$rdir"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# -S order = overlay priority: the app's res first, then the libraries
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$rdir" -F "$apk.tmp"

# 3. R classes. aapt wrote the app's R with final constants (so `switch (id) { case R.id.x: }`
#    compiles). Strip its javadoc and un-finalise its nested classes so that every library's R
#    can be an empty subclass: the library bytecode's `getstatic androidx/appcompat/R$id.foo`
#    resolves to the inherited field, i.e. the same merged ids as `aapt --extra-packages`,
#    without 2.5 MB of R.java per library.
appr=$rdir/${pkg//.//}/R.java
perl -0pi -e 's#/\*\*.*?\*/\n?##gs; s/public static final class (\w+) \{/public static class $1 {/g' "$appr"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appr")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$rdir/${p//.//}"
  {
    echo "/* Generated by tools/android-resources.sh: every field is inherited from $pkg.R */"
    echo "package $p;"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $pkg.R.$t {}"; done
    echo "}"
  } > "$rdir/${p//.//}/R.java"
done
mv "$apk.tmp" "$apk"
