#!/usr/bin/env bash
# Runs a command (the tests, or the start) while the stand-in of the gdz.ru web site serves on this
# machine: makes a certificate for its hosts with keytool, writes the hosts file and truststore that
# pom.xml's settings point the app at (target/site), starts GdzSite.java and stops it afterwards.
# Run from the project's root: bash stubs/site/serve.sh mvn -B test
set -eu
here=$(cd "$(dirname "$0")" && pwd)
out=target/site pass=botansite
rm -rf "$out" && mkdir -p "$out"
keytool -genkeypair -keystore "$out/server.p12" -storetype PKCS12 -storepass $pass -alias site \
  -keyalg RSA -validity 7 -dname CN=gdz.ru -ext SAN=dns:gdz.ru,dns:images.example 2>/dev/null
keytool -exportcert -keystore "$out/server.p12" -storepass $pass -alias site -rfc -file "$out/site.cer" 2>/dev/null
keytool -importcert -noprompt -keystore "$out/trust.p12" -storetype PKCS12 -storepass $pass -alias site \
  -file "$out/site.cer" 2>/dev/null
printf '127.0.0.1 gdz.ru\n127.0.0.1 images.example\n' > "$out/hosts"
java "$here/GdzSite.java" "$out/server.p12" $pass "$here" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  kill -0 $server && sleep 0.2
done
"$@"
