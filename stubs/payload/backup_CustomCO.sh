#!/bin/sh
# Stand-in for the payload's scripts (backup_CustomCO.sh; copymsi.dll.so.sh, create-shortcuts.sh
# and postinstall are links to it): it logs its name and arguments to the stand-ins' log.
printf "%s\n" "$(basename "$0") $*" >> "${STANDIN_LOG:-/tmp/crossover-standin.log}"
