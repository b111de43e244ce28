#!/usr/bin/env bash
# Stand-in for the recitation and word-audio servers: serves folder $1 on 127.0.0.1, port $2 (default 8000),
# with Python's http.server. Point the app's settings (quran.audio.url, quran.wbw.ayah.url, quran.wbw.word.url,
# quran.ping.host) at it; the README says what to put in the folder.
exec python3 -m http.server --bind 127.0.0.1 --directory "$1" "${2:-8000}"
