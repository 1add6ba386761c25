#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its res/ and R.txt stay in target/aar/NAME/ for aapt,
# its classes (classes.jar and libs/*.jar) go to target/classes, where every compiler and test sees them.
set -euo pipefail
target=$1
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  (cd "$dir" && unzip -qo "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class')
  done
done
true
