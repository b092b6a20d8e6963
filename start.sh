#!/usr/bin/env bash
# Starts the mod as Fabric runs it, in the stand-in host (stubs/): one server, one client and one
# connected player whose input is read from standard input. Usage: ./start.sh [op level]
set -euo pipefail
cd "$(dirname "$0")"
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
mvn -B -q install -DskipTests
mvn -B -q -pl mod dependency:build-classpath -Dmdep.includeScope=test -Dmdep.excludeArtifactIds=galdelix-stubs -Dmdep.outputFile=target/classpath.txt
mkdir -p run && cd run
exec java -javaagent:../stubs/target/galdelix-stubs-1.0.0.jar \
    -cp "../mod/target/galdelix-titans-1.0.0.jar:../stubs/target/galdelix-stubs-1.0.0.jar:$(cat ../mod/target/classpath.txt)" \
    net.fabricmc.loader.impl.game.Launcher "$@"
