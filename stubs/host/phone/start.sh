#!/usr/bin/env bash
# Starts the app as a phone would (see Phone.java), with the server and update-site stand-ins.
# Usage: bash stubs/host/phone/start.sh [steps file]   (none or "-": steps from standard input)
set -euo pipefail
cd "$(dirname "$0")/../../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2
steps="${1:--}"
# PHONE_OPTS is split as the shell splits words, so a quoted value may hold spaces.
eval "opts=(${PHONE_OPTS:-})"
exec java "${opts[@]}" -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging.enabled=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" phone.Main "$steps"
