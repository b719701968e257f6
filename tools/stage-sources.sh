#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase initialize):
#   stage-sources.sh BASEDIR STAGED_DIR EXCLUDES_FILE
# Copies src/main/java and stubs/android into STAGED_DIR (the build's source directory), then
# deletes what EXCLUDES_FILE names: one path or glob a line, relative to the source root
# ('#' starts a comment). The list holds the files that don't compile yet; it ends empty.
set -euo pipefail
base=$1; staged=$2; excludes=$3
rm -rf "$staged"; mkdir -p "$staged"
for root in "$base/src/main/java" "$base/stubs/android"; do
  [ -d "$root" ] && cp -a "$root/." "$staged/"
done
[ -f "$excludes" ] || exit 0
shopt -s globstar nullglob
cd "$staged"
while read -r pattern; do
  pattern=${pattern%%#*}; pattern=${pattern//[[:space:]]/}
  [ -n "$pattern" ] || continue
  for f in $pattern; do rm -rf "$f"; done
done < "$excludes"
exit 0
