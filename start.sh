#!/usr/bin/env bash
# Builds the app and starts it at its launcher, SplashActivity, under Robolectric (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile < /dev/null
java -Drobolectric.usePreinstrumentedJars=false -Dpolltaxi.server="${POLLTAXI_SERVER:-http://127.0.0.1:8765/}" -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore com.welviza.polltaxiuser.StartApp
