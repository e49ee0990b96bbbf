#!/usr/bin/env bash
# Compiles the staged Kotlin sources, with the Java ones beside them, by the forked Kotlin 1.7 compiler
# and its Android extensions plugin (kotlinx.android.synthetic from res/layout). $1 is the compile class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
grep -q '\.kt$' "$T/sources.txt" || exit 0
K=$T/kotlinc
# kotlinc leaves its -d folder off the class path, so it writes beside target/classes and is copied in.
rm -rf "$T/kotlin-classes"
java -Xmx5g -cp "$K/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -Xskip-metadata-version-check -jvm-target 1.8 -nowarn -Xnullability-annotations=@android.annotation:ignore -Xnullability-annotations=@android.support.annotation:ignore \
  -Xplugin="$K/kotlin-android-extensions-1.7.21.jar" \
  -P plugin:org.jetbrains.kotlin.android:package=com.landario.hj.enjoy \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/res" \
  -cp "$T/classes:$1" -d "$T/kotlin-classes" "$T/staged"
cp -r "$T/kotlin-classes/." "$T/classes/"
