#!/usr/bin/env bash
# Makes the backend stand-in's certificate (for the app's host names), the trust store the app's
# JVM uses, and the hosts file that points those names at this machine. Arguments: the build dir.
set -euo pipefail
dir=$1/standin
pw=standin
mkdir -p "$dir"
names="backend.example api.example server.example update-server.example"
echo "127.0.0.1 $names" > "$dir/hosts"
[ -f "$dir/trust.p12" ] && exit 0
san=$(printf 'dns:%s,' $names)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
  -ext "SAN=${san%,}" -keystore "$dir/server.p12" -storetype PKCS12 -storepass $pw -keypass $pw
keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass $pw -rfc -file "$dir/server.crt"
keytool -importcert -noprompt -alias standin -file "$dir/server.crt" -keystore "$dir/trust.p12" \
  -storetype PKCS12 -storepass $pw
