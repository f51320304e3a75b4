#!/usr/bin/env bash
# Starts the stand-in game with the mod: builds both, then runs the launcher on standard input.
set -e
cd "$(dirname "$0")/.."
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Dorg.slf4j.simpleLogger.logFile=System.out -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main
