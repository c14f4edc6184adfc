#!/bin/sh
# Debian packages the build and the tests need: aapt (Android 10), the API 29 framework resources
# (android-framework-res), unzip, and ffmpeg (run by the FFmpeg wrapper's stand-in in stubs/).
set -e
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] \
   && command -v unzip >/dev/null && command -v ffmpeg >/dev/null; then
  exit 0
fi
apt-get update -q
DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends aapt android-framework-res unzip ffmpeg
