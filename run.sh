#!/bin/sh
# Starts the game in a MicroEmulator window at 240x320, with the stand-in ad server of stubs/ on
# 127.0.0.1 as the emulator's HTTP proxy.
#   ./run.sh        MicroEmulator's own platform, as an Asha full-touch phone: the pause, back and
#                   exit buttons are hidden and the left soft key (F1) goes back
#   ./run.sh s40    an S40 phone (microedition.platform Nokia300): those buttons show
# On a machine without a display: xvfb-run ./run.sh
set -e
cd "$(dirname "$0")"
PORT=${AD_PORT:-8765}
mvn -q package
CP=$(cat target/emulator.classpath)
mkdir -p target/stubs
javac -nowarn -d target/stubs -cp "$CP" $(find stubs/src -name '*.java')
cp -r stubs/devices target/stubs/
java -cp target/stubs stubs.AdServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
DEVICE="--resizableDevice 240 320"
if [ "$1" = s40 ]; then
	DEVICE="--device devices/s40.xml"
fi
java -cp "target/stubs:$CP" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
	org.microemu.app.Main $DEVICE --propertiesjad target/MyDog.jad --appclasspath target/MyDog.jar \
	com.am.mydog.MainMID
