#!/bin/bash
# Maven runs this in generate-sources: it links the files of src/main/java that build/sources.txt names
# into target/src, the source root that kotlinc and javac compile. A line is a file, a folder (all its
# .kt and .java files) or a glob, relative to src/main/java; a line that starts with '-' takes those out.
set -euo pipefail
shopt -s globstar nullglob
top=$PWD out=$PWD/target/src
rm -rf "$out"; mkdir -p "$out"
cd src/main/java
declare -A keep=()
while read -r line || [ -n "$line" ]; do
  line=${line%%#*}; line=${line//[[:space:]]/}; [ -n "$line" ] || continue
  drop=; [[ $line == -* ]] && drop=1 line=${line#-}
  for p in $line; do
    if [ -d "$p" ]; then files=("$p"/**/*.kt "$p"/**/*.java); else files=("$p"); fi
    for f in "${files[@]}"; do
      [ -f "$f" ] || { echo "sources.txt: no file $f" >&2; exit 1; }
      if [ -n "$drop" ]; then unset "keep[$f]"; else keep[$f]=1; fi
    done
  done
done < "$top/build/sources.txt"
for f in "${!keep[@]}"; do mkdir -p "$out/${f%/*}"; ln -s "$PWD/$f" "$out/$f"; done
echo "sources.sh: ${#keep[@]} files of src/main/java in the build"
