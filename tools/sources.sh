#!/usr/bin/env bash
# Copies src/main/java to <build-dir>/src-main, leaving out the files listed in tools/not-built.txt.
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT/src-main"; mkdir -p "$OUT/src-main"
cp -a "$BASE/src/main/java/." "$OUT/src-main/"
[ -f "$BASE/tools/not-built.txt" ] || exit 0
sed -e 's/#.*//' -e '/^\s*$/d' "$BASE/tools/not-built.txt" | while IFS= read -r f; do rm -f "$OUT/src-main/$f"; done
