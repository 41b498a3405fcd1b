#!/usr/bin/env bash
# Starts the app under Robolectric on the web-service stand-in: the Application first, then the
# manifest's launcher activity. Runs it for SECONDS, then prints the text on screen and writes a
# PNG of the screen. Usage: bash start.sh SECONDS OUT.png
set -euo pipefail
cd "$(dirname "$0")"
seconds=${1:?seconds}
png=$(realpath -m "${2:?png path}")
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.seconds="$seconds" -Dstart.png="$png" -DtrimStackTrace=true
