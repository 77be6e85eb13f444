#!/usr/bin/env bash
# Builds the stand-ins for the app's native libraries (stubs/native/<name>/*.c) with this
# machine's gcc into OUTDIR/lib<name>.so, for the JVM that runs the build (x86 or Arm).
# The program and the tests find them through -Djava.library.path=OUTDIR.
#   build/native.sh OUTDIR
# The secret of the secret_key stand-in is made here once (32 random bytes) and kept in
# OUTDIR/gen/secret_key_seed.h, so preferences encrypted earlier stay readable until OUTDIR is
# cleaned.
set -euo pipefail

out=${1:?usage: build/native.sh OUTDIR}
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/gen"
out=$(cd "$out" && pwd)

# JNI headers of the JDK that runs the build, else of any JDK on the machine.
jdk=${JAVA_HOME:-}
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")
fi
if [ ! -f "$jdk/include/jni.h" ]; then
    jdk=$(dirname "$(dirname "$(ls /usr/lib/jvm/*/include/jni.h | head -n 1)")")
fi
md=$(dirname "$(ls "$jdk"/include/*/jni_md.h | head -n 1)")

seed="$out/gen/secret_key_seed.h"
if [ ! -f "$seed" ]; then
    bytes=$(od -An -v -tx1 -N32 /dev/urandom | tr -s ' \n' ' ' | sed 's/^ //; s/ $//; s/ /, 0x/g')
    printf 'static const unsigned char SECRET_KEY_SEED[32] = { 0x%s };\n' "$bytes" > "$seed.tmp"
    mv "$seed.tmp" "$seed"
fi

for dir in "$root"/stubs/native/*/; do
    name=$(basename "$dir")
    gcc -O2 -std=c99 -Wall -shared -fPIC -I"$jdk/include" -I"$md" -I"$out/gen" \
        -o "$out/lib$name.so" "$dir"*.c
done
echo "native stand-ins built in $out: $(cd "$out" && ls lib*.so | tr '\n' ' ')"
