#!/usr/bin/env bash
# probe.sh: compiles the WHOLE tree once (every file of src/main/java, the left-out list ignored except the
# copies of classes that are built elsewhere), in a scratch copy under target/probe, and writes the errors
# per file to target/probe/errors.json (Kotlin errors exact; javac's "cannot find symbol" for names that
# Kotlin files declare is dropped, as they resolve once the Kotlin compiles). build/seed.py reads it.
# javac attributes no body at all when a file imports a class with $ in its name that is no top-level class of
# the sources (a compiled Kotlin lambda class), so such files stay out of the javac pass, reported as failing.
set -u
cd "$(dirname "$0")/.."
P=target/probe; mkdir -p $P; rm -rf $P/src $P/stubs $P/build
cp -r src stubs pom.xml build .mvn $P/ 2>/dev/null
grep -E 'stays out|copy of|another copy|other copy|partial copy|duplicate class|should be declared|Redeclaration|protobuf-lite|Mixpanel|another version|Conflicting overloads' build/left-out.txt > $P/build/left-out.txt
(cd $P && mvn -B -o compile > kt.log 2>&1)
(cd $P && mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=cp.txt > /dev/null 2>&1)
(cd $P && find target/src -name "*.java" | grep -v -E '\.[0-9]+\.java$' > jall.txt && \
  python3 ../../build/probe_jdollar.py jall.txt jdollar.txt jfiles.txt target/src && rm -rf jout && \
  javac -J-Xmx6g -Xprefer:source -Xmaxerrs 200000 -proc:none -nowarn -d jout -cp target/classes:$(cat cp.txt) @jfiles.txt > java.log 2>&1)
(cd $P && python3 ../../build/probe_parse.py)
