#!/usr/bin/env bash
# Stand-in for the installer's launcher: it unpacks the payload stand-in (stubs/payload) to
# /tmp/TD41 and starts the example (InstallerExample) there, in the folder that holds install1.bin
# and install3.bin. -DNAME=value options go to java (PRDTYPE, 0 by default, PMC, PMCBASEDOS);
# the other arguments, the install location and DEPLOY for the Deploy installer, to the example.
set -e
stubs=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$stubs")
[ -f "$root/target/classes/InstallerExample.class" ] || (cd "$root" && mvn -q -B compile)
rm -rf /tmp/TD41
mkdir -p /tmp/TD41
cp -a "$stubs/payload/." /tmp/TD41/
opts=(-DPRDTYPE=0 "-Dcustomco.dir=$stubs/crossover")
args=()
for a in "$@"; do
	case $a in
		-D*) opts+=("$a") ;;
		*) args+=("$a") ;;
	esac
done
cd /tmp/TD41
exec java "${opts[@]}" -cp "$root/target/classes" InstallerExample "${args[@]}"
