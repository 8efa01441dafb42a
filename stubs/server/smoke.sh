#!/bin/bash
# Smoke check of the backend replacement (stubs/server): compiles it apart from Maven's target/,
# runs ClubServer's main on a free port of 127.0.0.1, asks a few paths with curl, and ends the
# server it started. Exits non-zero on the first answer that is not as expected.
set -euo pipefail
cd "$(dirname "$0")"
GSON=$(find "${HOME}/.m2/repository/com/google/code/gson/gson" -name 'gson-*.jar' ! -name '*sources*' | sort | tail -1)
WORK=$(mktemp -d)
PID=
cleanup() { if [ -n "$PID" ]; then kill "$PID" 2>/dev/null || true; wait "$PID" 2>/dev/null || true; fi; rm -rf "$WORK"; }
trap cleanup EXIT
javac -nowarn -encoding UTF-8 -d "$WORK/classes" -cp "$GSON" clubserver/*.java
java -cp "$WORK/classes:$GSON" clubserver.ClubServer > "$WORK/out.log" 2>&1 &
PID=$!
for _ in $(seq 50); do grep -q '^http://' "$WORK/out.log" && break; sleep 0.1; done
BASE=$(grep -m1 '^http://' "$WORK/out.log")
echo "server: $BASE"
expect() { # expect NAME PATTERN ANSWER
  if echo "$3" | grep -q "$2"; then echo "ok   $1"; else echo "FAIL $1: $3"; exit 1; fi
}
MOBILE=13900000001
expect "GET version" '"code":1' "$(curl -s "${BASE}version")"
expect "GET verfications" '"code":1' "$(curl -s "${BASE}verfications?mobile=$MOBILE&type=1")"
CODE=$(grep -o '验证码是[0-9]*' "$WORK/out.log" | tail -1 | grep -o '[0-9]*')
expect "POST verfications, wrong code" '"code":0' "$(curl -s -X POST "${BASE}verfications?mobile=$MOBILE&vercode=x")"
expect "POST verfications, new mobile" '"isUserExist":"0"' "$(curl -s -X POST "${BASE}verfications?mobile=$MOBILE&vercode=$CODE")"
expect "POST users/register/v3" '"token":"' "$(curl -s -X POST "${BASE}users/register/v3?mobile=$MOBILE&vercode=$CODE&nickname=smoke&sex=2")"
expect "GET users/basicInfo" '"nickname":"smoke"' "$(curl -s "${BASE}users/basicInfo")"
expect "GET redpoints/all" '"count":0' "$(curl -s "${BASE}redpoints/all")"
echo "smoke check passed"
