#!/bin/sh
# System packages the Maven build needs (Debian): aapt v1 and the API 29 framework-res.apk it links against.
set -e
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && command -v unzip >/dev/null; then
  exit 0
fi
apt-get update -qq
DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
