#!/bin/sh
# The installer's set-permission.sh, in the payload stand-in: it logs its name and arguments to the
# stand-ins' log, then gives all users read, write and execute permission on the folder it is
# given and on all that it holds. A folder that doesn't exist (the bundled CrossOver's _jvm when
# it has none) is skipped.
printf "%s\n" "$(basename "$0") $*" >> "${STANDIN_LOG:-/tmp/crossover-standin.log}"
[ ! -e "$1" ] || chmod -R a+rwx "$1"
