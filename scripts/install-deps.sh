#!/usr/bin/env bash
# Installs the Debian packages the build needs (aapt, the framework resources, unzip, sqlite3).
set -eu
need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null || need="$need unzip"
command -v sqlite3 >/dev/null || need="$need sqlite3"
if [ -n "$need" ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y $need
fi
