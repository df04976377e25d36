#!/bin/sh
# Stand-in for CrossOver's createwinesymlink.sh (a host program's script, not rebuilt): it only
# logs its name and arguments to the stand-ins' log.
printf "%s\n" "createwinesymlink.sh $*" >> "${STANDIN_LOG:-/tmp/crossover-standin.log}"
